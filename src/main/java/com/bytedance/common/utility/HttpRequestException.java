package com.bytedance.common.utility;

/** A failed HTTP request, with the response status code (or -1 when none came back). */
public class HttpRequestException extends Exception {
    private final int statusCode;

    public HttpRequestException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
