// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.lib;

import com.ss.android.common.applog.AppLog;
import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        AppLog.recordMiscLog(null, event, params);
    }
}
