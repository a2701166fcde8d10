/*
 * Holds the app-level and user-level settings objects; a null argument is replaced by an empty
 * JSONObject, so neither getter returns null.
 */
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/** Settings values: the app's and the user's. */
public class f {
    private final JSONObject mAppSettings;
    private final JSONObject mUserSettings;

    public f(JSONObject appSettings, JSONObject userSettings) {
        mAppSettings = appSettings == null ? new JSONObject() : appSettings;
        mUserSettings = userSettings == null ? new JSONObject() : userSettings;
    }

    public JSONObject a() {
        return mAppSettings;
    }

    public JSONObject b() {
        return mUserSettings;
    }
}
