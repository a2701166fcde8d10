/*
 * Mutable holder for a request's URL, headers and optional body, exposed as public fields.
 */
package com.bytedance.apm6.service.http;

import java.util.Map;

public class HttpRequest {
    public String url;
    public Map<String, String> headers;
    public byte[] body;

    public HttpRequest(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    /**
     * Bodyless form: body stays null.
     */
    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
