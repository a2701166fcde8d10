package com.bytedance.praisedialoglib.depend;

import java.util.Map;

/** The host's HTTP client; the int is the request's max response size hint passed through. */
public interface PraiseDialogNetwork {
    String request(int maxLength, String url);

    String request(int maxLength, String url, Map<String, String> params);

    int getErrorCode(Throwable t);
}
