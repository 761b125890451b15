// Stand-in for xUtils 2 HttpHandler: runs one request over HttpURLConnection and reports on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Unlike the xUtils handler, this one has no cancel(), retries or onLoading progress; a request
 * runs once and reports onStart, then either onSuccess or onFailure.
 */
public class HttpHandler<T> implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final String requestUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        this.method = method;
        this.params = params;
        this.callBack = callBack;
        if (!params.queryParams.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encode(params.queryParams);
        }
        requestUrl = url;
        callBack.setRequestUrl(url);
    }

    @Override
    public void run() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            for (String[] header : params.headers) {
                conn.addRequestProperty(header[0], header[1]);
            }
            byte[] body = null;
            String contentType = null;
            if (method != HttpRequest.HttpMethod.GET) {
                if (params.bodyEntity != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    params.bodyEntity.writeTo(out);
                    body = out.toByteArray();
                    if (params.bodyEntity.getContentType() != null) {
                        contentType = params.bodyEntity.getContentType().getValue();
                    }
                } else if (!params.bodyParams.isEmpty()) {
                    body = encode(params.bodyParams).getBytes("UTF-8");
                    contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                }
            }
            if (body != null) {
                if (contentType != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                String message = code + " " + conn.getResponseMessage();
                conn.disconnect();
                // The status code is kept only in the message text, while the xUtils HttpException
                // also carries it as its exception code.
                fail(new HttpException(message, null), message);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<T>((T) out.toString("UTF-8"));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        } catch (IOException e) {
            fail(new HttpException(e.toString(), e), e.getMessage());
        }
    }

    private void fail(final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                        .append(pair[1] == null ? "" : URLEncoder.encode(pair[1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
