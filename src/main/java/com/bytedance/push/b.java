package com.bytedance.push;

import com.bytedance.push.configuration.AbsPushConfiguration;

/** {@link PushHub} under the name the game SDK uses: a() is the hub, a(configuration) registers. */
public class b extends PushHub {
    b() {
    }

    public static b a() {
        return (b) get();
    }

    public void a(AbsPushConfiguration configuration) {
        init(configuration);
    }

    /**
     * Reports whether the app may post notifications (POST_NOTIFICATIONS from API 33; before that
     * always). It does not show a system dialog: the caller asks the user from its activity.
     */
    public void a(com.bytedance.push.interfaze.r callback) {
        if (callback == null) return;
        PushConfig config = getConfig();
        boolean granted = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU
                || (config != null && config.application.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                == android.content.pm.PackageManager.PERMISSION_GRANTED);
        if (granted) callback.a(); else callback.b();
    }

    /** Hands push the device's ids (install, device, user) for its requests; force: even if already set. */
    public void a(java.util.Map<String, ?> ids, boolean force) {
        PushConfig config = getConfig();
        if (config == null || ids == null) return;
        java.util.Map<String, String> params = new java.util.HashMap<>();
        if (config.commonParams != null) params.putAll(config.commonParams);
        for (java.util.Map.Entry<String, ?> e : ids.entrySet()) {
            if (e.getValue() != null && (force || !params.containsKey(e.getKey()))) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        config.commonParams = params;
    }

    /** Takes the push settings the server sent. */
    public void a(android.content.Context context, org.json.JSONObject settings) {
        com.bytedance.push.settings.SettingsManager.obtain(context, com.bytedance.push.settings.PushOnlineSettings.class).update(settings);
    }

    /** Reports that a push message was clicked (clicked) or shown, with its post-back. */
    public void a(android.content.Context context, PushBody body, boolean clicked, String postBack) {
        PushConfig config = getConfig();
        if (config == null || config.eventSender == null || body == null) return;
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("rule_id", body.id);
            params.put("post_back", postBack);
        } catch (org.json.JSONException ignored) {
        }
        config.eventSender.onEventV3(clicked ? "push_click" : "push_show", params);
    }
}
