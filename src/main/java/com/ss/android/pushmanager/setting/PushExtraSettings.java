package com.ss.android.pushmanager.setting;

import com.ss.android.message.AppProvider;

import org.json.JSONObject;

import java.util.Map;

/**
 * The extra values the host hands push, each kept as a JSON object string in the multi-process
 * store: the push extra (putExtras), the second extra (putMapExtras) and the third, which nothing
 * in the app writes ("" where unset).
 */
public final class PushExtraSettings {
    private static final PushExtraSettings INSTANCE = new PushExtraSettings();

    private PushExtraSettings() {
    }

    public static PushExtraSettings getInstance() {
        return INSTANCE;
    }

    private static PushMultiProcessSharedProvider.MultiProcessShared shared() {
        return PushMultiProcessSharedProvider.getMultiprocessShared(AppProvider.getApp());
    }

    private static void put(String key, Map<String, String> extras) {
        shared().edit().putString(key, extras == null ? "" : new JSONObject(extras).toString()).apply();
    }

    public void putExtras(Map<String, String> extras) {
        put("push_extra", extras);
    }

    public String getPushExtra() {
        return shared().getString("push_extra", "");
    }

    public void putMapExtras(Map<String, String> extras) {
        put("second_extra", extras);
    }

    public String getSecondExtra() {
        return shared().getString("second_extra", "");
    }

    public String getThirdExtra() {
        return shared().getString("third_extra", "");
    }
}
