/*
 * Decides from the stored settings whether the SDK runs, and fetches fresh settings from the
 * server. fetch adds the host's app and device ids to the url, parses the reply and reports the
 * outcome to DeeplinkMonitor. Only on a good reply does it save the settings through
 * DeepLinkSettingsStore and then notify every listener. The listener list and the first-fetch flag
 * are static, so they are shared by all callers in the process.
 */
package com.bytedance.ug.sdk.deeplink.settings;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeeplinkEnvironment;
import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;
import com.bytedance.ug.sdk.deeplink.monitor.DeeplinkMonitor;
import com.bytedance.ug.sdk.deeplink.utils.HttpClient2;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's server settings. Until settings have been fetched once (now or on an earlier run) the
 * SDK counts as not enabled; listeners hear of each fetch that stores new settings.
 */
public final class DeeplinkSettings {
    static final String SETTINGS_URL = "https://deeplink.example/api/get_settings";

    /**
     * Copy-on-write, so fetch can iterate while listeners are added or removed on other threads.
     * Each notification loop sees the list as it was when the loop began.
     */
    private static final CopyOnWriteArrayList<SettingsListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True until the first fetch of this process, and only that fetch sends the first-result
     * report.
     */
    private static final AtomicBoolean firstFetch = new AtomicBoolean(true);

    private DeeplinkSettings() {
    }

    public static boolean isEnabled() {
        return isEnabled(DeeplinkEnvironment.instance.getContext());
    }

    public static boolean isEnabled(Context context) {
        JSONObject settings = DeepLinkSettingsStore.getSettings(context);
        // An empty object means settings were never fetched, so this gives false. Once settings
        // are stored, a missing "enable" counts as true. For example, {} gives false, {"x":1}
        // gives true and {"enable":false} gives false.
        return settings.length() > 0 && settings.optBoolean("enable", true);
    }

    public static boolean isMonitorEnabled(Context context) {
        return DeepLinkSettingsStore.getBoolean(context, "enable_monitor", false);
    }

    /** The regular expressions that find an invite code in a clipboard text. */
    public static List<String> getClipPatterns(Context context) {
        return DeepLinkSettingsStore.getStringList(context, "clip_patterns", null);
    }

    public static void addListener(SettingsListener listener) {
        if (listener != null) {
            // addIfAbsent keeps one entry per listener by equals, so a listener added twice is
            // notified once. Null listeners are dropped.
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(SettingsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fetches the settings (blocking: call off the main thread). A reply {"code":0,"data":{...}}
     * is stored and the listeners are told; any other reply keeps the stored settings.
     */
    public static void fetch(Context context) {
        long start = System.currentTimeMillis();
        Uri.Builder url = Uri.parse(SETTINGS_URL).buildUpon();
        IZlinkDepend depend = ZlinkDependHolder.getZlinkDepend();
        if (depend != null) {
            url.appendQueryParameter("aid", depend.getAppId());
            // A missing device id is sent as an empty parameter rather than left out.
            url.appendQueryParameter("did", TextUtils.isEmpty(depend.getDeviceId()) ? "" : depend.getDeviceId());
        }
        // Waits up to 5000 ms. HttpClient2 turns any failure into null, and new JSONObject(null)
        // throws, so a failed request ends in the catch with "the response is empty".
        String response = HttpClient2.getInstance().get(url.toString(), new HashMap<String, String>(), true, 5000L);
        JSONObject extra = new JSONObject();
        JSONObject data = null;
        try {
            JSONObject json = new JSONObject(response);
            // A missing code reads as -1 and counts as failure. A code 0 whose data is absent or
            // not an object also leaves data null.
            if (json.optInt("code", -1) == 0) {
                data = json.optJSONObject("data");
            } else {
                JsonUtils.put(extra, "error_msg", json.optString("message"));
            }
        } catch (Exception e) {
            JsonUtils.put(extra, "error_msg", TextUtils.isEmpty(response) ? "the response is empty" : "the response convert to JSONObject failed");
        }
        // 1 only when data was obtained. Both monitor reports get this same status.
        int status = data != null ? 1 : 0;
        // compareAndSet lets exactly one fetch, even among concurrent ones, claim the first-result
        // report.
        if (firstFetch.compareAndSet(true, false)) {
            DeeplinkMonitor.reportFirstSettingResult(status, extra, start);
        }
        DeeplinkMonitor.reportEverySettingResult(status, extra, start);
        if (data == null) {
            return;
        }
        // Saved before the listeners run, so a listener that reads the store sees the new values.
        DeepLinkSettingsStore.saveSettings(context, data);
        for (SettingsListener listener : listeners) {
            listener.onSettingsChanged();
        }
    }
}
