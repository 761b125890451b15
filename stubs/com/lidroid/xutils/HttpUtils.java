// Stand-in for xUtils 2 HttpUtils: sends each request on a background thread (see HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /**
     * Unbounded here: every request starts at once, unlike the small fixed request pool in xUtils.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
