/*
 * Declares the upgrade module's service contract, exposed as a module API through IModuleApi.
 * Callers either start or try a forced upgrade, optionally registering a custom dialog and
 * callbacks through the setters first, or query upgrade info by their own rule and pass the
 * UpgradeInfoWrapper delivered to IUpgradeRuleRequestCallback.onSuccess into a
 * startUpgradeForOwnRule overload. Those overloads differ by callback version (plain, V2, V3), by
 * whether an Activity is supplied, and by an explicit hasUI flag.
 */
package com.bytedance.ttgame.module.upgrade.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

public interface IUpgradeService extends IModuleApi {

    /**
     * Forced-upgrade entry points come in start and try forms, each with a plain and a V2 version;
     * only the V2 try form also has custom-UI overloads.
     */
    void startForceUpgrade(Activity context_weakRef);

    void startForceUpgradeV2(Activity context_weakRef);

    /**
     * Same as the overload below, minus the isUserCreatedWindow flag.
     */
    void tryForceUpgradeV2WithCustomUI(Activity context_weakRef);

    void tryForceUpgradeV2(Activity context_weakRef);

    void tryForceUpgrade(Activity activity);

    void tryForceUpgradeV2WithCustomUI(Activity context_weakRef, boolean isUserCreatedWindow);

    /**
     * The registered ICustomDialogUI gets the UpgradeCheckResult through customDialog, and
     * downloaded size, total size and an int progress through downloadUpdate.
     */
    void setCustomDialog(ICustomDialogUI customDialog);

    void setUpgradeCallBack(IUpgradeCallBack iCallback);

    /**
     * Registers the callback for the custom-UI path, separately from setUpgradeCallBack.
     */
    void setUpgradeCallbackWithCustomUI(IUpgradeCallbackWithCustomUI callback);

    void stopUpgradeProcessDuringPreload();

    /**
     * 重启当前进程
     */
    void restartApp();

    /**
     * 重置文件缓存目录
     */
    void resetThanosCacheDir();

    /**
     * 停止强升
     */
    void cancelUpgrade();

    /**
     * 覆盖安装(非增量更新)
     */
    void overwriteInstallApk(String apkPath);

    /**
     * 游戏自身查询升级信息
     */
    void queryUpgradeInfoForOwnRule(IUpgradeRuleRequestCallback upgradeRuleRequestCallback);

    /**
     * 启动业务方自身规则的升级
     */
    void startUpgradeForOwnRule(Activity ctx, UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapper upgradeStatusCallback);

    /**
     * 启动业务方自身规则的升级
     *
     * @param hasUI 是否显示UI
     */
    void startUpgradeForOwnRule(Activity ctx, UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapper upgradeStatusCallback, boolean hasUI);

    /**
     * 启动业务方自身规则的升级
     */
    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapper upgradeStatusCallback);

    /**
     * 启动业务方自身规则的升级
     */
    void startUpgradeForOwnRuleV2(Activity ctx, UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapperV2 upgradeStatusCallback);

    /**
     * 启动业务方自身规则的升级
     *
     * @param hasUI 是否显示UI
     */
    void startUpgradeForOwnRuleV2(Activity ctx, UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapperV2 upgradeStatusCallback, boolean hasUI);

    /**
     * 启动业务方自身规则的升级
     */
    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapperV2 upgradeStatusCallback);

    /**
     * 启动业务方自身规则的升级
     */
    void startUpgradeForOwnRuleV3(Activity ctx, UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 upgradeStatusCallback);

    /**
     * 启动业务方自身规则的升级
     *
     * @param hasUI 是否显示UI
     */
    void startUpgradeForOwnRuleV3(Activity ctx, UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 upgradeStatusCallback, boolean hasUI);

    /**
     * 启动业务方自身规则的升级
     */
    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 upgradeStatusCallback);

}
