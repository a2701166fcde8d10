package com.bytedance.bdauditsdkbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.bdauditsdkbase.keepalive.RedirectServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keep-alive audit SDK's configuration. The host hands in its settings JSON under
 * KeepAliveManager2.KEEP_ALIVE_KEY ("keep_alive"); it is kept, so the next launch reads it at init
 * before any settings arrive. Keys: "anti_survival_enable", "audit_enable", "debug" (0/1),
 * "allowed_packages" (array of package prefixes whose components may start) and
 * "redirect_services" (service class name to stub service class name).
 */
public final class KeepAliveConfig {
    public static final KeepAliveConfig INSTANCE = new KeepAliveConfig();
    private static final String TAG = "keep_alive";
    private static final String SP_NAME = "bdaudit_keep_alive";

    private volatile Context mContext;
    private volatile JSONObject mSettings = new JSONObject();
    private volatile boolean mAuditRunning;

    private KeepAliveConfig() {
    }

    /** Reads the kept settings and the anti-survival flag file. */
    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String saved = prefs().getString(KeepAliveManager2.KEEP_ALIVE_KEY, null);
        apply(saved);
        AntiSurvivalConfig.getInstance().init(mContext);
        mAuditRunning = isAuditEnabled();
    }

    /** Takes the host's new settings (the "keep_alive" object) and keeps them for the next launch. */
    public void updateSettings(JSONObject keepAlive) {
        String text = keepAlive == null ? null : keepAlive.toString();
        apply(text);
        if (mContext != null) {
            prefs().edit().putString(KeepAliveManager2.KEEP_ALIVE_KEY, text).apply();
        }
    }

    private void apply(String text) {
        JSONObject settings = new JSONObject();
        if (!TextUtils.isEmpty(text)) {
            try {
                settings = new JSONObject(text);
            } catch (JSONException e) {
                reportException(e);
            }
        }
        mSettings = settings;
        KeepAliveManager2.keepAliveEnabled = settings.optInt("anti_survival_enable", 0) == 1;
        RedirectServiceProvider.setRedirects(settings.optJSONObject("redirect_services"));
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isAntiSurvivalEnabled() {
        return mSettings.optInt("anti_survival_enable", 0) == 1;
    }

    public boolean isAuditEnabled() {
        return mSettings.optInt("audit_enable", 0) == 1;
    }

    public boolean isAuditRunning() {
        return mAuditRunning;
    }

    public boolean isDebugMode() {
        return mSettings.optInt("debug", 0) == 1 || AntiSurvivalConfig.getInstance().getDebugEnabled();
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    public void reportException(Throwable throwable) {
        Log.w(TAG, "keep-alive error", throwable);
    }

    /** What the audit SDK asks of its host: logging and which packages' components may start. */
    public static final class AuditHost {
        private AuditHost() {
        }

        public static boolean isLoggable() {
            return INSTANCE.isDebugMode();
        }

        public static void logInfo(String message) {
            Log.i(TAG, message);
        }

        public static void logError(Throwable throwable) {
            Log.e(TAG, "audit error", throwable);
        }

        /** Whether the class belongs to the app or to a package the settings allow. */
        public static boolean isAllowedPackage(String className) {
            if (className == null) {
                return false;
            }
            Context context = INSTANCE.mContext;
            if (context != null && className.startsWith(context.getPackageName())) {
                return true;
            }
            org.json.JSONArray allowed = INSTANCE.mSettings.optJSONArray("allowed_packages");
            if (allowed != null) {
                for (int i = 0; i < allowed.length(); i++) {
                    String prefix = allowed.optString(i);
                    if (!prefix.isEmpty() && className.startsWith(prefix)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
