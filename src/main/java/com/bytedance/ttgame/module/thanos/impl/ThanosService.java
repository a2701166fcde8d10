/*
 * Implements IThanosService by driving the ThanosV2 upgrade engine. It initializes the engine with
 * an app id, a channel and a device id, and asks the server for a custom upgrade rule. It then
 * downloads and applies the package the caller chose, and passes restart, kill and
 * overwrite-install requests on to ThanosCommonApi. Settings come first from the SdkConfig held by
 * IMainInternalService and otherwise from the "tt_game" store of ICacheService, which init fills
 * in the main process so that subprocesses can read the same values. The static isInit flag and
 * applicationContext are shared by every instance in a process, and a start method that finds
 * isInit false runs thanosInitV2 itself before ThanosV2.start. The usual rule flow is
 * queryForOwnRule, then downloadAndHotUpdateInstallForOwnRule with one of the returned
 * ThanosPackageInfo objects, then restartAppForOwnRule or replaceInstallForOwnRule.
 */
package com.bytedance.ttgame.module.thanos.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess;
import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.IThanosStatusListener;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.impl.v2.OuterThanosTaskLifecycleCallbacks;
import com.bytedance.ttgame.module.thanos.impl.v2.OuterThanosTaskLifecycleCallbacksV2;
import com.bytedance.ttgame.module.thanos.impl.v2.OuterThanosTaskLifecycleCallbacksV3;
import com.bytedance.ttgame.module.thanos.impl.v2.StorageUtils;
import com.bytedance.ttgame.module.thanos.impl.v2.ThanosV2Helper;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.thanos.DEFAULT.CurrentActivityHelper;
import gsdk.impl.thanos.DEFAULT.ThanosUpgradeListener;
import gsdk.impl.thanos.DEFAULT.ThanosUpgradeManager;
import gsdk.impl.thanos.DEFAULT.ThanosUpgradeResponse;
import gsdk.impl.thanos.DEFAULT.UrlOpener;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/*********************************************************
 *
 * 功能描述：GSDK接口service-Thanos自定义更新相关
 *
 *
 **********************************************************/


public class ThanosService implements IThanosService{
    /**
     * Log tag shared by every Log.i call in this class and in its anonymous callbacks, so the
     * whole flow can be filtered under one tag.
     */
    public static final String TAG = "gsdk_thanos";
    /**
     * Each public method except init calls onApiEnter on this monitor at its start and onApiExit
     * before it returns or throws. Both calls pass the same module id, interface name, class name,
     * method name, parameter type names and return type. A new exit path needs its own matching
     * onApiExit call.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Static handle passed into every PatchProxy.proxy call in this class and its anonymous
     * classes. Whenever proxy returns a non-null result, the method returns at once, without
     * running its own body.
     */
    public  static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one value covers every instance in the process. Only init and the lazy path of
     * queryForOwnRule set it to true, and never before thanosInitV2 has returned. thanosInitV2 and
     * the start methods do not set it, so while it stays false each start call resolves settings
     * and calls thanosInitV2 again.
     */
    private static boolean isInit = false;
    /**
     * Static context used for the upgrade request and for killing the hunter process. init fills
     * it, and invokeQueryForOwnRule and its listener refill it from AppEnvironment.context
     * whenever it is still null.
     */
    private static Context applicationContext;

    private IThanosStatusListener mIThanosStatusListener;

    // 子进程也能读取到的存储仓库名
    private static final String thanosrepoName = "tt_game";

    /** 拿不到device_id时使用的默认did */
    private static final String defaultDeviceId = "88888";

    /**
     * Resolves appId, device id and channel, then runs thanosInitV2 only when appId and channel
     * are both known. A null device id does not block init, because thanosInitV2 turns it into an
     * empty string. In the main process it also stores these values in the "tt_game" store for
     * subprocesses. No moduleApiMonitor calls are made here, unlike the other public methods.
     */
    public void init(Application application, SdkConfig sdkConfig, boolean saveSubChannel) {
        // A non-null proxy result skips all of init, so isInit stays false and the lazy paths in
        // the other methods take over.
        if (PatchProxy.proxy(new Object[]{application, sdkConfig, new Byte(saveSubChannel?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "f2105a82eaaab948cadd890b6135743b") != null) {
            return;
        }
        // A null application falls back to AppEnvironment.context. The process check below needs
        // this context.
        applicationContext = application != null ? application : AppEnvironment.context;
        Log.i(TAG, "init thanos, sdkConfig.appId = " + sdkConfig.appId);
        // This lookup assumes ModuleManager has an ICacheService registered, because the result is
        // used without a null check.
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        /* 是否打开 Boe 测试 */
        boolean useBoe = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open",
                false);
        String realAppId;
        String realDid;
        // appId precedence: the SdkConfig value wins. Only when it is null is the copy cached in
        // "tt_game" read, which may still give null if the main process never saved one.
        if (sdkConfig.appId == null)
        {
            realAppId = cacheService.getString(thanosrepoName, "appId", null);
        }
        else {
            realAppId = sdkConfig.appId;
        }
        // Only the main process can ask IMainInternalService for a live device id. It also writes
        // the chosen id back for subprocesses. A subprocess has to trust whatever the main process
        // last cached.
        if(ProcessUtils.isInMainProcess(applicationContext)){
            // An empty or null live device id falls back to the cached one. A live id that is
            // present always wins over the cache.
            if (TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId())) {
                realDid = cacheService.getString(thanosrepoName, "device_id", null);
            }
            else
            {
                realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            }

            // This runs after realDid is settled, so the cache receives the id this process is
            // about to init with. It runs only in the main process, so subprocesses never
            // overwrite the shared values.
            trySaveInfoForSubProcess(applicationContext,sdkConfig,realDid);
        }else{
            // In a subprocess the device id comes only from the cache. If the main process has not
            // stored one yet, this is null and init proceeds with an empty did.
            realDid = cacheService.getString(thanosrepoName, "device_id", null);
        }
        String realChannelOp;
        // When SdkConfig has no channel, the cached "channel_op" is read. The default passed in is
        // sdkConfig.getChannelOp(), which is null on this branch, so a missing cache entry leaves
        // realChannelOp null.
        if (sdkConfig.getChannelOp() == null)
        {
            realChannelOp = cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
        }
        else {
            realChannelOp = sdkConfig.getChannelOp();
        }


        // Both appId and channel must be non-null to init. For example, appId "1234" with a null
        // channel takes the else branch and leaves isInit false.
        if (realAppId != null  && realChannelOp != null ) {
            Log.i(TAG, "real start init thanos");
            thanosInitV2(realDid, realAppId, realChannelOp, saveSubChannel);
            Log.i(TAG, "real end init thanos");
            // Set only after thanosInitV2 returns normally. If it throws, isInit stays false and
            // later calls retry the lazy init.
            isInit = true;
        }else {
            // Reached only when appId or channel is null. appId is checked first, so when both are
            // null only "appId is null" is logged.
            if (realAppId == null)
            {
                Log.i(TAG, "appId is null");
            }else if (realChannelOp == null){
                Log.i(TAG, "channel is null");
            }else if(realDid == null){
                Log.i(TAG, "device_id is null");
            }
            Log.i(TAG, "appId或channel为空指针，不可初始化thanos");
        }
    }

