package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * The network: user agent, a request (method, url, body), and the code of a failure.
 */
public interface k extends TokenHandler {
    String a();

    String a(int method, String url) throws Exception;

    String a(int method, String url, JSONObject body) throws Exception;

    int a(Throwable throwable);

    // The share SDK's config calls these readable forms; the id is the share server's host.
    @Override
    default String getId() {
        return a();
    }

    @Override
    default String fetchString(int maxLength, String url) throws Exception {
        return a(maxLength, url);
    }

    @Override
    default String fetchStringWithExtra(int maxLength, String url, JSONObject extra) throws Exception {
        return a(maxLength, url, extra);
    }

    @Override
    default int getErrorCode(Throwable error) {
        return a(error);
    }
}
