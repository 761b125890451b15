// Stand-in for xUtils 2 HttpException: a failed request (I/O error or a non-2xx reply).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
