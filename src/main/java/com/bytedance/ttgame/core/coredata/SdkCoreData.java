/*
 * Exposes one shared core-data instance, created eagerly when the class loads, and adds the
 * channel config and the current AppLog session id to the base state. init first runs the base
 * init and then stores the channel config, even if the base returned early on a null context. The
 * instance also acts as an AppLog session hook: each batch event records its session id, which
 * getSessionValue returns, and start and terminate events are ignored.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import java.util.Map;

import org.json.JSONObject;

public class SdkCoreData extends BaseSdkCoreData implements AppLog.ILogSessionHook {
    public static ChangeQuickRedirect changeQuickRedirect;


    private static final SdkCoreData sInstance = new SdkCoreData();

    /**
     * Volatile, so an id written in the hook is visible to readers on other threads; it is null
     * until the first batch event.
     */
    private volatile String mSessionValue;


    /**
     * 单例类
     */
    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return sInstance;
    }

    public void init(Context context, SdkConfig config, Map<String, Object> channelConfig) {
        if (PatchProxy.proxy(new Object[]{context, config, channelConfig}, this, changeQuickRedirect, false, "9a7fd159be1d0e38d1c15d502998718d") != null) {
            return;
        }

        super.init(context, config);
        this.channelConfig = channelConfig;
    }

    public SdkConfig getConfig() {
        return config;
    }

    /**
     * Swaps the config without registering the callbacks again, and applies the same
     * gameId-to-appId fallback as init; a null config throws here.
     */
    public void setConfig(SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "b27955696a1ce85bfd3ed5cca6f72533") != null) {
            return;
        }
        this.config = config;
        if (TextUtils.isEmpty(config.gameId)) {
            config.gameId = config.appId;
        }
    }

    public Map<String, Object> getChannelConfig() {
        return channelConfig;
    }

    /**
     * Returns the static base context, which is null before init.
     */
    public Context getAppContext() {
        return appContext;
    }

    public String getSessionValue() {
        return mSessionValue;
    }

    @Override
    public void onLogSessionStart(long nowMonotonicMS) {}

    @Override
    public void onLogSessionBatchEvent(long nowMonotonicMS, String sessionId, JSONObject jsonObject) { mSessionValue = sessionId;}

    @Override
    public void onLogSessionTerminate(long nowMonotonicMS, String sessionId, JSONObject jsonObject) {}
}
