package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/** The host's app: id, secret, local settings, opening a page (its short form a_2). */
public interface AppInfoProvider {
    void openApp(Context context, String url);

    String getAppId();

    String getAppSecret();

    JSONObject getLocalConfig();
}
