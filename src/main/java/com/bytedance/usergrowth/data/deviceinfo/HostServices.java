/*
 * Static helpers that route work, network calls and logging through components fetched from
 * ComponentRegistry. Tasks go either to the main thread or to the registered TaskExecutor. Both
 * request methods first add a quota tag entry to the caller's parameter map, then hand off to the
 * registered NetworkClient and return its response string or null. Logging and the
 * LauncherIconInfo lookup are thin pass-throughs.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.usergrowth.data.common.ComponentRegistry;
import com.bytedance.usergrowth.data.common.intf.NetworkClient;
import com.bytedance.usergrowth.data.common.intf.TaskExecutor;
import com.bytedance.usergrowth.data.common.util.Logger2;
import com.ss.android.ugc.quota.BDNetworkTagManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HostServices {
    private static final String TAG = "HostCommonServices";

    HostServices() {
    }

    static void runOnMain(Runnable task) {
        if (task == null) {
            return;
        }
        // On the main thread the task runs synchronously before this returns; otherwise it is
        // posted and runs later, so callers must not rely on it having finished.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    static void runInBackground(Runnable task) {
        if (task == null) {
            return;
        }
        TaskExecutor executor = ComponentRegistry.getDefault(TaskExecutor.class);
        // With no TaskExecutor registered, the task is silently dropped.
        if (executor != null) {
            executor.execute(task);
        }
    }

    private static NetworkClient getRequestService() {
        return ComponentRegistry.getDefault(NetworkClient.class);
    }

    /**
     * Returns null when no NetworkClient is registered or when the fetch throws anything; errors
     * are only printed, never rethrown.
     */
    static String request(String url, Map<String, String> extraCommonParams,
                          boolean isGzipData, long timeout) {
        String res = null;
        NetworkClient requestService = getRequestService();
        if (requestService != null) {
            try {
                Map<String, String> header = withQuotaTag(extraCommonParams);
                res = requestService.fetchWithTimestamp(timeout, url, isGzipData, header);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Same null-on-failure rule as request, but sends body through NetworkClient.upload with the
     * given gzip flags and content type.
     */
    static String requestWithBody(String url, byte[] body, Map<String, String> extraCommonParams,
                                  boolean isGzipData, boolean isForceGzip, String contentType) {
        String res = null;
        NetworkClient requestService = getRequestService();
        if (requestService != null) {
            try {
                Map<String, String> header = withQuotaTag(extraCommonParams);
                res = requestService.upload(url, body, header, isGzipData, isForceGzip, contentType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Adds one entry from BDNetworkTagManager to the params and returns the map. A non-empty
     * caller map is modified in place and returned; a null or empty one is replaced by a new
     * HashMap, so an empty caller map stays unchanged. If an Exception is thrown, the original
     * params are returned instead.
     */
    private static Map<String, String> withQuotaTag(Map<String, String> extraCommonParams) {
        try {
            com.ss.android.ugc.quota.a_2 networkTagProvider = new com.ss.android.ugc.quota.a_2() {

                @Override
                public boolean markAsNewUser() {
                    return super.markAsNewUser();
                }

                @Override
                public int triggerType() {
                    return 0;
                }
            };
            Map<String, String> map;
            if (null != extraCommonParams && extraCommonParams.size() > 0) {
                map = extraCommonParams;
            } else {
                map = new HashMap<>();
            }
            Pair<String, String> quotaTag = BDNetworkTagManager.a().a(networkTagProvider);
            map.put(quotaTag.first, quotaTag.second);
            return map;
        } catch (Exception e) {
            // fall back to the untagged params
        }
        return extraCommonParams;
    }

    static void logDebug(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Logger2.info(TAG, msg);
    }

    static void logJson(String eventName, JSONObject eventJson) {
        if (TextUtils.isEmpty(eventName) || null == eventJson) {
            return;
        }
        Logger2.trackEvent(eventName, eventJson);
    }

    static LauncherIconInfo getDeviceInfoService() {
        return ComponentRegistry.getDefault(LauncherIconInfo.class);
    }
}
