package com.bytedance.ttgame.module.thanos.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

import java.io.File;

/**
 * {@hide}
 */
public interface IThanosService extends IModuleApi {
    /**
     * 升级查询接口
     * @param resultCallback 升级信息查询过程回调接口
     */
    void queryForOwnRule(IRuleRequestCallback resultCallback);
    /**
     * 杀死hunter进程
     *
     * @param context 传入ApplicationContext
     */
    void killHunterProcess(Context context);

    /**
     * 启动升级任务，升级任务的lifecycle将会回调至thanosStatusListenerWrapper中
     * @param currentRule 当前签发给用户的升级规则
     * @param thanosStatusListenerWrapper 升级生命周期接调过程回接口
     * @param hasInstantDialog 如果有强更，且需要立即启动更新时填写true
     */
    void startUpgradeForOwnRule(UpgradeInfoWrapper currentRule, ThanosTaskLifecycleCallbacksWrapper thanosStatusListenerWrapper, boolean hasInstantDialog);


    /**
     * Same contract as startUpgradeForOwnRule with the flag, but it reports through the V2
     * lifecycle callbacks.
     */
    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper currentRule, ThanosTaskLifecycleCallbacksWrapperV2 thanosStatusListenerWrapper, boolean hasInstantDialog);


    /**
     * Takes the V3 callback interface. The third argument sits in the same position as
     * hasInstantDialog in the V1 and V2 forms.
     */
    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 iThanosStatusListenerWrapper, boolean startInstantDialog);

    /**
     * 默认启动计划升级任务，升级任务的lifecycle将会回调至thanosStatusListenerWrapper中
     * @param currentRule 当前签发给用户的升级规则
     * @param thanosStatusListenerWrapper 升级生命周期接调过程回接口
     */
    void startUpgradeForOwnRule(UpgradeInfoWrapper currentRule, ThanosTaskLifecycleCallbacksWrapper thanosStatusListenerWrapper);



    /**
     * The form without the flag, like the plain startUpgradeForOwnRule overload, reporting through
     * V2 callbacks.
     */
    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper currentRule, ThanosTaskLifecycleCallbacksWrapperV2 thanosStatusListenerWrapper);

    /**
     * The form without the flag, reporting through the V3 callback interface.
     */
    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 iThanosStatusListenerWrapper);

    /**
     * 对自身规则进行重启
     */
    void restartAppForOwnRule();

    /**
     * 仅进行thanos文件生命周期结束的处理，不做其他的收尾处理（如migrate）
     * @param targetFile 处理结束的下载文件
     */
    void replaceInstallForOwnRule(String targetFile);

    /**
     * 进行下载生命周期全部处理，适用于单发回调等某些特殊不需要HunterService/ProgressListener等普通流程的场景
     * @param needHunterServiceCheck 需要HunterServiceCheck需要进行处理
     * @param needProgressListenerToast 升级信息拉取最新最新升级信息什么时候进入到入参
     * @param info 热更包信息
     * @param downloadAndInstallCallback 安装流程中的回调
     */
    void downloadAndHotUpdateInstallForOwnRule(boolean needHunterServiceCheck, boolean needProgressListenerToast, ThanosPackageInfo info, IDownloadAndInstallCallback downloadAndInstallCallback);

//规则下载全流程方案

    /**
     * 进行下载生命周期全部处理，适用于单发回调等某些特殊不需要HunterService/ProgressListener等普通流程的场景
     * @param needHunterServiceCheck 需要HunterServiceCheck需要进行处理
     * @param needProgressListenerToast 升级信息拉取最新最新升级信息什么时候进入到入参
     * @param info 热更包信息
     * @param downloadAndInstallCallback 安装流程中的回调
     * @param lowPhoneOptimize 是否对低端机型进行特殊性能优化，true的情况属于特殊对安装流程进行的优化，一般默认是false走系统安装流程
     */
    void downloadAndHotUpdateInstallForOwnRule(Activity activity, boolean needHunterServiceCheck, boolean needProgressListenerToast, ThanosPackageInfo info, IDownloadAndInstallCallback downloadAndInstallCallback, boolean lowPhoneOptimize);

    /**
     * 强制杀死子包进程入口
     */
    void stopUpgradeProcessDuringPreload();
    /**
     * 强制杀死子包进程入口
     */
    void killAppDuringThanos(Context context);

    /**
     * 获取Application Context，thanos场景下可能存在加固使得不可用
     * {@link com.bytedance.ttgame.framework.module.Module#getAppContext()}
     * @return 当前可用的Application Context
     */
    Context getCurrentApplicationContext();

    /**
     * 使用该接口来决策是否热更完成时当前下载类型
     * 典型使用案例：service被强杀 或 整体流程下来需要进行全流程Service的形式进行查询
     */
    void resetThanosCacheDir();

    //==========================thanos重构后新能力==============================//

    void thanosInitV2(String patchId, String baseVersion, String version, boolean isOwnRule);

    /**
     * Takes the V1 ThanosTaskLifecycleCallbacksWrapper, not the V2 or V3 callback types.
     */
    void thanosStartV2(UpgradeHandleTaskWrapper task, ThanosTaskLifecycleCallbacksWrapper callbacks);

    void restartAppV2();

    void killAppV2();

    /**
     * Overloaded with the String form below. A bare null argument will not compile until it is
     * cast to File or String.
     */
    void overwriteInstallV2(File apk);

    void overwriteInstallV2(String apkIdentity);

    /**
     * normal dialog使用内置UI
     * @param activity 点击提示框需要，建议传递则
     * @param title 标题，可为null
     * @param message 消息体
     * @param style 样式
     * @param callback 回调
     * @param positiveText 确认文本
     */
    void showNewCheckDialogV2WithCustomUI(Activity activity, int type, int style, String title, String message, DialogNewListener callback, String positiveText);

    /**
     * 使用内置UI，会自动根据返回的任务类型处理二次确认弹窗，并使用thanos内置UI回调执行下一步
     * @param activity 点击提示框需要，建议传递则
     * @param task 任务
     * @param idleLevel 升级等级
     * @param callback 回调
     * @param isDebug 接口调完后下一步是否该阻塞自己
     */
    void thanosStartV2WithCustomUI(Activity activity, UpgradeHandleTaskWrapper task, int idleLevel, IDefaultUIUpgradeListenerWrapper callback, boolean isDebug);

    /**
     * The V2 getters come in base and current pairs for version code, version name and apk
     * identity. Read both when you need to compare them.
     */
    int getBaseVersionCodeV2();

    int getCurrentVersionCodeV2();

    String getBaseVersionNameV2();

    String getCurrentVersionNameV2();

    String getBaseApkIdentityV2();

    String getCurrentApkIdentityV2();

    void killProcessBySubName(Context context, String subName);
}
