package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

import org.json.JSONObject;

/** A host hook that may answer share requests itself and gives remote settings. */
public interface TokenInterceptor {
    boolean shouldHandle(String url);

    String fetchString(int maxLength, String url) throws Exception;

    String fetchStringWithExtra(int maxLength, String url, JSONObject extra) throws Exception;

    JSONObject getRemoteConfig();

    boolean handleUrl(Activity activity, String url);
}
