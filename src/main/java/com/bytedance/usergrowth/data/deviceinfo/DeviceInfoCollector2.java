/*
 * Runs one report per call to run, unless the collection switch is off. It takes the device JSON
 * from DeviceInfoSource and adds the user id and, when enabled and changed, the app list. It then
 * logs the JSON and posts the encoded body. Muxer compares the app list with the stored one and
 * saves it only after a response comes back, so a failed upload sends the same list again next
 * time.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;

import com.bytedance.usergrowth.data.common.UrlConfig2;
import com.bytedance.usergrowth.data.deviceinfo.utils.SwitchUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one-shot report: collects the device facts (and the app list when it changed since the last
 * successful upload) and posts them to the device-info endpoint. The app list is remembered only
 * after the server took it.
 */
class DeviceInfoCollector2 implements Runnable {
    static final String PATH = "/ug/device_info/upload/";

    private final Context context;
    private final DeviceInfoSource source;
    private final AccountProvider account;
    private final JSONObject config;
    private final DataEncoder encoder = new DefaultDataEncoder();

    DeviceInfoCollector2(Context context, DeviceInfoSource source, AccountProvider account, JSONObject config) {
        this.context = context;
        this.source = source;
        this.account = account;
        this.config = config;
    }

    @Override
    public void run() {
        if (!SwitchUtils.shouldCollect()) {
            return;
        }
        JSONObject json = source.collect(context);
        // A null user id leaves user_id out of the report.
        if (account != null && account.getUserId() != null) {
            JsonPutHelper.put(json, "user_id", account.getUserId());
        }
        // The app list is on by default: a missing enable_app_list key reads as 1, and 0 or below
        // turns it off.
        JSONArray apps = config.optInt("enable_app_list", 1) > 0 ? source.collectApps(context) : null;
        // apps is null even with the flag on when no DeviceInfoProvider is registered.
        boolean newApps = apps != null && !Muxer.isUnchanged(context, apps);
        if (newApps) {
            JsonPutHelper.put(json, "app_list", apps);
            // The cache receives the list before the upload, whatever the upload's outcome.
            AppListCache.getInstance().setApps(apps);
        }
        HostServices.logJson("ug_device_info_collect", json);
        String response = HostServices.requestWithBody(encoder.withJsonFlag(UrlConfig2.buildUrl(PATH)),
                encoder.toBytes(json), null, false, false, "application/json");
        // A null response counts as a failed upload.
        if (response != null && newApps) {
            Muxer.save(context, apps);
        }
        HostServices.logDebug("device info uploaded: " + (response != null));
    }
}
