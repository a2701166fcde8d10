package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/**
 * The host app: its id, its name, extra params, and opening a url in it.
 */
public interface a_2 {
    String a();

    String b();

    JSONObject c();

    void a(Context context, String openUrl);
}
