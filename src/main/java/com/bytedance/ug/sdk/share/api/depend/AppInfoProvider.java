package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

public interface AppInfoProvider {
    void openApp(Context context, String url);

    String getAppId();

    String getAppSecret();

    JSONObject getLocalConfig();
}
