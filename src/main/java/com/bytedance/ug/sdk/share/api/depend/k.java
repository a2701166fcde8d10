package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * The network: user agent, a request (method, url, body), and the code of a failure.
 */
public interface k {
    String a();

    String a(int method, String url) throws Exception;

    String a(int method, String url, JSONObject body) throws Exception;

    int a(Throwable throwable);
}
