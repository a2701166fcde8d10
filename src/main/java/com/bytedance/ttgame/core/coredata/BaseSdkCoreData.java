/*
 * Holds process-wide SDK state: the application context, the startup config and the channel
 * config, plus the network availability and memory trim level that callbacks registered in init
 * keep current. getEnv reads config with no null check, so init must run first. isDebug copes with
 * a missing config or context. The network flag is static and starts true, so it reports the
 * network as available until the first callback arrives. The Cronet and cache-service switches are
 * plain flags that both default to true.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class BaseSdkCoreData {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private static final String BOE = "boe";
    private static final String ON_LINE = "online";
    private static final String SANDBOX = "sandbox";

    /**
     * Static, so all instances share it; it stays null until init gets a non-null context.
     */
    public static Context appContext;

    /**
     * 缓存 SDK 初始化传入的 config 信息
     */
    public SdkConfig config;

    /**
     * 缓存 渠道服传入的 channelConfig 信息
     */
    public Map<String, Object> channelConfig;


    private static boolean isNetworkAvailable = true;

    /**
     * Stays 0 until the first onTrimMemory call.
     */
    private int memoryLevel = 0;

    private boolean enableCronet = true;

    private boolean enableCacheService = true;

    protected void init(Context context, SdkConfig sdkConfig) {
        // A non-null proxy result ends the call here; the same guard opens each guarded method
        // below.
        if (PatchProxy.proxy(new Object[]{context, sdkConfig}, this, changeQuickRedirect, false, "083caeffa1172c7a9701a7a8877f6c9f") != null) {
            return;
        }

        // Returning here leaves config unset, so a later getEnv would fail.
        if (context == null) {
            return;
        }

        appContext = context;
        this.config = sdkConfig;
        // An empty gameId falls back to appId, e.g. gameId "" with appId "1234" becomes "1234";
        // sdkConfig must be non-null because its fields are read here.
        if (TextUtils.isEmpty(config.gameId)) {
            config.gameId = config.appId;
        }
        NetworkChangeManager.getInstance().register(appContext, new NetworkChangeReceiver.INetworkAvailable() {
            @Override
            public void isAvailable(boolean available) {
                if (PatchProxy.proxy(new Object[]{new Byte(available ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60507762c2ce223b056445b22dae0c21") != null) {
                    return;
                }

                // Writes the static flag that isNetworkAvailable returns.
                isNetworkAvailable = available;
            }
        });

        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onLowMemory() {

            }

            @Override
            public void onTrimMemory(int level) {
                if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, "63bae6e0a8b6abef2e6413770ccbc743") != null) {
                    return;
                }
                // Always stores the latest level, but only TRIM_MEMORY_RUNNING_CRITICAL triggers a
                // log.
                memoryLevel = level;
                if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
                    ICoreInternalService service = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
                    // If no core internal service is registered, the warning is dropped silently.
                    if (service != null) {
                        service.sendLog("app_MemoryWarning", new JSONObject());
                    }
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }
        });
    }


    public String getEnv() {
        // BOE wins over sandbox when both are set; if neither is set, the result is "online".
        if (config.mIsBoe) {
            return BOE;
        } else if (config.mIsSandBox) {
            return SANDBOX;
        }
        return ON_LINE;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e635904334b0cc97c0547280da20605e");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            // A debug flag in config decides first; otherwise the result comes from the stored
            // "debug_flag_open" preference, which defaults to false.
            if (config != null && config.mIsDebug) {
                return true;
            }

            if (appContext == null) {
                return false;
            }
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("debug_flag_open", false);

        } catch (Exception e) {
        }
        return false;
    }

    public int getMemoryLevel() {
        return memoryLevel;
    }


    public boolean isEnableCronet() {
        return enableCronet;
    }

    public void setEnableCronet(boolean enableCronet) {
        this.enableCronet = enableCronet;
    }

    public boolean isEnableCacheService() {
        return enableCacheService;
    }

    public void setEnableCacheService(boolean enableCacheService) {
        this.enableCacheService = enableCacheService;
    }
}
