/*
 * Builds a new JSON object on each call with the device's manufacturer, model, API level and the
 * library's SDK version string.
 */
package com.ss.android.downloadlib.addownload.upload;

import android.os.Build;

import com.ss.android.downloadlib.addownload.GlobalInfo;

import org.json.JSONObject;

/** The device facts a download report carries. */
public class DeviceInfoReporter {
    public static JSONObject report() {
        JSONObject json = new JSONObject();
        try {
            json.put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
                    .put("os_api", Build.VERSION.SDK_INT).put("sdk_version", GlobalInfo.getSdkVersion());
        } catch (Exception e) {
            // A failed put is only printed; the object keeps the keys added before it.
            e.printStackTrace();
        }
        return json;
    }
}
