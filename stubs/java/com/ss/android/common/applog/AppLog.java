// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import com.ss.android.deviceregister.DeviceRegisterManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/** Keeps events in memory (the analytics server is not here) and hands out the device ids of the register stand-in. */
public class AppLog {
    public interface ILogSessionHook {
        void onLogSessionStart(long nowMonotonicMS);

        void onLogSessionBatchEvent(long nowMonotonicMS, String sessionId, JSONObject jsonObject);

        void onLogSessionTerminate(long nowMonotonicMS, String sessionId, JSONObject jsonObject);
    }

    /** Where the SDK's own log lines go. */
    public interface ILogger {
        void log(int level, String tag, String message);
    }

    public static volatile int mLaunchFrom;

    private static final List<ILogSessionHook> SESSION_HOOKS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> PENDING = new ArrayList<>();
    private static volatile ILogger logger;
    private static volatile long userId;
    private static volatile String fakePackage;
    private static volatile Bundle customerHeader = new Bundle();
    private static volatile String sessionKey;
    static volatile TeaConfig config;

    static void init(TeaConfig teaConfig) {
        config = teaConfig;
        sessionKey = UUID.randomUUID().toString();
        for (ILogSessionHook hook : SESSION_HOOKS) {
            hook.onLogSessionStart(System.nanoTime() / 1000000);
        }
        DeviceRegisterManager.init(teaConfig.context);
    }

    public static void addSessionHook(ILogSessionHook hook) {
        SESSION_HOOKS.add(hook);
    }

    public static void setLogger(ILogger value) {
        logger = value;
    }

    public static void setFakePackage(String packageName) {
        fakePackage = packageName;
    }

    public static void setCustomerHeader(Bundle header) {
        customerHeader = header == null ? new Bundle() : header;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    /** The signed-in user's id as text, empty before one is set. */
    public static String getUserId() {
        return userId == 0 ? "" : String.valueOf(userId);
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    public static int getAppId() {
        return config == null ? 0 : config.appContext.getAid();
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void tryUpdateDeviceId(DeviceRegisterManager.b callback) {
        DeviceRegisterManager.updateDeviceInfo(callback);
    }

    public static String addCommonParams(String url, boolean isApi) {
        Map<String, String> params = new HashMap<>();
        NetUtil.putCommonParams(params, isApi);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Uri parsed = Uri.parse(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (parsed.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static void onNetConfigUpdate(JSONObject config, boolean isUserChange) {
        log(3, "AppLog", "net config update " + config);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        try {
            JSONObject event = extJson == null ? new JSONObject() : new JSONObject(extJson.toString());
            event.put("category", category).put("tag", tag).put("label", label).put("value", value).put("ext_value", extValue);
            enqueue(event);
        } catch (Exception ignored) {
        }
    }

    public static void recordMiscLog(Context context, String logType, JSONObject params) {
        try {
            JSONObject event = params == null ? new JSONObject() : new JSONObject(params.toString());
            enqueue(event.put("log_type", logType));
        } catch (Exception ignored) {
        }
    }

    static void enqueue(JSONObject event) {
        synchronized (PENDING) {
            PENDING.add(event);
        }
    }

    /** Hands the queued events to the session hooks as one batch and empties the queue. */
    public static void flush() {
        JSONObject batch = new JSONObject();
        synchronized (PENDING) {
            if (PENDING.isEmpty()) {
                return;
            }
            try {
                batch.put("event", new org.json.JSONArray(PENDING));
            } catch (Exception ignored) {
            }
            PENDING.clear();
        }
        for (ILogSessionHook hook : SESSION_HOOKS) {
            hook.onLogSessionBatchEvent(System.nanoTime() / 1000000, sessionKey, batch);
        }
        log(3, "AppLog", "flushed " + batch);
    }

    static void log(int level, String tag, String message) {
        ILogger current = logger;
        if (current != null) {
            current.log(level, tag, message);
        }
    }
}
