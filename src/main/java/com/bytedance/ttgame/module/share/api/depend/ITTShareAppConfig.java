package com.bytedance.ttgame.module.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/**
 * The host app's side of sharing: its app id and device id, extra settings, and opening a page.
 */
public abstract class ITTShareAppConfig {
    public abstract String getAppId();

    public abstract String getDeviceId();

    public abstract JSONObject getExtraConfig();

    public abstract void openPage(Context context, String url);
}
