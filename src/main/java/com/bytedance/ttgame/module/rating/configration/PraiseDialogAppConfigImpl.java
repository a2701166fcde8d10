/*
 * Answers the praise dialog library's app-level questions. App id and device id come from the main
 * SDK service, while package name and feedback handling are delegated to the wrapped
 * IRatingConfig. The library's dialog events are translated into RatingTracker reports. Praise is
 * never skipped, and whether the default dialog shows follows the config.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.content.Context;

import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.DEFAULT.RatingTracker;

import org.json.JSONObject;

public class PraiseDialogAppConfigImpl implements PraiseDialogAppConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PraiseDialogAppConfigImpl";
    /**
     * Every answer not taken from the main SDK service is delegated to this config.
     */
    private IRatingConfig mConfig;

    public PraiseDialogAppConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }

    @Override
    public String getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "14024a31454a16241cdb72fd1bd1880b");
        if (result != null) {
            return (String) result.result;
        }
        // Looked up through ModuleManager on every call, so it reflects the SDK config at that
        // moment.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aa978318fe3080f3a2d78c8fa150b786");
        if (result != null) {
            return (String) result.result;
        }
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2ee2e93d59ee8d7273ac1380a7b40ffe");
        if (result != null) {
            return (String) result.result;
        }
        return mConfig.packageName();
    }

    @Override
    public void reportEvent(String eventName, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{eventName, jsonObject}, this, changeQuickRedirect, false, "7a4da1277f470f87c422a5afb37f4c33") != null) {
            return;
        }
        // Maps the library's four dialog events to tracker calls: good and bad report those
        // clicks, close reports a cancel click, and show reports an exposure. Any other event name
        // is ignored.
        switch (eventName) {
            case "evaluate_pop_good":
                RatingTracker.reportClick("good");
                break;
            case "evaluate_pop_bad":
                RatingTracker.reportClick("bad");
                break;
            case "evaluate_pop_show":
                RatingTracker.reportExposure();
                break;
            case "evaluate_pop_close":
                RatingTracker.reportClick("cancel");
                break;
        }
    }

    @Override
    public void goToFeedback(Context context, String s) {
        if (PatchProxy.proxy(new Object[]{context, s}, this, changeQuickRedirect, false, "5ad7b225dc6562b41e7ee72f4da79bf2") != null) {
            return;
        }
        mConfig.goToFeedback(context, s);
    }

    /**
     * Fixed at false, so this class never asks the library to skip praise.
     */
    @Override
    public boolean shouldSkipPraise() {
        return false;
    }

    @Override
    public boolean needShowDefaultDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "467ee73ac3311eb449e9da0c5298f741");
        if (result != null) {
            return (Boolean) result.result;
        }
        return mConfig.needShowDefaultDialog();
    }
}
