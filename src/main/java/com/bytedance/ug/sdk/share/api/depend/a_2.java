package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/**
 * The host app: its id, its name, extra params, and opening a url in it.
 */
public interface a_2 extends AppInfoProvider {
    String a();

    String b();

    JSONObject c();

    void a(Context context, String openUrl);

    // The share SDK's config calls these readable forms.
    @Override
    default String getAppId() {
        return a();
    }

    @Override
    default String getAppSecret() {
        return b();
    }

    @Override
    default JSONObject getLocalConfig() {
        return c();
    }

    @Override
    default void openApp(Context context, String url) {
        a(context, url);
    }
}
