/*
 * Plain holder for an HTTP reply: header map, body text, status code and status message, all final
 * and set once by the constructor.
 */
package com.bytedance.geckox.net;

import java.util.Map;

public class NetResponse {
    public final Map<String, String> headers;
    public final String body;
    public final int statusCode;
    public final String message;

    public NetResponse(Map<String, String> headers, String body, int statusCode, String message) {
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
        this.message = message;
    }
}
