// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

import android.app.Activity;
import com.ss.android.deviceregister.DeviceRegisterManager;
import java.util.Map;
import org.json.JSONObject;

public class TeaAgent {
    public static void init(TeaConfig config) {
        AppLog.init(config);
    }

    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    public static String getInstallId() {
        return DeviceRegisterManager.getInstallId();
    }

    /** Puts the ids known so far into the map. */
    public static void getSSIDs(Map<String, ? super String> ids) {
        if (ids == null) {
            return;
        }
        ids.put("device_id", DeviceRegisterManager.getDeviceId());
        ids.put("install_id", DeviceRegisterManager.getInstallId());
        ids.put("user_id", String.valueOf(AppLog.getUserId()));
    }

    /** Registration here finishes inside init, so there is nothing to wait for. */
    public static void tryWaitDeviceInit() {
    }

    public static void onActivityCreate(Activity activity) {
        page("activity_create", activity);
    }

    public static void onResume(Activity activity) {
        page("resume", activity);
    }

    public static void onPause(Activity activity) {
        page("pause", activity);
    }

    public static void onAppQuit() {
        AppLog.flush();
    }

    private static void page(String event, Activity activity) {
        try {
            AppLog.enqueue(new JSONObject().put("event", event).put("page", activity.getClass().getName()));
        } catch (Exception ignored) {
        }
    }
}
