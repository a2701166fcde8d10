// Stand-in for the captcha verifier SDK (host service, not served): the verifier's remote settings.
package com.bytedance.bdturing.setting;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The verifier's settings per operation ("sms", "verify", "qa", "common"). The stand-in has no
 * settings server: every config is empty and the URLs are null.
 */
public enum SettingsStore {
    instance;

    private final CopyOnWriteArrayList<SettingsLoader.ResultCallback2> callbacks = new CopyOnWriteArrayList<>();
    private volatile AppInfoProvider appInfo;

    public void init(Context context, AppInfoProvider provider) {
        appInfo = provider;
    }

    public void registerCallback(SettingsLoader.ResultCallback2 callback) {
        callbacks.add(callback);
    }

    public JSONObject getConfig(String name) {
        return new JSONObject();
    }

    public String getHostUrl(String config) {
        return null;
    }

    public String getCdnUrl(String config) {
        return null;
    }
}
