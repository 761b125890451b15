package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's records, in memory. Tables are lists of JSON rows keyed by "id" (members, bindings,
 * shippers, goods, notices, dataDic, areas, banks, promotions from seed.json; any other table, e.g.
 * offers, orders, trucks, messages, cards, trades, starts empty on first use). Top-level objects of
 * the seed (sysConfig) are kept as they are.
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> objects = new HashMap<>();
    /** sessionid -> member id */
    public final Map<String, String> sessions = new HashMap<>();
    /** purpose + ":" + phone (e.g. "login:13800000001") -> the last code sent */
    public final Map<String, String> sms = new HashMap<>();
    /** path on the hosts (e.g. "/upload/10001.jpg") -> bytes */
    public final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 10000;

    public Store() {
        reset();
    }

    /** Back to the seed: drops every record, session, code and file. */
    public synchronized void reset() {
        tables.clear();
        objects.clear();
        sessions.clear();
        sms.clear();
        files.clear();
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        table(e.getKey()).add(row.getAsJsonObject());
                    }
                } else {
                    objects.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject object(String name) {
        return objects.computeIfAbsent(name, k -> new JsonObject());
    }

    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(s(row, key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JsonObject get(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds a row, giving it a new id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (s(row, "id") == null) {
            row.addProperty("id", nextId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** Makes a random 4-digit code for this phone and purpose; the SMS gateway is the log. */
    public synchronized String sendSms(String purpose, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(purpose + ":" + phone, code);
        System.out.println("[freight] SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** True when the code is the one last sent; a matched code is used up. */
    public synchronized boolean checkSms(String purpose, String phone, String code) {
        boolean ok = code != null && code.equals(sms.get(purpose + ":" + phone));
        if (ok) {
            sms.remove(purpose + ":" + phone);
        }
        return ok;
    }

    public synchronized String login(JsonObject member) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, s(member, "id"));
        return sid;
    }

    public synchronized JsonObject member(String sessionId) {
        return sessionId == null ? null : get("members", sessions.get(sessionId));
    }

    /** a row's value as text, or null when absent or JSON null */
    public static String s(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A page of rows as the app's list beans read it: pageIndex, pageSize, totalRow, list. */
    public static JsonObject page(List<JsonObject> rows, int pageIndex, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < rows.size() && i < pageIndex * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", pageIndex);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalRow", rows.size());
        data.add("list", list);
        return data;
    }
}
