// Stand-in for xUtils 2 ResponseInfo: the reply body of a successful request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
