package freightserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the ss, pay and msg servers and the web pages of HttpUrls), which
 * can't be had here. The app reaches it unchanged through the JVM's HTTP proxy settings: every
 * request arrives with its absolute URI, and the path tells the servers apart. Each area registers
 * its endpoints in its own class (UserApi, GoodsApi, CommonApi, ...): add new areas in the constructor.
 */
public class FreightServer {

    public static final String SS = "/";
    public static final String PAY = "/finance/api/";
    public static final String MSG = "/message/api/";
    public static final String PAGES = "/mobile/";

    /** An endpoint: returns a reply envelope (JsonElement), an HTML page (String) or file bytes (byte[]). */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static FreightServer instance;

    public final Store store;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, Api> prefixes = new HashMap<>();

    public FreightServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "freight-server");
            t.setDaemon(true);
            return t;
        }));
        CommonApi.register(this);
        UserApi.register(this);
        GoodsApi.register(this);
        MemberApi.register(this);
        PayApi.register(this);
        TradeApi.register(this);
        CarApi.register(this);
        DriverApi.register(this);
        OfferApi.register(this);
        OrderApi.register(this);
        EvaluationApi.register(this);
        MessageApi.register(this);
    }

    /** Starts one server for this JVM and points the JVM's HTTP proxy at it. */
    public static synchronized FreightServer startOnce() throws IOException {
        if (instance == null) {
            instance = new FreightServer(new Store());
            instance.http.start();
            System.out.println("[freight] stand-in server on 127.0.0.1:" + instance.port());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An endpoint that needs a valid session (709 otherwise); {@code path} starts with SS, PAY, MSG or PAGES. */
    public void on(String path, Api api) {
        routes.put(path, api);
        needsLogin.put(path, true);
    }

    /** An endpoint open without a session. */
    public void open(String path, Api api) {
        routes.put(path, api);
        needsLogin.put(path, false);
    }

    /** Open endpoint for every path under a prefix (e.g. the uploaded files). */
    public void openUnder(String prefix, Api api) {
        prefixes.put(prefix, api);
    }

    public static JsonObject reply(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(Object data) {
        return reply(200, "操作成功", data);
    }

    public static JsonObject fail(String message) {
        return reply(500, message, null);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            Req r = new Req(ex);
            Object result;
            synchronized (store) {
                r.member = store.member(r.sessionId());
                Api api = routes.get(r.path);
                for (Map.Entry<String, Api> e : prefixes.entrySet()) {
                    if (api == null && r.path.startsWith(e.getKey())) {
                        api = e.getValue();
                    }
                }
                if (api == null) {
                    status = 404;
                    result = fail("no such endpoint: " + r.path);
                } else if (Boolean.TRUE.equals(needsLogin.get(r.path)) && r.member == null) {
                    result = reply(709, "登录已失效,请重新登录", null);
                } else {
                    result = api.call(r);
                }
            }
            if (result == null) {
                status = 404;
                out = new byte[0];
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/jpeg";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        String logged = type.startsWith("application/json") ? " " + new String(out, StandardCharsets.UTF_8) : "";
        System.out.println("[freight] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status
                + (logged.length() > 300 ? logged.substring(0, 300) + "..." : logged));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
