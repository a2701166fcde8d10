/*
 * Builds the JSON that DeviceInfoCollector2 uploads. collect writes build fields, memory, screen,
 * storage, font scale, the changing state fields, and the launch bounds and referrer from
 * LaunchInfoCache into one flat object. collectApps turns the host-provided package list into one
 * object per app. Each value is written through JsonPutHelper.put.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;

import com.bytedance.usergrowth.data.common.ComponentRegistry;
import com.bytedance.usergrowth.data.common.intf.DeviceInfoProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Reads the device facts the SDK reports: hardware, storage, state, launch and installed apps. */
class DeviceInfoSource {
    JSONObject collect(Context context) {
        JSONObject json = new JSONObject();
        JsonPutHelper.put(json, "brand", Build.BRAND);
        JsonPutHelper.put(json, "model", Build.MODEL);
        JsonPutHelper.put(json, "os_version", Build.VERSION.RELEASE);
        JsonPutHelper.put(json, "os_api", Build.VERSION.SDK_INT);
        JsonPutHelper.put(json, "abis", DeviceHardwareInfo.getSupportedAbis());
        JsonPutHelper.put(json, "total_memory", DeviceHardwareInfo.getTotalMemory(context));
        JsonPutHelper.put(json, "total_ram", DeviceHardwareInfo.getTotalRam(context));
        JsonPutHelper.put(json, "available_memory", DeviceHardwareInfo.getAvailableMemory(context));
        JsonPutHelper.put(json, "screen_width", DeviceHardwareInfo.getScreenWidth(context));
        JsonPutHelper.put(json, "total_storage", StorageInfoCollector.getTotalStorageBytes(context));
        JsonPutHelper.put(json, "inner_app_used", StorageUtils2.getInnerAppUsed(context));
        Configuration configuration = context.getResources().getConfiguration();
        // DeviceFontScale derives the label from the brand together with fontScale.
        JsonPutHelper.put(json, "font_scale_label", DeviceFontScale.getScaleLabel(Build.BRAND, configuration.fontScale));
        collectState(context, json);
        Rect bounds = LaunchInfoCache.getSourceBounds();
        // Without cached bounds, neither icon key is written. flattenToString gives "left top
        // right bottom", for example "10 20 110 120".
        if (bounds != null) {
            JsonPutHelper.put(json, "icon_bounds", bounds.flattenToString());
            JsonPutHelper.put(json, "icon_location", IconLocationResolver.getInstance().getIconLocation(context, bounds));
        }
        // The referrer is written on every call, unlike the icon keys; how a null value is stored
        // is up to JsonPutHelper.
        JsonPutHelper.put(json, "referrer", LaunchInfoCache.getReferrer());
        return json;
    }

    /** Audio, font, power and light: the parts that change while the app runs. */
    static void collectState(Context context, JSONObject json) {
        // Each collector writes its own keys into the given json in place.
        DeviceStateCollector.collectAudioInfo(context, json);
        DeviceStateCollector.collectFontInfo(context, json);
        DeviceStateCollector.collectPowerInfo(context, json);
        DeviceStateCollector.collectLightInfo(context, json);
    }

    /**
     * Installed packages through the host's DeviceInfoProvider (the host decides whether the app
     * list may be read); null without one.
     */
    JSONArray collectApps(Context context) {
        // The package list comes only from a registered DeviceInfoProvider. Without one the result
        // is null, which the collector treats as no app list.
        DeviceInfoProvider provider = ComponentRegistry.getDefault(DeviceInfoProvider.class);
        if (provider == null) {
            return null;
        }
        List<PackageInfo> packages = provider.getInstalledPackages(0);
        JSONArray apps = new JSONArray();
        // A provider that returns null yields an empty array rather than null, which keeps it
        // distinct from the no-provider case.
        if (packages == null) {
            return apps;
        }
        for (PackageInfo info : packages) {
            JSONObject app = new JSONObject();
            JsonPutHelper.put(app, "packageName", info.packageName);
            JsonPutHelper.put(app, "firstInstallTime", info.firstInstallTime);
            JsonPutHelper.put(app, "lastUpdateTime", info.lastUpdateTime);
            JsonPutHelper.put(app, "versionName", info.versionName);
            // appVersionCode takes the int versionCode field.
            JsonPutHelper.put(app, "appVersionCode", info.versionCode);
            ApplicationInfo ai = info.applicationInfo;
            // appType and appName are left out when applicationInfo is null.
            if (ai != null) {
                // appType is 1 when FLAG_SYSTEM is set and 0 otherwise; for example, flags 0x81
                // contain bit 0x1, so appType is 1.
                JsonPutHelper.put(app, "appType", (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0);
                CharSequence label = ai.loadLabel(context.getPackageManager());
                JsonPutHelper.put(app, "appName", label == null ? null : label.toString());
            }
            // isInstalled is 1 for every entry, because each one comes from the installed-package
            // list.
            JsonPutHelper.put(app, "isInstalled", 1);
            apps.put(app);
        }
        return apps;
    }
}
