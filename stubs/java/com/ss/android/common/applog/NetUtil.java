// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

import android.os.Build;
import com.ss.android.common.AppContext;
import com.ss.android.deviceregister.DeviceRegisterManager;
import java.util.Map;

public class NetUtil {
    /** The analytics common parameters: the ids and what AppContext tells of the app. */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        if (params == null) {
            return;
        }
        put(params, "device_id", DeviceRegisterManager.getDeviceId());
        put(params, "iid", DeviceRegisterManager.getInstallId());
        params.put("device_platform", "android");
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("device_type", String.valueOf(Build.MODEL));
        TeaConfig config = AppLog.config;
        if (config != null) {
            AppContext app = config.appContext;
            params.put("aid", String.valueOf(app.getAid()));
            put(params, "app_name", app.getAppName());
            put(params, "channel", app.getChannel());
            put(params, "version_name", app.getVersion());
            params.put("version_code", String.valueOf(app.getVersionCode()));
            params.put("update_version_code", String.valueOf(app.getUpdateVersionCode()));
        }
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
