/*
 * Reads the SDK configuration from OpenSettings as JSON, parses it with Gson into SDKConfig and
 * memoizes the parsed object in a map under the key open_sdk_config. getInstance lazily creates
 * one shared manager with double-checked locking. getSdkConfig returns the cached object when
 * present and otherwise parses and caches it. Any failure yields a fresh default SDKConfig that is
 * not cached, so the lookup is retried on the next call.
 */
package com.bytedance.sdk.open.douyin.settings;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class OpenSettingsManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile OpenSettingsManager instance;

    private Gson gson;
    /**
     * Only configs that parsed to a non-null object are stored.
     */
    private final HashMap<String, Object> cache = new HashMap<>();

    private OpenSettingsManager() {
        gson = new Gson();
    }

    public static OpenSettingsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1d2a733951e75a0b5e6cbd7ece37d560");
        if (result != null) {
            return (OpenSettingsManager) result.result;
        }
        if (instance == null) {
            synchronized (OpenSettingsManager.class) {
                if (instance == null) {
                    instance = new OpenSettingsManager();
                }
            }
        }
        return instance;
    }

    public SDKConfig getSdkConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32cc87b8cf001a1082079526059d20bd");
        if (result != null) {
            return (SDKConfig) result.result;
        }
        try {
            Object object = cache.get("open_sdk_config");
            if (object != null && object instanceof SDKConfig) {
                return (SDKConfig) object;
            }
            // If opt returns null, toString throws NullPointerException, which the empty catch
            // turns into the default config.
            String json = OpenSettings.get().opt("open_sdk_config").toString();
            SDKConfig sdkConfig = gson.fromJson(json, SDKConfig.class);
            if (sdkConfig != null) {
                cache.put("open_sdk_config", sdkConfig);
                return sdkConfig;
            }
        } catch (Exception e) {
        }
        // Reached after any exception or when Gson yields null, as it does for the JSON text null.
        return new SDKConfig();
    }

    /**
     * When init_ticket_sdk is absent from the JSON, initTicketSDK stays 1, because Gson builds the
     * object with the no-arg constructor and keeps field initializers.
     */
    public static class SDKConfig {
        /**
         * 是否初始化ticket sdk
         */
        @SerializedName("init_ticket_sdk")
        public int initTicketSDK = 1;
    }
}
