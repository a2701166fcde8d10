/*
 * Holds what the host network returned for one request: status code, message, url, headers, body
 * and any throwable.
 */
package com.bytedance.sdk.open.aweme.core.net;

/** A request's answer: code (-1 when it failed to reach the server), message, headers, body. */
public class OpenHostResponse {
    private final int code;
    private final String message;
    private final String url;
    private final OpenNetHeaders headers;
    private final OpenResponseBody body;
    private final Throwable throwable;

    public OpenHostResponse(int code, String message, String url, OpenNetHeaders headers, OpenResponseBody body,
                            Throwable throwable) {
        this.code = code;
        this.message = message;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.throwable = throwable;
    }

    /**
     * Only 2xx counts: 200 and 299 pass, while a 304 or the -1 failure code do not.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public OpenResponseBody getBody() {
        return body;
    }

    public OpenNetHeaders getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }
}
