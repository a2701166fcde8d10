package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/** The host's network: the share server's host as id, GET and POST, error codes (its short form k). */
public interface TokenHandler {
    String getId();

    String fetchString(int maxLength, String url) throws Exception;

    String fetchStringWithExtra(int maxLength, String url, JSONObject extra) throws Exception;

    int getErrorCode(Throwable error);
}
