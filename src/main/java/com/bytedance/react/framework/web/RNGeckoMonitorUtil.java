/*
 * Collects identifying and status details for a resource download event and passes them to
 * BRNManager.reportMonitor, with getAppVersionCode supplying the host app's version code from the
 * package manager. Each method first asks PatchProxy whether a patch handles the call. If one
 * does, the method returns that result instead of running its body.
 */
package com.bytedance.react.framework.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.sync.util.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RNGeckoMonitorUtil {

    public final static String RN_GECKO_DOWNLOAD_BEGIN = "gumiho_resource_download_event_start";

    public final static String RN_GECKO_DOWNLOAD_SUCCESS = "gumiho_resource_download_event_end";

    public final static String RN_GECKO_DOWNLOAD_FAIL = "gumiho_resource_download_event_end";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads versionCode for the app context's own package. It returns 0 when the package is not
     * found, and also when any other exception occurs before the assignment, because appVersion
     * starts at 0.
     */
    public static int getAppVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "21276276dc1a198f64355dc9b71c2f56");
        if (result != null) {
            return (Integer) result.result;
        }

        int appVersion = 0;

        try {
            Context context = BRNManager.newInstance().getAppContext();
            PackageManager manager = context.getApplicationContext()
                    .getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {

        }

        return appVersion;
    }

    /**
     * Builds two JSON objects. Category holds the channel, app id, SDK version, app version code,
     * server region, status and status code. Common holds the device id and the free-text message.
     * An empty JSONObject fills the third argument of reportMonitor between them.
     */
    public static void monitorRnGeckoDownloadEvent(String monitorEventName, String channelName, String status, int statusCode, String message) {

        if (PatchProxy.proxy(new Object[]{monitorEventName, channelName, status, new Integer(statusCode), message}, null, changeQuickRedirect, true, "b6d58eaceff8687a74c9dc6c127efd78") != null) {
            return;
        }

        JSONObject category = new JSONObject();
        JsonUtils.putString(category, "channel_name", channelName);
        JsonUtils.putString(category, "app_id", BRNManager.newInstance().getAppID());
        JsonUtils.putString(category, "sdk_version", BRNManager.newInstance().getSDKVersion());
        JsonUtils.putInt(category, "game_version", getAppVersionCode());
        JsonUtils.putInt(category, "region", BRNManager.newInstance().getServerRegion());
        JsonUtils.putString(category, "status", status);
        JsonUtils.putInt(category, "status_code", statusCode);

        JSONObject common = new JSONObject();
        JsonUtils.putString(common, "device_id", BRNManager.newInstance().getServerDeviceId());
        JsonUtils.putString(common, "message", message);

        BRNManager.newInstance().reportMonitor(monitorEventName, category, new JSONObject(), common);
    }
}
