// Stand-in for the speech engine SDK (outside code, not served): its entry points - the engine's
// monitor set-up (kept, nothing is reported) and the engine instance.
package com.bytedance.speech.speechengine;

import android.content.Context;

public final class c {
    private static final SpeechEngine ENGINE = new SpeechEngine();
    private static volatile String[] monitorConfig;

    private c() {
    }

    /** The engine monitor's settings: device id, app id, sdk and app versions, settings and collect urls. */
    public static void a(Context context, String deviceId, String appId, String sdkVersion, String appVersion,
                         String settingsUrl, String collectUrl) {
        monitorConfig = new String[]{deviceId, appId, sdkVersion, appVersion, settingsUrl, collectUrl};
    }

    public static SpeechEngine a() {
        return ENGINE;
    }
}
