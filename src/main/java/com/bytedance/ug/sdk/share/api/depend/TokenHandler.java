package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

public interface TokenHandler {
    String getId();

    String fetchString(int maxLength, String url) throws Exception;

    String fetchStringWithExtra(int maxLength, String url, JSONObject extra) throws Exception;

    int getErrorCode(Throwable error);
}
