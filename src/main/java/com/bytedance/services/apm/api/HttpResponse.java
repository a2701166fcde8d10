/*
 * Holds an HTTP status code, an optional header map and the raw body bytes of a response. The
 * two-argument constructor leaves headers null, so callers of getHeaders must handle null. The
 * body array is stored and handed out as the same reference.
 */
package com.bytedance.services.apm.api;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class HttpResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int statusCode;
    private Map<String, String> headers;
    private byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public HttpResponse(int statusCode, Map<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
