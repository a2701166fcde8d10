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
        boolean granted = android.os.Build.VERSION.SDK_INT < 33
                || (config != null && config.application.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                == android.content.pm.PackageManager.PERMISSION_GRANTED);
        if (granted) callback.a(); else callback.b();
    }
}