    /**
     * Ensures the engine is initialized, then sends the custom-rule request through
     * invokeQueryForOwnRule. If init has not happened yet, settings come from SdkConfig or the
     * cache here. When appId or channel cannot be found, only an error is logged and
     * ruleRequestCallback gets no call.
     */
    @Override
    public void queryForOwnRule(IRuleRequestCallback ruleRequestCallback) {
        if (PatchProxy.proxy(new Object[]{ruleRequestCallback}, this, changeQuickRedirect, false, "b396fff57e799a7a4bf701be347ba074") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForOwnRule",
                new String[]{"com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback"}, "void");
        // Lazy path for callers that reach this before init ran, or when init skipped because of
        // missing settings.
        if (!isInit) {
            //还未初始化的时候在这里进行初始化，参数从SdkConfig或CacheService取出
            Log.i(TAG, "initAdvance delay, try init here");
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            // The device id here comes from the "applog_stats" store with an empty default, not
            // from "tt_game" as in init. An empty id is passed on and becomes the did unchanged.
            String realDid = cacheService.getString("applog_stats", "device_id", "");
            /* 是否打开 Boe 测试 */
            boolean useBoe = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open",
                                                     false);
            String realAppId;
            // getSdkConfig() is fetched again for each test and use. A null config or a null appId
            // falls back to the cached "appId".
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()!=null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId != null)
            {
                realAppId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
            }
            else {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            }
            String realChannelOp;
            // Same precedence for the channel: a usable SdkConfig value first, then the cached
            // "channel_op", otherwise null.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()!=null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() != null)
            {
                realChannelOp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            }
            else {
                realChannelOp = cacheService.getString(thanosrepoName, "channel_op", null);
            }
            // Same gate as init: both appId and channel must be known before anything is
            // initialized or requested.
            if (realAppId != null  && realChannelOp != null ) {
                boolean saveSubChannel = false;
                // Reads rawConfig.thanos.saveSubChannel with the strict getBoolean. A missing key
                // throws JSONException, a missing "thanos" object or null config throws
                // NullPointerException, and both are caught, so saveSubChannel stays false.
                try {
                    saveSubChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("thanos").getBoolean("saveSubChannel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "saveSubChannel option is " + saveSubChannel);
                // thanosInitV2 must run before invokeQueryForOwnRule, because the request reads
                // version data through ThanosCommonApi.
                thanosInitV2(realDid, realAppId, realChannelOp, saveSubChannel);
                isInit = true;
                Log.i(TAG, "initAdvance delay, start invokeQueryForOwnRule");
                invokeQueryForOwnRule(ruleRequestCallback);
            }else {
                Timber.tag(TAG).e("appId或channel为空指针，不可初始化thanos");
            }
        }else {
            // Already initialized, so the request is sent straight away without touching any
            // settings.
            invokeQueryForOwnRule(ruleRequestCallback);
        }
        // Runs as soon as the request has been issued. The callback results may arrive later
        // through the ThanosUpgradeListener.
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForOwnRule",
                new String[]{"com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback"}, "void");
    }

    /**
     * Collects the current and base version codes, names and apk identities plus channel and app
     * id. It sends them through ThanosUpgradeManager.requestUpgrade and turns the listener result
     * into calls on ruleRequestCallback. If no application context can be found, no request is
     * made and the callback is never called.
     */
    private void invokeQueryForOwnRule(IRuleRequestCallback ruleRequestCallback) {
        if (PatchProxy.proxy(new Object[]{ruleRequestCallback}, this, changeQuickRedirect, false, "76cfab9ec693f4d752b21e6882eb0d54") != null) {
            return;
        }
        // Reads the test flags from the "shared_prefs_doraemon" store. They are passed nowhere
        // below.
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        /* 是否打开 Boe 测试 */
        boolean useBoe = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open",
                false);
        /* 上次的沙盒测试选项 */
        boolean isSandboxLast = cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);

        // The six version values come through the IThanosService registered in ModuleManager, not
        // through this object. Each getter returns -1 or null when ThanosCommonApi has no current
        // apk info.
        int currentVersionCode = ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentVersionCodeV2();
        int baseVersionCode = ModuleManager.INSTANCE.getService(IThanosService.class).getBaseVersionCodeV2();
        String currentVersionName = ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentVersionNameV2();
        String baseVersionName = ModuleManager.INSTANCE.getService(IThanosService.class).getBaseVersionNameV2();
        String currentApkIdentity = ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentApkIdentityV2();
        String baseApkIdentity = ModuleManager.INSTANCE.getService(IThanosService.class).getBaseApkIdentityV2();

        // A null SdkConfig is allowed here, unlike in the download and start methods; both values
        // below then come from the cache.
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        // The channel prefers SdkConfig and falls back to cached "channel_op". It can end up null,
        // and then null is sent as the channel.
        String channelOp = sdkConfig == null || sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", null) : sdkConfig.getChannelOp();
        String aid = sdkConfig == null || sdkConfig.appId == null ? cacheService.getString(thanosrepoName, "appId", null) : sdkConfig.appId ;
        // Covers callers that reach here without init having stored a context.
        if (applicationContext == null) {
            applicationContext = AppEnvironment.context;
        }
        // With no context at all, the request is skipped and ruleRequestCallback never hears back.
        if (applicationContext != null) {
            // The listener below answers in one of three ways: needUpgrade, unNeedUpgrade or
            // requestFailed. Each way ends with exactly one call on ruleRequestCallback.
            ThanosUpgradeManager.getInstance().requestUpgrade(applicationContext, channelOp,
                    aid, currentVersionCode,
                    baseVersionCode, currentVersionName,
                    baseVersionName, currentApkIdentity,
                    baseApkIdentity, new ThanosUpgradeListener() {
                        // Branches on urlType. Type 1 yields the real package list. Types 2 and 3
                        // each yield one package from mockThanosPackageInfo with argument 3 or 4
                        // and then kill the hunter process. Any other type is reported as error
                        // -310200 with sub code -4.
                        @Override
                        public void needUpgrade(ThanosUpgradeResponse.UpgradeData upgradeData) {
                            if (PatchProxy.proxy(new Object[]{upgradeData}, this, changeQuickRedirect, false, "fc1940538c461cc2aa8213f73fadc85f") != null) {
                                return;
                            }
                            // For both need values the current apk's base version code and version
                            // code are reported, not values from upgradeData.
                            if (upgradeData.urlType == 1) {
                                int needBaseVersionCode = ThanosCommonApi.getCurrentApkInfo().baseVersionCode;
                                int needVersionCode = ThanosCommonApi.getCurrentApkInfo().versionCode;
                                // Stores the server's needUploadEntryInfo in the static
                                // ThanosV2Helper field. A later
                                // downloadAndHotUpdateInstallForOwnRule passes that field to its
                                // task builder, so it only reflects the latest type-1 response.
                                ThanosV2Helper.needUploadEntryInfo = upgradeData.needUploadEntryInfo;
                                UpgradeInfoWrapper upgradeInfoWrapper = ThanosV2Helper.convertUpgradeInfoWrapper(upgradeData);
                                // The bytes already downloaded for this upgrade info are cast to
                                // int. They are handed to convertToThanosPackageInfoList with the
                                // wrapper to build the package list.
                                int curSize = (int) ThanosCommonApi.getAlreadyDownloadedLength(ThanosV2Helper.convertToRealUpgradeInfo(upgradeInfoWrapper));
                                List<ThanosPackageInfo> packages = ThanosV2Helper.convertToThanosPackageInfoList(upgradeInfoWrapper,curSize);
                                // onSuccess gets the base version code, the current version code
                                // and the converted packages.
                                ruleRequestCallback.onSuccess(needBaseVersionCode,needVersionCode,packages);
                            } else if (upgradeData.urlType == 2) {
                                int needBaseVersionCode = ThanosCommonApi.getCurrentApkInfo().baseVersionCode;
                                int needVersionCode = ThanosCommonApi.getCurrentApkInfo().versionCode;
                                List<ThanosPackageInfo> packages = new ArrayList<>();
                                packages.add(ThanosV2Helper.mockThanosPackageInfo(upgradeData,3));
                                ruleRequestCallback.onSuccess(needBaseVersionCode,needVersionCode,packages);
                                if (applicationContext == null) {
                                    applicationContext = AppEnvironment.context;
                                }
                                // The hunter process is killed after onSuccess has returned. Here
                                // ThanosCommonApi is called directly, so unlike the unNeedUpgrade
                                // path this kill is not recorded by moduleApiMonitor.
                                ThanosCommonApi.killHunterProcess(applicationContext);
                            } else if (upgradeData.urlType == 3) {
                                int needBaseVersionCode = ThanosCommonApi.getCurrentApkInfo().baseVersionCode;
                                int needVersionCode = ThanosCommonApi.getCurrentApkInfo().versionCode;
                                List<ThanosPackageInfo> packages = new ArrayList<>();
                                packages.add(ThanosV2Helper.mockThanosPackageInfo(upgradeData,4));
                                ruleRequestCallback.onSuccess(needBaseVersionCode,needVersionCode,packages);
                                if (applicationContext == null) {
                                    applicationContext = AppEnvironment.context;
                                }
                                ThanosCommonApi.killHunterProcess(applicationContext);
                            } else {
                                ruleRequestCallback.onFiled(new GSDKError(-310200,
                                        "请求自定义规则失败，如果已配置自定义规则，请联系中台技术BP解决。",
                                        -4, "自定义规则请求未知类型错误"));
                            }
                        }

                        // No upgrade is needed. The callback gets error -380002 first, and only
                        // then is the hunter process killed through this.killHunterProcess, which
                        // is recorded by the monitor.
                        @Override
                        public void unNeedUpgrade() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53f53e064bb1be3407e4bb3af49d416b") != null) {
                                return;
                            }
                            ruleRequestCallback.onFiled(new GSDKError(-380002, "not need upgrade"));
                            if (applicationContext == null) {
                                applicationContext = AppEnvironment.context;
                            }
                            ThanosService.this.killHunterProcess(applicationContext);
                        }

                        // The error depends on the current network state. A state of -1 or 0 gives
                        // error -380003 with sub code -2 and the request message. Any other state
                        // goes through convertOwnRuleUpdateProcessErrorMsg with stage 4096, the
                        // text for "network request failed", and the sub-module code and message.
                        // After reporting, the hunter process is killed.
                        @Override
                        public void requestFailed(int subModuleErrorCode, String subModuleRequestFiledMsg, int subModuleParseErrorCode) {
                            if (PatchProxy.proxy(new Object[]{new Integer(subModuleErrorCode), subModuleRequestFiledMsg, new Integer(subModuleParseErrorCode)}, this, changeQuickRedirect, false, "15da324415ee1d9a3add961f4e61e84a") != null) {
                                return;
                            }
                            // The context is refilled before the network check. A still-null
                            // context skips the check, so the converted error is reported.
                            if (applicationContext == null) {
                                applicationContext = AppEnvironment.context;
                            }
                            // getCurrentNetState is called twice, once for each compared value,
                            // and both calls read the same context.
                            if (applicationContext != null && (ModuleManager.INSTANCE.getService(IRocketCnApi.class).getCurrentNetState(applicationContext) == -1 || ModuleManager.INSTANCE.getService(IRocketCnApi.class).getCurrentNetState(applicationContext) == 0)) {
                                ruleRequestCallback.onFiled(new GSDKError(-380003, "upgrade request error", -2, subModuleRequestFiledMsg));
                            } else {
                                ruleRequestCallback.onFiled(ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(4096, "网络请求失败", subModuleErrorCode, subModuleRequestFiledMsg));
                            }
                            // A second refill before the kill, in case the context was still null
                            // above.
                            if (applicationContext == null) {
                                applicationContext = AppEnvironment.context;
                            }
                            ThanosService.this.killHunterProcess(applicationContext);
                        }
                    });
        }
    }

    /**
     * Downloads and applies a package from queryForOwnRule, or opens its URL, depending on
     * updateType. Types 3 and 4 open a URL in the given activity. Every other type starts a
     * HandleSingleUpgradeInfoTask whose lifecycle events become download, unzip, hot-update and
     * replace-install calls on iDownloadAndInstallCallback. useSubProcess picks where the task
     * executes, and onlyWifiDownload lets the download go ahead only when the engine reports
     * Wi-Fi.
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule( Activity activity, boolean onlyWifiDownload, boolean downloadOrUpdateEarly,final ThanosPackageInfo thanosPackageInfo, final IDownloadAndInstallCallback iDownloadAndInstallCallback, boolean useSubProcess) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(onlyWifiDownload?(byte)1:(byte)0), new Byte(downloadOrUpdateEarly?(byte)1:(byte)0), thanosPackageInfo, iDownloadAndInstallCallback, new Byte(useSubProcess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "81523246f7edd48b43c40333322758ab") != null) {
            return;
        }
        // The enter record is logged before any branch, so it also covers the null-package and
        // URL-only cases.
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule",
                new String[]{"android.app.Activity", "boolean", "boolean",
                "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo",
                "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback", "boolean"}, "void");
        // A null package is reported at once as error -310201 with sub code 8208, and nothing is
        // started. iDownloadAndInstallCallback itself must not be null.
        if (thanosPackageInfo == null) {
            iDownloadAndInstallCallback.onFailed(new GSDKError(-310201,
                    "调用下载安装请求接口失败，请收集日志并联系中台技术BP", 8208, "未选择更新包"));
        } else if (thanosPackageInfo.updateType == 3){
            if (!UrlOpener.tryOpen(activity, thanosPackageInfo.url)) {
                // Only the first backup entry is tried. For example, with backupUrls ["", "b"]
                // nothing is opened, because the first entry is empty.
                if (!thanosPackageInfo.backupUrls.isEmpty() && !TextUtils.isEmpty(thanosPackageInfo.backupUrls.get(0))) {
                    UrlOpener.open(activity, thanosPackageInfo.backupUrls.get(0));
                }
            }
        } else if (thanosPackageInfo.updateType == 4) {
            UrlOpener.open(activity, thanosPackageInfo.url);
        }else {
            // The caller's ThanosPackageInfo is changed in place before conversion. HotUpdate
            // becomes ForceUpdate when downloadOrUpdateEarly is set and PreDownload otherwise, and
            // OverWriteInstall always becomes ForceUpdate. Any other type keeps the downloadType
            // it arrived with.
            if (thanosPackageInfo.updateType == ThanosV2Helper.UpdateType.HotUpdate) {
                if (downloadOrUpdateEarly) {
                    thanosPackageInfo.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
                } else {
                    thanosPackageInfo.downloadType = ThanosV2Helper.DownloadType.PreDownload;
                }
            } else if (thanosPackageInfo.updateType == ThanosV2Helper.UpdateType.OverWriteInstall){
                thanosPackageInfo.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
            }
            // Every task request carries the current version name. It is null when ThanosCommonApi
            // has no current apk info.
            HashMap<String, String> customRequestParams = new HashMap<>();
            customRequestParams.put("version_name", getCurrentVersionNameV2());
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            boolean useBoe = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open",
                    false);
            boolean useSandBox = cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);
            // getSdkConfig() must be non-null here, and so must its rawConfig, which thanosFlag
            // reads without a check. A missing "thanos" object or testMode key gives false.
            boolean inTestMode = thanosFlag(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig, "testMode");
            // The package is turned into a wrapper and then into the engine's upgrade info before
            // the task is built. needUploadEntryInfo is the static value from the latest type-1
            // rule response, or its initial value if no such response arrived yet.
            ThanosV2.start(new HandleSingleUpgradeInfoTask.Builder()
                    .executeInSubProcess(useSubProcess)
                    .singleUpgradeInfo(ThanosV2Helper.convertToRealUpgradeInfo(UpgradeInfoWrapper.parseFromHunterPackage(thanosPackageInfo)))
                    .needUploadEntryInfo(ThanosV2Helper.needUploadEntryInfo)
                    .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
                    .customRequestParams(customRequestParams)
                    .useBoeService(useBoe)
                    .useSandBoxService(useSandBox)
                    .inTestMode(inTestMode)
                    .build(), new ThanosTaskLifecycleCallbacks() {
                // Maps the final stage to the callback. Stages 8195, 8196, 8197, 8201, 8204, and
                // any stage that StorageUtils reports as low storage, end in onFailed. Stages 8199
                // and 8200 end in a hot-update progress of 100. Any other stage produces no
                // callback.
                @Override
                public void onTaskStop(int stage, String stageDesc, int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(stage), stageDesc, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "5588cb7de23c1c1bbdad2871fbf0ad78") != null) {
                        return;
                    }
                    // The base implementation runs before any caller callback, so its work is done
                    // even if a caller callback throws.
                    super.onTaskStop(stage, stageDesc, errorCode, errorMsg);
                    // Low storage is judged from both stage and errorCode, so a stage missing from
                    // the list can still fail through StorageUtils.isLowStorageErrorBeforeUpdate.
                    if (stage == 8196 ||
                            stage == 8197 ||
                            stage == 8195 ||
                            stage == 8201 ||
                            stage == 8204 ||
                            StorageUtils.isLowStorageErrorBeforeUpdate(stage, errorCode)) {
                        // Only stage 8196 also clears the cache directory, and it does so before
                        // onFailed is delivered. The call goes through resetThanosCacheDir, so it
                        // is recorded by moduleApiMonitor.
                        if (stage == 8196) {
                            ThanosService.this.resetThanosCacheDir();
                        }
                        iDownloadAndInstallCallback.onFailed(ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(stage,stageDesc,errorCode,errorMsg));
                    }else if(stage == 8199 ||
                            stage == 8200) {
                        // The final 100 is sent from here because the hot-update onProgress below
                        // drops values equal to 100.
                        iDownloadAndInstallCallback.onHotUpdateProgress(100.0F);
                    }
                }
                // With onlyWifiDownload set and fromWifi false, the download is cancelled without
                // any callback here. Otherwise it goes on and download progress is forwarded.
                // rewardBytes is not read.
                @Override
                public void onPrepareToDownload(boolean fromWifi, long rewardBytes, InteractiveController controller) {
                    if (PatchProxy.proxy(new Object[]{new Byte(fromWifi?(byte)1:(byte)0), new Long(rewardBytes), controller}, this, changeQuickRedirect, false, "2ebcee8f26a2228e305086b92e663ebf") != null) {
                        return;
                    }
                    // Both flags matter. For example, onlyWifiDownload false with fromWifi false
                    // still downloads.
                    if (onlyWifiDownload && !fromWifi) {
                        try {
                            controller.cancelExecution();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // All three listener hooks report percent truncated to an int. For
                            // example, 57.9 becomes 57, and any value below 1 becomes 0.
                            controller.continueExecution(new ProgressListener() {
                                @Override
                                public void onBegin(int stage, float percent, Bundle progressBundle) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "654867d1e03da0a1190c2bc048d3469d") != null) {
                                        return;
                                    }
                                    iDownloadAndInstallCallback.onDownloadProgress((int) percent);
                                }

                                @Override
                                public void onProgress(int stage, float percent, Bundle progressBundle) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "82270c6074aea3aaf3dce90241258ea0") != null) {
                                        return;
                                    }
                                    iDownloadAndInstallCallback.onDownloadProgress((int) percent);
                                }

                                @Override
                                public void onEnd(int stage, float percent, int errorCode, String errorMsg, Bundle progressBundle) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), new Integer(errorCode), errorMsg, progressBundle}, this, changeQuickRedirect, false, "7a3cd463e888923f3848c6d8a5de78a0") != null) {
                                        return;
                                    }
                                    iDownloadAndInstallCallback.onDownloadProgress((int) percent);
                                }
                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Synthesis always continues. Begin, progress and end all go to onUnZipProgress
                // with the float percent unchanged.
                @Override
                public void onPrepareToSynthesize(InteractiveController controller) {
                    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, "c57096bac3b376cef34306da823733fe") != null) {
                        return;
                    }
                    try {
                        // A RemoteException from continueExecution is only printed. The callback
                        // is not told, and the task may stay waiting.
                        controller.continueExecution(new ProgressListener() {
                            @Override
                            public void onBegin(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "fddf69fdab1974149537afce0ab47df8") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onUnZipProgress(percent);
                            }

                            @Override
                            public void onProgress(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "12afa5aa71a4827e98afd1a6f79d3abe") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onUnZipProgress(percent);
                            }

                            @Override
                            public void onEnd(int stage, float percent, int errorCode, String errorMsg, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), new Integer(errorCode), errorMsg, progressBundle}, this, changeQuickRedirect, false, "bccde0ad8f74ba08736ca08f011b3285") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onUnZipProgress(percent);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Hot-update install always continues. onBegin forwards any percent, and
                // onProgress forwards every value except exactly 100, while onEnd forwards
                // nothing.
                @Override
                public void onPrepareToHotUpdateInstall(int stage, InteractiveController controller) {
                    if (PatchProxy.proxy(new Object[]{new Integer(stage), controller}, this, changeQuickRedirect, false, "4ba30d96ca4c7b7025aa9a726041c66a") != null) {
                        return;
                    }
                    try {
                        controller.continueExecution(new ProgressListener() {
                            @Override
                            public void onBegin(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "aeb29cd4f8aa902ed8c76b692c81424d") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onHotUpdateProgress(percent);
                            }

                            @Override
                            public void onProgress(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "fff0569e7b04445e934467cdc04c9b2e") != null) {
                                    return;
                                }
                                // Exact float comparison: 99.99 is still forwarded and only 100.0
                                // is dropped. The final 100 comes from onTaskStop stage 8199 or
                                // 8200.
                                if(percent != 100) {
                                    iDownloadAndInstallCallback.onHotUpdateProgress(percent);
                                }
                            }

                            // Empty on purpose of the flow above: the completion signal is sent by
                            // onTaskStop, not here.
                            @Override
                            public void onEnd(int stage, float percent, int errorCode, String errorMsg, Bundle progressBundle) {

                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // The engine hands over the path of the apk to install. The caller can pass it to
                // replaceInstallForOwnRule to start the overwrite install.
                @Override
                public void onReadyToOverwriteInstall(String destApkPath) {
                    if (PatchProxy.proxy(new Object[]{destApkPath}, this, changeQuickRedirect, false, "81124cf596d62bc0219ec240c626224f") != null) {
                        return;
                    }
                    iDownloadAndInstallCallback.onReadyToReplaceInstall(destApkPath);
                }
            });
        }
        // Runs once ThanosV2.start has returned, not when the task finishes. Progress and the stop
        // callbacks can arrive after this exit record.
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule",
                new String[]{"android.app.Activity", "boolean", "boolean",
                "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo",
                "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback", "boolean"}, "void");
    }

    /**
     * Same flow as the overload that takes an Activity, with two differences. URLs are opened in
     * CurrentActivityHelper.getCurrentActivity() instead of a given activity, and the task is
     * always built with executeInSubProcess(true).
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(boolean onlyWifiDownload, boolean downloadOrUpdateEarly, final ThanosPackageInfo thanosPackageInfo, final IDownloadAndInstallCallback iDownloadAndInstallCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifiDownload?(byte)1:(byte)0), new Byte(downloadOrUpdateEarly?(byte)1:(byte)0), thanosPackageInfo, iDownloadAndInstallCallback}, this, changeQuickRedirect, false, "2f945f7ad2d0d074c027f76e7a584aec") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule",
                new String[]{"boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo",
                "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback"}, "void");
        if (thanosPackageInfo == null) {
            iDownloadAndInstallCallback.onFailed(new GSDKError(-310201,
                    "调用下载安装请求接口失败，请收集日志并联系中台技术BP", 8208, "未选择更新包"));
        } else if (thanosPackageInfo.updateType == 3) {
            // The activity is looked up again for each open, so the fallback may use a different
            // activity if the current one changed in between.
            if (!UrlOpener.tryOpen(CurrentActivityHelper.getCurrentActivity(), thanosPackageInfo.url)) {
                if (!thanosPackageInfo.backupUrls.isEmpty() && !TextUtils.isEmpty(thanosPackageInfo.backupUrls.get(0))) {
                        UrlOpener.open(CurrentActivityHelper.getCurrentActivity(), thanosPackageInfo.backupUrls.get(0));
                }
            }
        } else if (thanosPackageInfo.updateType == 4){
            UrlOpener.open(CurrentActivityHelper.getCurrentActivity(), thanosPackageInfo.url);
        } else{
            if (thanosPackageInfo.updateType == ThanosV2Helper.UpdateType.HotUpdate) {
                if (downloadOrUpdateEarly) {
                    thanosPackageInfo.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
                } else {
                    thanosPackageInfo.downloadType = ThanosV2Helper.DownloadType.PreDownload;
                }
            } else if (thanosPackageInfo.updateType == ThanosV2Helper.UpdateType.OverWriteInstall){
                thanosPackageInfo.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
            }
            HashMap<String, String> customRequestParams = new HashMap<>();
            customRequestParams.put("version_name", getCurrentVersionNameV2());
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            boolean useBoe = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open",
                    false);
            boolean useSandBox = cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);
            boolean inTestMode = thanosFlag(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig, "testMode");
            // Unlike the other overload, the subprocess choice is fixed to true here.
            ThanosV2.start(new HandleSingleUpgradeInfoTask.Builder()
                    .executeInSubProcess(true)
                    .singleUpgradeInfo(ThanosV2Helper.convertToRealUpgradeInfo(UpgradeInfoWrapper.parseFromHunterPackage(thanosPackageInfo)))
                    .needUploadEntryInfo(ThanosV2Helper.needUploadEntryInfo)
                    .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
                    .customRequestParams(customRequestParams)
                    .useBoeService(useBoe)
                    .useSandBoxService(useSandBox)
                    .inTestMode(inTestMode)
                    .build(), new ThanosTaskLifecycleCallbacks() {
                // Same stage mapping as the other overload: the listed failure stages and low
                // storage give onFailed, 8196 also resets the cache directory, and 8199 or 8200
                // give a hot-update progress of 100.
                @Override
                public void onTaskStop(int stage, String stageDesc, int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(stage), stageDesc, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "f888ff35733d51522e89139442911e4a") != null) {
                        return;
                    }
                    super.onTaskStop(stage, stageDesc, errorCode, errorMsg);
                    if (stage == 8196 ||
                            stage == 8197 ||
                            stage == 8195 ||
                            stage == 8201 ||
                            stage == 8204 ||
                            StorageUtils.isLowStorageErrorBeforeUpdate(stage, errorCode)) {
                        if (stage == 8196) {
                            ThanosService.this.resetThanosCacheDir();
                        }
                        iDownloadAndInstallCallback.onFailed(ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(stage,stageDesc,errorCode,errorMsg));
                    }else if(stage == 8199 ||
                            stage == 8200) {
                        iDownloadAndInstallCallback.onHotUpdateProgress(100.0F);
                    }
                }
                @Override
                public void onPrepareToDownload(boolean fromWifi, long rewardBytes, InteractiveController controller) {
                    if (PatchProxy.proxy(new Object[]{new Byte(fromWifi?(byte)1:(byte)0), new Long(rewardBytes), controller}, this, changeQuickRedirect, false, "2047e6bb823c1c8d090d73eaa0f250ef") != null) {
                        return;
                    }
                    // Same Wi-Fi rule: cancel only when Wi-Fi is required and the engine reports
                    // it is not on Wi-Fi.
                    if (onlyWifiDownload && !fromWifi) {
                        try {
                            controller.cancelExecution();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            controller.continueExecution(new ProgressListener() {
                                @Override
                                public void onBegin(int stage, float percent, Bundle progressBundle) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "fb9411b9d95bbebe199b308fd581e749") != null) {
                                        return;
                                    }
                                    iDownloadAndInstallCallback.onDownloadProgress((int) percent);
                                }

                                @Override
                                public void onProgress(int stage, float percent, Bundle progressBundle) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "0defcf63c0b74de8cd205c1e13506031") != null) {
                                        return;
                                    }
                                    iDownloadAndInstallCallback.onDownloadProgress((int) percent);
                                }

                                @Override
                                public void onEnd(int stage, float percent, int errorCode, String errorMsg, Bundle progressBundle) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), new Integer(errorCode), errorMsg, progressBundle}, this, changeQuickRedirect, false, "5fc252c7586354634848e2791b807c74") != null) {
                                        return;
                                    }
                                    iDownloadAndInstallCallback.onDownloadProgress((int) percent);
                                }
                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onPrepareToSynthesize(InteractiveController controller) {
                    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, "46711585564c53c5a25e35ab4abaeb81") != null) {
                        return;
                    }
                    try {
                        controller.continueExecution(new ProgressListener() {
                            @Override
                            public void onBegin(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "fc4e585a3497b03d6e8870b1c2b6deb1") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onUnZipProgress(percent);
                            }

                            @Override
                            public void onProgress(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "ec1af0c1ba1c1538e77a53548f2e548d") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onUnZipProgress(percent);
                            }

                            @Override
                            public void onEnd(int stage, float percent, int errorCode, String errorMsg, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), new Integer(errorCode), errorMsg, progressBundle}, this, changeQuickRedirect, false, "0ac4b9c5f0f2a7f0f584a69705ff4a82") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onUnZipProgress(percent);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPrepareToHotUpdateInstall(int stage, InteractiveController controller) {
                    if (PatchProxy.proxy(new Object[]{new Integer(stage), controller}, this, changeQuickRedirect, false, "77957cad31e6acb26b709b3408183cc2") != null) {
                        return;
                    }
                    try {
                        controller.continueExecution(new ProgressListener() {
                            @Override
                            public void onBegin(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "b3116a4bf6e8730b39c8b82dd58b0f46") != null) {
                                    return;
                                }
                                iDownloadAndInstallCallback.onHotUpdateProgress(percent);
                            }

                            @Override
                            public void onProgress(int stage, float percent, Bundle progressBundle) {
                                if (PatchProxy.proxy(new Object[]{new Integer(stage), new Float(percent), progressBundle}, this, changeQuickRedirect, false, "7d52f2e795a9b256daa7e78137bf138e") != null) {
                                    return;
                                }
                                // As in the other overload, exactly 100 is held back and delivered
                                // by onTaskStop instead.
                                if(percent != 100) {
                                    iDownloadAndInstallCallback.onHotUpdateProgress(percent);
                                }
                            }

                            @Override
                            public void onEnd(int stage, float percent, int errorCode, String errorMsg, Bundle progressBundle) {

                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Hands the destination apk path to the caller, who finishes with
                // replaceInstallForOwnRule.
                @Override
                public void onReadyToOverwriteInstall(String destApkPath) {
                    if (PatchProxy.proxy(new Object[]{destApkPath}, this, changeQuickRedirect, false, "61a38fc91944a34c8b88588d22bef521") != null) {
                        return;
                    }
                    iDownloadAndInstallCallback.onReadyToReplaceInstall(destApkPath);
                }
            });
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule",
                new String[]{"boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo",
                "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback"}, "void");
    }

    /**
     * Restarts the app through ThanosCommonApi.restartApp. It does the same work as restartAppV2
     * and is logged under its own method name.
     */
    @Override
    public void restartAppForOwnRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3bb9ac71ed658d3a684049170b14c57b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppForOwnRule", new String[0], "void");
        ThanosCommonApi.restartApp();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppForOwnRule", new String[0], "void");
    }

    /**
     * Starts an overwrite install of the apk at destApkPath, as reported by
     * onReadyToReplaceInstall. Unlike overwriteInstallV2, a null path is not rejected here and
     * goes straight to ThanosCommonApi.
     */
    @Override
    public void replaceInstallForOwnRule(String destApkPath) {
        if (PatchProxy.proxy(new Object[]{destApkPath}, this, changeQuickRedirect, false, "9db36b959bc690a2be82d8843a8e613a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "replaceInstallForOwnRule",
                new String[]{"java.lang.String"}, "void");
        ThanosCommonApi.overwriteInstall(destApkPath);
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "replaceInstallForOwnRule",
                new String[]{"java.lang.String"}, "void");
    }

    /** A flag of rawConfig's "thanos" object; a missing object or key gives false. */
    private static boolean thanosFlag(JSONObject rawConfig, String key) {
        // optJSONObject gives null when "thanos" is missing or not an object. rawConfig itself
        // must be non-null, because it is dereferenced without a check.
        JSONObject thanosConfig = rawConfig.optJSONObject("thanos");
        // optBoolean also accepts the strings "true" and "false" in any case. Any other value,
        // such as 1, gives the default false.
        return thanosConfig != null && thanosConfig.optBoolean(key, false);
    }

    /**
     * Copies every field of a HunterResponse.Package into a new ThanosPackageInfo, and maps null
     * to null. A non-null proxy result is returned as the cast result.
     */
    private ThanosPackageInfo convertToThanosPackageInfo(HunterResponse.Package pkg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, "696a065f6390b8ada13df2b920bbdead");
        if (result != null) {
            return (ThanosPackageInfo) result.result;
        }

        if (pkg == null) {
            return null;
        }
        ThanosPackageInfo packageInfo = new ThanosPackageInfo();
        packageInfo.packageName = pkg.packageName;
        packageInfo.versionCode = pkg.versionCode;
        packageInfo.versionName = pkg.versionName;
        packageInfo.patchBaseVersionCode = pkg.patchBaseVersionCode;
        packageInfo.patchMd5 = pkg.patchMd5;
        packageInfo.patchCrc32 = pkg.patchCrc32;
        packageInfo.apkMd5 = pkg.apkMd5;
        packageInfo.apkCrc32 = pkg.apkCrc32;
        packageInfo.updateType = pkg.updateType;
        packageInfo.downloadType = pkg.downloadType;
        packageInfo.url = pkg.url;
        // The backup URL list is shared by reference, not copied, so changing it through one
        // object is seen through the other.
        packageInfo.backupUrls = pkg.backupUrls;
        packageInfo.packType = pkg.packType;
        packageInfo.fileLength = pkg.fileLength;
        packageInfo.preDownloadWifiNotify = pkg.preDownloadWifiNotify;
        packageInfo.apkIdentity = pkg.apkIdentity;
        packageInfo.customRule = pkg.customRule;
        return packageInfo;
    }

    /**
     * The reverse of convertToThanosPackageInfo: it copies the same seventeen fields back into a
     * new HunterResponse.Package, shares backupUrls by reference, and maps null to null.
     */
    private HunterResponse.Package convertToHunterResponse(ThanosPackageInfo thanosPackageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thanosPackageInfo}, this, changeQuickRedirect, false, "a706a9946c945b920ad282a0ac23fd3d");
        if (result != null) {
            return (HunterResponse.Package) result.result;
        }

        if (thanosPackageInfo  == null) {
            return null;
        }
        HunterResponse.Package pkg = new HunterResponse.Package();
        pkg.packageName = thanosPackageInfo.packageName;
        pkg.versionCode = thanosPackageInfo.versionCode;
        pkg.versionName = thanosPackageInfo.versionName;
        pkg.patchBaseVersionCode = thanosPackageInfo.patchBaseVersionCode;
        pkg.patchMd5 = thanosPackageInfo.patchMd5;
        pkg.patchCrc32 = thanosPackageInfo.patchCrc32;
        pkg.apkMd5 = thanosPackageInfo.apkMd5;
        pkg.apkCrc32 = thanosPackageInfo.apkCrc32;
        pkg.updateType = thanosPackageInfo.updateType;
        pkg.downloadType = thanosPackageInfo.downloadType;
        pkg.url = thanosPackageInfo.url;
        pkg.backupUrls = thanosPackageInfo.backupUrls;
        pkg.packType = thanosPackageInfo.packType;
        pkg.fileLength = thanosPackageInfo.fileLength;
        pkg.preDownloadWifiNotify = thanosPackageInfo.preDownloadWifiNotify;
        pkg.apkIdentity = thanosPackageInfo.apkIdentity;
        pkg.customRule = thanosPackageInfo.customRule;
        return pkg;
    }

    /**
     * Persists the init settings in the "tt_game" store for subprocesses. The device id is written
     * whenever it is non-empty and differs from the stored one. appId and channel are written only
     * while no value is stored, so a later change to either in SdkConfig does not reach the store.
     */
    private void trySaveInfoForSubProcess(Context context, SdkConfig sdkConfig, String realDid) {
        if(PatchProxy.proxy(new Object[]{context,sdkConfig,realDid}, this, changeQuickRedirect, false, "315f039aa1d0111aa78924ac640a08a0")!=null){
            return;
        }

        // 把初始化参数存起来，供子进程读取
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // An empty id is never stored, so a previously saved id survives. For example, with "abc"
        // stored and realDid empty, "abc" stays.
        if (TextUtils.isEmpty(realDid)) {
            Log.i("gsdk_init","get device_id fail");
        }
        else if(cacheService.getString(thanosrepoName, "device_id", null) == null){
            // First save: nothing was stored yet. For example, with null stored and realDid "abc",
            // the store gets "abc".
            cacheService.putString(thanosrepoName, "device_id", realDid);
            Log.i("gsdk_init","save device_id to thanosrepoName for subprocess");
        }
        else if(!TextUtils.equals(cacheService.getString(thanosrepoName, "device_id", null), realDid)){
            // A changed live id replaces the stored one. For example, with "abc" stored and
            // realDid "xyz", the store becomes "xyz", and an equal id causes no write.
            cacheService.putString(thanosrepoName, "device_id", realDid);
            Log.i("gsdk_init","change device_id to thanosrepoName for subprocess");
        }
        // Write-once: with "1" stored and sdkConfig.appId "2", the store keeps "1".
        if(cacheService.getString(thanosrepoName, "appId", null) == null)
        {
            cacheService.putString(thanosrepoName, "appId", sdkConfig.appId);
            Log.i("gsdk_init","save appId to thanosrepoName for subprocess");
        }
        // Same write-once rule for the channel, taken from sdkConfig.getChannelOp().
        if(cacheService.getString(thanosrepoName, "channel_op",null) == null)
        {
            cacheService.putString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            Log.i("gsdk_init","save channel to thanosrepoName for subprocess");
        }
    }

    /**
     * Kills the app through ThanosCommonApi.killApp. The given context is not passed on, and the
     * call does the same work as killAppV2.
     */
    @Override
    public void killAppDuringThanos(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "0f64265c00ccc4a799f9b3754a85a0e7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppDuringThanos",
                new String[]{"android.content.Context"}, "void");
        ThanosCommonApi.killApp();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppDuringThanos",
                new String[]{"android.content.Context"}, "void");
    }

    /**
     * Builds a ThanosConfig from the four values and calls ThanosV2.init. A null did becomes an
     * empty string, while aid and channel are passed unchanged, null included. saveSubChannel goes
     * to migrateChannelInfo. It does not set isInit.
     */
    @Override
    public void thanosInitV2(String did, String aid, String channel, boolean saveSubChannel) {
        if (PatchProxy.proxy(new Object[]{did,aid,channel,new Byte(saveSubChannel?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "7a72d4a7ab82b5b6463610ccb5a39805")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosInitV2",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        // The engine is initialized on every call. Callers that call this on each start while
        // isInit is false therefore initialize it again each time.
        ThanosV2.init(new ThanosV2.ThanosConfig.Builder()
                .did(did == null ? "":did)
                .aid(aid)
                .channel(channel)
                .migrateChannelInfo(saveSubChannel)
                .build());
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosInitV2",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    /**
     * Starts a general upgrade task with the caller's lifecycle callbacks wrapped in
     * OuterThanosTaskLifecycleCallbacks. When not yet initialized, it resolves appId and channel
     * and looks for a device id. It uses a live id if there is one, otherwise asks
     * IRocketCnApi.fetchDeviceInfo and falls back to defaultDeviceId if that fails. It always
     * initializes before starting.
     */
    @Override
    public void thanosStartV2(UpgradeHandleTaskWrapper upgradeHandleTaskWrapper, final ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{upgradeHandleTaskWrapper,thanosTaskLifecycleCallbacks}, this, changeQuickRedirect, false, "b467eb7b995863eb0e08a8998d706b35")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        // After a successful init the task starts directly, and neither the cache nor the device
        // id is read.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            // getSdkConfig() must be non-null on this path, because its appId is read without a
            // check, unlike in invokeQueryForOwnRule.
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null)
            {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            }
            else {
                realAppId = sdkConfig.appId;
            }
            // Channel precedence as in init. The default argument is null on this branch, so a
            // missing cache entry gives a null channel.
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            // A missing "thanos" object or saveSubChannel key gives false.
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            // The live device id is read once. A non-empty value avoids the fetchDeviceInfo round
            // trip.
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            //如果可以拿到DeviceId,就马上进行init
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid, realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
            } else {
                final String finalRealAppId = realAppId;
                // The start is moved into the callback, so init and start happen only once
                // fetchDeviceInfo reports back, with the fetched id or defaultDeviceId. The value
                // 100L is passed to fetchDeviceInfo as given.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    // The fetched did goes straight to thanosInitV2, which would turn a null into
                    // an empty string.
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "5624e6175a038a43ec1a313c4b302202")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }

                    // On failure the fixed defaultDeviceId "88888" is used, so the task still
                    // starts.
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "c2cbcf15ade1dc13b8197cc7aad507fd")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }
                });
            }
        }
        // Logged when this method returns. In the fetchDeviceInfo branch that can be before the
        // task has started.
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
    }


    /**
     * 自定义UI接口
     */
    @Override
    public void thanosStartV2WithCustomUI(final Activity activity, final UpgradeHandleTaskWrapper upgradeHandleTaskWrapper, int uiType,
                                          final IDefaultUIUpgradeListenerWrapper defaultUIUpgradeListenerWrapper, boolean invokeInIsolateProcess) {
        // Starts an upgrade task that shows the built-in upgrade UI in the given activity, with
        // uiType and flags taken from upgradeHandleTaskWrapper. Results go back through
        // defaultUIUpgradeListenerWrapper. When not yet initialized, it initializes with the live
        // device id or, if that is empty, straight away with defaultDeviceId, without calling
        // fetchDeviceInfo.
        if (PatchProxy.proxy(new Object[]{activity,upgradeHandleTaskWrapper,new Integer(uiType),defaultUIUpgradeListenerWrapper,new Byte(invokeInIsolateProcess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "4d500586cec625da1b61fe98fb760181")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2WithCustomUI",
                new String[]{"android.app.Activity",
                "com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "int",
                "com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper", "boolean"}, "void");

        // Defaults used when upgradeHandleTaskWrapper is null: every flag false and dialogStyle
        // null. The null wrapper itself is still passed to convertToRealUpgradeHandleTask below.
        boolean needUploadEntryInfo = false;
        boolean useCustomRule = false;
        boolean useBoe = false;
        boolean useSandBox = false;
        boolean useOldDialogUI = false;
        String dialogStyle = null;

        if (upgradeHandleTaskWrapper != null) {
            needUploadEntryInfo = upgradeHandleTaskWrapper.needUploadEntryInfo;
            useCustomRule = upgradeHandleTaskWrapper.useCustomRule;
            useBoe = upgradeHandleTaskWrapper.useBoeService;
            useSandBox = upgradeHandleTaskWrapper.useSandBoxService;
            // duringPreload is passed on as the useOldDialogUI argument, and backGroundUrls as
            // dialogStyle, in the order the callback constructors expect.
            useOldDialogUI = upgradeHandleTaskWrapper.duringPreload;
            dialogStyle = upgradeHandleTaskWrapper.backGroundUrls;
        }

        // Adapter from the engine's listener to the caller's wrapper. Each of the four events is
        // forwarded only when the wrapper is non-null, so a null wrapper simply drops results.
        final IDefaultUIUpgradeListener defaultUIUpgradeListener = new IDefaultUIUpgradeListener() {
            @Override
            public void onUpgradeConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d9d5b39fa952296a2d03f10088af3dd3")!=null){
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeConfirm();
                }
            }

            @Override
            public void onUpgradeCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "939211000f3ee00fed6589558fa45175")!=null){
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeCancel();
                }
            }

            @Override
            public void onUpgradeSuccess(int extraInfo) {
                if (PatchProxy.proxy(new Object[]{new Integer(extraInfo)}, this, changeQuickRedirect, false, "b538f7d1593fc4e7e875cb20964edefe")!=null){
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeSuccess(extraInfo);
                }
            }

            @Override
            public void onUpgradeFailed(int errorCode, String errorMsg, int subCode, String subMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Integer(subCode), subMsg}, this, changeQuickRedirect, false, "3f61e1299ca0790b61a0b995f38886a9")!=null){
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeFailed(errorCode, errorMsg,subCode, subMsg);
                }
            }

            // Reports no special parcel contents.
            @Override
            public int describeContents() {
                return 0;
            }

            // Nothing is written, so a copy rebuilt from a Parcel carries none of this adapter's
            // state. Only the in-process instance forwards to the wrapper.
            @Override
            public void writeToParcel(Parcel dest, int flags) { }
        };

        // invokeInIsolateProcess picks the callbacks class. True uses
        // DefaultUIThanosTaskLifecycleCallbacks and false uses
        // DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess, with identical arguments.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            if (invokeInIsolateProcess) {
                ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),
                        new DefaultUIThanosTaskLifecycleCallbacks(activity,uiType,needUploadEntryInfo,useCustomRule,useBoe,useSandBox,useOldDialogUI,dialogStyle,defaultUIUpgradeListener));
            } else {
                ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),
                        new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(activity,uiType,needUploadEntryInfo,useCustomRule,useBoe,useSandBox,useOldDialogUI,dialogStyle,defaultUIUpgradeListener));
            }
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            // Both init branches finish synchronously here, so the task has started before
            // onApiExit is logged.
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid,realAppId,realChannelOp,saveSubChannel);
                if (invokeInIsolateProcess) {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),
                            new DefaultUIThanosTaskLifecycleCallbacks(activity,uiType,needUploadEntryInfo,useCustomRule,useBoe,useSandBox,useOldDialogUI,dialogStyle,defaultUIUpgradeListener));
                } else {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),
                            new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(activity,uiType,needUploadEntryInfo,useCustomRule,useBoe,useSandBox,useOldDialogUI,dialogStyle,defaultUIUpgradeListener));
                }
            } else { //如果还是拿不到DeviceId,就用default DeviceId
                // No fetchDeviceInfo attempt: an empty live device id goes straight to
                // defaultDeviceId.
                thanosInitV2(defaultDeviceId, realAppId,realChannelOp,saveSubChannel);
                if (invokeInIsolateProcess) {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),
                            new DefaultUIThanosTaskLifecycleCallbacks(activity,uiType,needUploadEntryInfo,useCustomRule,useBoe,useSandBox,useOldDialogUI,dialogStyle,defaultUIUpgradeListener));
                } else {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper),
                            new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(activity,uiType,needUploadEntryInfo,useCustomRule,useBoe,useSandBox,useOldDialogUI,dialogStyle,defaultUIUpgradeListener));
                }
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2WithCustomUI",
                new String[]{"android.app.Activity",
                "com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "int",
                "com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper", "boolean"}, "void");
    }


    /**
     * Restarts the app through ThanosCommonApi.restartApp, the same call as restartAppForOwnRule.
     */
    @Override
    public void restartAppV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bb44928190405db9cab4497791a887f0")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppV2", new String[0], "void");
        ThanosCommonApi.restartApp();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppV2", new String[0], "void");
    }

    /**
     * Kills the app through ThanosCommonApi.killApp, the same call as killAppDuringThanos.
     */
    @Override
    public void killAppV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4e72468b2af13fae03119b8bc8f3b4fe")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppV2", new String[0], "void");
        ThanosCommonApi.killApp();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppV2", new String[0], "void");
    }

    /**
     * Overwrite-installs the given apk file through ThanosCommonApi.
     */
    @Override
    public void overwriteInstallV2(File apkFile) {
        if (PatchProxy.proxy(new Object[]{apkFile}, this, changeQuickRedirect, false, "469c29b5828185da587b35ca2ffbe1c0")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2",
                new String[]{"java.io.File"}, "void");
        // A null file is rejected with a RuntimeException. The exit record is logged before the
        // throw so every enter still has a matching exit.
        if(apkFile == null){
            RuntimeException exception = new RuntimeException("apkFile cannot be null");
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2",
                    new String[]{"java.io.File"}, "void");
            throw exception;
        }

        ThanosCommonApi.overwriteInstall(apkFile);
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2",
                new String[]{"java.io.File"}, "void");
    }

    /**
     * Overwrite-installs the apk at the given path, with the same null rule as the File overload.
     */
    @Override
    public void overwriteInstallV2(String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "19c1a94f32b8474ffddc020d49861457")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2",
                new String[]{"java.lang.String"}, "void");
        // A null path throws after onApiExit is logged. An empty string is not rejected here.
        if(apkPath == null){
            RuntimeException exception = new RuntimeException("apkPath cannot be null");
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2",
                    new String[]{"java.lang.String"}, "void");
            throw exception;
        }
        ThanosCommonApi.overwriteInstall(apkPath);
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2",
                new String[]{"java.lang.String"}, "void");
    }

    /**
     * Returns the current apk's version code from ThanosCommonApi.getCurrentApkInfo(), or -1 when
     * that info is null.
     */
    @Override
    public int getCurrentVersionCodeV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7794c4dfff1a505060109484e0c36a5b");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[0],
                "int");
        // The apk info is fetched fresh on every call; nothing is cached in this class.
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            int result = currentApkInfo.versionCode;
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[0],
                    "int");
            return result;
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[0],
                "int");
        // -1 marks missing apk info. invokeQueryForOwnRule sends it to the server as the current
        // version code unchanged.
        return -1;
    }

    /**
     * Returns the current apk's version name, or null when ThanosCommonApi has no apk info. That
     * null is also what the download methods put into "version_name".
     */
    @Override
    public String getCurrentVersionNameV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d1c51b47da1bf46dacf8a0aabb7b43b2");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[0],
                "java.lang.String");
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            String result = currentApkInfo.versionName;
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[0],
                    "java.lang.String");
            return result;
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[0],
                "java.lang.String");
        return null;
    }

    /**
     * Returns the current apk's identity string, or null when there is no apk info.
     */
    @Override
    public String getCurrentApkIdentityV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a39964ddd45487cf418da267ab76c91");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[0],
                "java.lang.String");
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            String result = currentApkInfo.apkIdentity;
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[0],
                    "java.lang.String");
            return result;
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[0],
                "java.lang.String");
        return null;
    }

    /**
     * Returns the base version code from the current apk info, or -1 when there is none.
     */
    @Override
    public int getBaseVersionCodeV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4f75fba24d320527c5b284a3425eb79b");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[0], "int");
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            int result = currentApkInfo.baseVersionCode;
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[0],
                    "int");
            return result;
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[0], "int");
        return -1;
    }

    /**
     * Returns the base version name from the current apk info, or null when there is none.
     */
    @Override
    public String getBaseVersionNameV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "940acd33517483e95b76f97bf1616e5f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[0],
                "java.lang.String");
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            String result = currentApkInfo.baseVersionName;
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[0],
                    "java.lang.String");
            return result;
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[0],
                "java.lang.String");
        return null;
    }

    /**
     * Returns the base apk identity from the current apk info, or null when there is none.
     */
    @Override
    public String getBaseApkIdentityV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b70e93c350eefe072fad2fb8f7670120");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[0],
                "java.lang.String");
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            String result = currentApkInfo.baseApkIdentity;
            moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                    "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[0],
                    "java.lang.String");
            return result;
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[0],
                "java.lang.String");
        return null;
    }

    /**
     * Starts a single upgrade from caller-supplied UpgradeInfoWrapper, built with
     * convertToHandleSingleUpgradeInfoTask, and reports through OuterThanosTaskLifecycleCallbacks.
     * The lazy-init rules match thanosStartV2: live device id first, then fetchDeviceInfo, then
     * defaultDeviceId on failure.
     */
    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper,thanosTaskLifecycleCallbacks}, this, changeQuickRedirect, false, "eebe481fba87ca96bbab98f3a3de843b")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        // The single-argument converter is used, so the isolate-process choice is left to that
        // helper.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid, realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
            } else {
                final String finalRealAppId = realAppId;
                // As in thanosStartV2, both init and start happen inside the fetchDeviceInfo
                // callback.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "ca020ad6911b2f58dac029ea47b3832b")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "f2c11131ce9e2231dfa1f38e8b96cef1")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }
                });
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
    }

    /**
     * Same flow as startUpgradeForOwnRule, with the caller's V2 callbacks wrapped in
     * OuterThanosTaskLifecycleCallbacksV2.
     */
    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapperV2 thanosTaskLifecycleCallbacksV2) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper,thanosTaskLifecycleCallbacksV2}, this, changeQuickRedirect, false, "0f93d6f2d51e68338429d40d963dc4d3")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // The same wrapper type is used on all three start paths, so the caller sees one
            // callback shape wherever the device id came from.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid,realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
            } else {
                final String finalRealAppId = realAppId;
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "f13540e827f8cf7da060bdd24fe2738e")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId ,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "7727cf26d5828e43e4fc1a46174ca20e")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }
                });
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
    }

    /**
     * Same flow as startUpgradeForOwnRule, with the caller's V3 callbacks wrapped in
     * OuterThanosTaskLifecycleCallbacksV3.
     */
    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, final IThanosTaskLifecycleCallbacksWrapperV3 thanosTaskLifecycleCallbacksWrapperV3) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper,thanosTaskLifecycleCallbacksWrapperV3}, this, changeQuickRedirect, false, "ac5de113fa0b14d1cd78f338644229a6")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // Direct start after a successful init, with no cache reads and no device id lookup.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid,realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
            } else {
                final String finalRealAppId = realAppId;
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "fd31aff33720fa8e1d9abd891e2ff1bb")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId ,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "03a600e71afdf813a57b758bcc1d4c57")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }
                });
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
    }

    /**
     * Same as startUpgradeForOwnRule, except that invokeInIsolateProcess is passed to
     * convertToHandleSingleUpgradeInfoTask on each of the three start paths.
     */
    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks, boolean invokeInIsolateProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper,thanosTaskLifecycleCallbacks,new Byte(invokeInIsolateProcess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "e67f3ed96becf21ba9b4dd092cc61f23")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper", "boolean"},
                "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // The flag reaches the converter here and in both fetchDeviceInfo callbacks below, so
            // the choice holds however the device id was found.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid, realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
            } else {
                final String finalRealAppId = realAppId;
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "d6f08b243417ac8c33e137610ff8487b")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "404e770a477e4aa8967c637595c0c99c")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }
                });
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper", "boolean"},
                "void");
    }

    /**
     * V2 callbacks with an explicit isolate-process choice: the same resolve, init and start order
     * as the other start methods.
     */
    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapperV2 thanosTaskLifecycleCallbacksV2, boolean invokeInIsolateProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper,thanosTaskLifecycleCallbacksV2,new Byte(invokeInIsolateProcess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "a58c8c60f057bf612f3d1285ff05f676")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2", "boolean"},
                "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // The isolate-process flag and the V2 wrapper are applied the same way on every start
            // path below.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid,realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
            } else {
                final String finalRealAppId = realAppId;
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "2b046cc8f14ce61f2ea2c5eeb2f290ee")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId ,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "3103051a283f1f445f3a549a124acc23")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }
                });
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2", "boolean"},
                "void");
    }

    /**
     * V3 callbacks with an explicit isolate-process choice. It follows the same lazy-init and
     * device id fallback rules as the other start methods.
     */
    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, final IThanosTaskLifecycleCallbacksWrapperV3 thanosTaskLifecycleCallbacksWrapperV3, boolean invokeInIsolateProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper,thanosTaskLifecycleCallbacksWrapperV3,new Byte(invokeInIsolateProcess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "a86b61a0b0b149498956f425f0682740")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3", "boolean"},
                "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // Direct start: the init settings are not re-read once isInit is true.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
        } else {
            //先从cacheService里面取出参数进行初始化，如果没有则从getDeviceId接口进行尝试获取
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            final String realAppId;
            if (sdkConfig.appId == null) {
                realAppId = cacheService.getString(thanosrepoName, "appId", null);
            } else {
                realAppId = sdkConfig.appId;
            }
            final String realChannelOp = sdkConfig.getChannelOp() == null ? cacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp()) : sdkConfig.getChannelOp();
            final boolean saveSubChannel = thanosFlag(sdkConfig.rawConfig, "saveSubChannel");
            String realDid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            if (!TextUtils.isEmpty(realDid)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(realDid,realAppId,realChannelOp,saveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
            } else {
                final String finalRealAppId = realAppId;
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100L, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String originDid) {
                        if (PatchProxy.proxy(new Object[]{did,originDid}, this, changeQuickRedirect, false, "648d6bc08f802ffddf7f6e2b6b68e9e6")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        ThanosService.this.thanosInitV2(did, finalRealAppId ,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "563d1411725ed724d162060486def54d")!=null){
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        ThanosService.this.thanosInitV2(defaultDeviceId, finalRealAppId,realChannelOp,saveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper,invokeInIsolateProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }
                });
            }
        }
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3",
                new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper",
                "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3", "boolean"},
                "void");
    }

    /**
     * Clears the engine's cache directory through ThanosCommonApi. The download callbacks also
     * call it on stage 8196, before reporting the failure.
     */
    @Override
    public void resetThanosCacheDir(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bdc575ee2b3867af99c0e95d82fc7e6e")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "resetThanosCacheDir", new String[0], "void");
        ThanosCommonApi.resetThanosCacheDir();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "resetThanosCacheDir", new String[0], "void");
    }

    /**
     * Stops the running upgrade process through ThanosCommonApi.stopUpgradeProcess.
     */
    @Override
    public void stopUpgradeProcessDuringPreload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff752a0e63bff373499c6fe682773021")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "stopUpgradeProcessDuringPreload",
                new String[0], "void");
        ThanosCommonApi.stopUpgradeProcess();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "stopUpgradeProcessDuringPreload",
                new String[0], "void");
    }

    /**
     * Returns the context reported by ThanosCommonApi, not the static applicationContext field
     * held by this class.
     */
    @Override
    public Context getCurrentApplicationContext(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5e17505c8ead849ae33e42d7a741a8f2");
        if (proxyResult != null) {
            return (Context) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApplicationContext", new String[0],
                "android.content.Context");
        // The result is passed through as is and may be null if ThanosCommonApi has none.
        Context currentApplicationContext = ThanosCommonApi.getCurrentApplicationContext();
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApplicationContext", new String[0],
                "android.content.Context");
        return currentApplicationContext;
    }

    /**
     * Kills the process whose name matches processSubName, through ThanosCommonApi with the given
     * context.
     */
    @Override
    public void killProcessBySubName(Context context, String processSubName) {
        if (PatchProxy.proxy(new Object[]{context,processSubName}, this, changeQuickRedirect, false, "137a44b43c46145eef78994746756359")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killProcessBySubName",
                new String[]{"android.content.Context", "java.lang.String"}, "void");
        ThanosCommonApi.killProcessBySubName(context,processSubName);
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killProcessBySubName",
                new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * Kills the hunter process through ThanosCommonApi. The unNeedUpgrade and requestFailed
     * listeners reach it through this method, so those kills are recorded by moduleApiMonitor.
     */
    @Override
    public void killHunterProcess(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8c9271d4e1d390ef28847e96b2a723f8")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killHunterProcess",
                new String[]{"android.content.Context"}, "void");
        ThanosCommonApi.killHunterProcess(context);
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killHunterProcess",
                new String[]{"android.content.Context"}, "void");
    }


    /**
     * @param title       升级提示框标题
     * @param msg         升级提示内容
     */
    @Override
    public void showNewCheckDialogV2WithCustomUI(final Activity activity, final int dialogPriority, final int updateOrRetry,
                                                 final String title, final String msg, final DialogNewListener dialogNewListener,
                                                 String themeName) {
        // Shows the engine's check dialog in the given activity with priority, mode, title,
        // message and theme. Confirm and cancel clicks are forwarded to dialogNewListener only
        // when it is non-null.
        if (PatchProxy.proxy(new Object[]{activity,new Integer(dialogPriority),new Integer(updateOrRetry),title,msg,dialogNewListener,themeName}, this, changeQuickRedirect, false, "0245d4a403844e57f2aee04c874d36db")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "showNewCheckDialogV2WithCustomUI",
                new String[]{"android.app.Activity", "int", "int", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener", "java.lang.String"}, "void");
        // The DialogClickListener adapter holds the final dialogNewListener, so a null listener
        // just makes both clicks do nothing.
        DialogUtils.showCheckDialog(activity, dialogPriority, updateOrRetry,
                title, msg, new DialogClickListener() {
            @Override
            public void clickConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ebf69f0639f768b85e8d33ca8f1d9fc")!=null){
                    return;
                }
                // Checked on each click, so the null check applies when the user clicks, not when
                // the dialog is shown.
                if (dialogNewListener != null) {
                    dialogNewListener.clickConfirm();
                }
            }

            @Override
            public void clickCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4273595ba78576a0082d3b442bd6459c")!=null){
                    return;
                }
                if (dialogNewListener != null) {
                    dialogNewListener.clickCancel();
                }
            }
        }, themeName);
        moduleApiMonitor.onApiExit("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService",
                "com.bytedance.ttgame.module.thanos.impl.ThanosService", "showNewCheckDialogV2WithCustomUI",
                new String[]{"android.app.Activity", "int", "int", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener", "java.lang.String"}, "void");
    }

}
