// Stand-in for the downloader library's per-task settings (outside code, not served).
package com.ss.android.socialbase.downloader.setting;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadSetting {
    private static final Map<Integer, JSONObject> TASK_SETTINGS = new ConcurrentHashMap<>();

    public static void addTaskDownloadSetting(int downloadId, JSONObject setting) {
        if (setting != null) {
            TASK_SETTINGS.put(downloadId, setting);
        }
    }

    private static final Map<String, Boolean> GLOBAL_BUG_FIXES = new ConcurrentHashMap<>();

    public static void setGlobalBugFix(String key, boolean enabled) {
        GLOBAL_BUG_FIXES.put(key, enabled);
    }

    private static final DownloadSetting GLOBAL = new DownloadSetting();

    public static DownloadSetting obtainGlobal() {
        return GLOBAL;
    }

    public boolean optBugFix(String key) {
        Boolean enabled = GLOBAL_BUG_FIXES.get(key);
        return enabled != null && enabled;
    }

    public static JSONObject getTaskDownloadSetting(int downloadId) {
        return TASK_SETTINGS.get(downloadId);
    }
}
