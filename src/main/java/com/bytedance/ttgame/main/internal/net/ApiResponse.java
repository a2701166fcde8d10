package com.bytedance.ttgame.main.internal.net;

import java.util.Collections;
import java.util.Map;

/**
 * The answer to one HTTP call: status code, body on success, error message otherwise, the
 * "link" header's URLs by rel, the log id and the requested URL; or the throwable of a failed call.
 */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;
    public final Map<String, String> links;
    public final String logId;
    public final String requestUrl;
    public final Throwable throwable;

    public ApiResponse(int code, T body, String errorMessage, Map<String, String> links, String logId, String requestUrl) {
        this.code = code;
        this.body = body;
        this.errorMessage = errorMessage;
        this.links = links;
        this.logId = logId;
        this.requestUrl = requestUrl;
        this.throwable = null;
    }

    public ApiResponse(Throwable throwable, String requestUrl) {
        this.code = 500;
        this.body = null;
        this.errorMessage = throwable == null ? null : throwable.getMessage();
        this.links = Collections.emptyMap();
        this.logId = null;
        this.requestUrl = requestUrl;
        this.throwable = throwable;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
