// Stand-in for xUtils 2 (com.lidroid.xutils): HttpException, why a request of HttpUtils failed (non-2xx status or I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
