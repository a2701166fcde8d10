package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import gsdk.impl.main.DEFAULT.DebugLog;
import gsdk.impl.main.DEFAULT.DeviceInitHelper;
import gsdk.impl.main.DEFAULT.DidInitManager;
import gsdk.impl.main.DEFAULT.InitCallbackDispatcher;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base IRocketCnApi implementation for the CN channel. Each method first offers the call to
 * PatchProxy, and a non-null result means a patch handled it, so the body below is skipped. Public
 * API methods are bracketed by moduleApiMonitor enter and exit calls that carry identical
 * descriptor strings.
 */
public class BaseCnChannel implements IRocketCnApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected IGLogService iGLogService;
    protected InitWraper initWraper = new InitWraper();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while an init is pending and cleared by whichever main-thread outcome answers the game.
     * Volatile so a write from any thread is seen by those callbacks.
     */
    private volatile boolean sIsInitializing = false;
    /**
     * Guards initDid so the did is requested only once.
     */
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    // Requests the device id only once; initialization completes when both the did and the channel are ready.
    private void initDid(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "34b89ecd74ff17cc085cca6d653d1eb7") != null) {
            return;
        }

        // The did request runs at most once per instance. didRequesting is never reset here, so
        // later calls return without doing anything, even after a failure.
        if (this.didRequesting.compareAndSet(false, true)) {

            if (this.iGLogService != null) {
                this.iGLogService.i("gsdk_init", "start initDid()");
            }

            ICallback<SdkEngineCallback> callback = new ICallback<SdkEngineCallback>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final SdkEngineCallback result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "75c72f28d8f042073fa126747ca1b261") != null) {
                        return;
                    }

                    // Results are moved to the main thread, so the init flags and initCallback are
                    // read and written there whichever thread delivered the result.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "95f1c7e7c172f81d57b631007b7d14dc") != null) {
                                return;
                            }

                            // With no game callback the whole result is dropped, including the
                            // patch fetch and the did-ready steps.
                            if (initCallback == null) {
                                return;
                            }

                            if (result != null) {
                                // A result with an empty did counts as a failure and reports the
                                // code and message it carries.
                                if (!TextUtils.isEmpty(result.did)) {
                                    // The remote patch is fetched only in the main process.
                                    if (isInMainProcess) {
                                        FrankiePatchManager.fetchRemotePatch();
                                    }
                                    // These steps run for every non-empty did, even when no init
                                    // is pending or the channel half is not ready.
                                    DeviceInitHelper.onDidReady(context);
                                    BaseCnChannel.this.onInitSuccess();
                                    reportInitStatus("init success", 0);

                                    // Secure params are set only if that service is registered.
                                    ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
                                    if (iSecureService != null) {
                                        iSecureService.setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                                    }

                                    // The did half is marked done first. Success is reported to
                                    // the game only when the channel half is also done; otherwise
                                    // nothing is reported from here.
                                    initWraper.isDidInitSuccess = true;
                                    if (initWraper.isChannelInitSuccess) {
                                        // The same callback goes to both requestDid and the
                                        // dispatcher, so sIsInitializing gates the game callback.
                                        // The first outcome clears it, and later outcomes do not
                                        // reach the game.
                                        if (sIsInitializing) {
                                            InitResult initResult = new InitResult();
                                            initResult.code = result.code;
                                            initResult.did = result.did;
                                            initCallback.onSuccess(initResult);
                                            DidInitManager.INSTANCE.reportInitResult(0, "success", false);
                                            sIsInitializing = false;
                                        }

                                        if ("bsdk".equals(config.sdkConfig.channel)) {
                                            hasSuccessForToutiao = true;
                                        }

                                        // The did is uploaded only when config, sdkConfig, appId
                                        // and channel are all present.
                                        if (config != null && config.sdkConfig != null && config.sdkConfig.appId != null && config.sdkConfig.channel != null) {
                                            BaseCnChannel.this.uploadDid(result.did);
                                        }
                                    }
                                } else {
                                    if (sIsInitializing) {
                                        // The wrapper is cleared before the game sees the failure.
                                        clearInitWraper();
                                        initCallback.onFailed(new GSDKError(result.code, result.message));

                                        // 上报初始化失败
                                        EventUtil.sendGsdkIntializationFail(String.valueOf(result.code), result.message);
                                        reportInitStatus("init fail", 1);
                                        sIsInitializing = false;
                                    }
                                }
                            } else {
                                // A null result maps to the fixed code -909999 with the localized
                                // init-error text.
                                if (sIsInitializing) {
                                    clearInitWraper();
                                    initCallback.onFailed(new GSDKError(-909999, context.getString(R.string.gsdk_init_error)));

                                    // 上报初始化失败
                                    EventUtil.sendGsdkIntializationFail(String.valueOf(-909999), "初始化失败");
                                    reportInitStatus("init fail", 1);

                                    sIsInitializing = false;
                                }
                            }

                        }
                    });
                }

                @Override
                public void onFailed(final SdkEngineCallback exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, "cb2b8c4fb1cc7997bd95e3514da76229") != null) {
                        return;
                    }

                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "42935d7a1a56167f8b2eb3e0f493442c") != null) {
                                return;
                            }

                            // If initCallback or exception is null, nothing is reported and
                            // sIsInitializing stays set, so a later outcome can still finish the
                            // init.
                            if (sIsInitializing) {
                                clearInitWraper();
                                if (initCallback != null && exception != null) {
                                    initCallback.onFailed(new GSDKError(exception.code, exception.message));

                                    // 上报初始化失败
                                    EventUtil.sendGsdkIntializationFail(String.valueOf(exception.code), exception.message);
                                    reportInitStatus("init fail", 1);
                                    sIsInitializing = false;
                                }
                            }
                        }
                    });
                }
            };

            if (iGLogService != null) {
                iGLogService.d("gsdk_init", "开始拉取did");
            }
            // Both calls receive the same callback object; the sIsInitializing checks above keep
            // the game from being answered twice.
            DidInitManager.INSTANCE.requestDid(context, callback);
            InitCallbackDispatcher.INSTANCE.dispatch(config.sdkConfig, callback, false);
        }
    }


    private boolean hasSuccessForToutiao = false;
    private boolean isInMainProcess = false;
    private boolean hasRequestCloud = false;
    /**
     * Starts the cloud load at most once. compareAndSetRequestState(1, 2) lets it start only if
     * the state was 1. hasRequestCloud is set whenever the service exists, so a failed state check
     * is not retried from here.
     */
    private void loadCloudInfoAfterDidReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b7c9cc9831135d68ed38679a62a86bf8") != null) {
            return;
        }

        if (!hasRequestCloud) {
            ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            if (cloudService != null) {
                if (cloudService.compareAndSetRequestState(1, 2)) {
                    DebugLog.debug("gsdk_request_cloud", "loadCloudInfoAfterDidReady");
                    cloudService.loadCloudInfo();
                }
                hasRequestCloud = true;
            }
        }
    }


    private IAccountService accountService;

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, this, changeQuickRedirect, false, "6d47990c5258f803a084edd8caedd7e4") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");

        PermissionController.checkPermission(activity, permissions, listener);

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }


    @Override
    public boolean isNeedPrivateVerify() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "498fc783e0e0a21e8bf8dacbdc2a574a");
        if (obj != null) {
            return (Boolean) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[0], "boolean");

        IPrivacyService privacyService = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        // Without a privacy service, verification is reported as not needed. The exit is recorded
        // on both return paths.
        if (privacyService != null) {

            final boolean result = privacyService.isNeedPrivateVerify();
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[0], "boolean");

            return result;

        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[0], "boolean");

        return false;
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b9166f914fd6d0162beee6e275bf2905") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");

        // The permission controller sees the result before the account service.
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        accountService.dispatchPermissionResult(activity, requestCode, permissions, grantResults);

        if (this.iGLogService != null) {
            this.iGLogService.d("gsdk_account", new GLogPathData.Builder("gsdk_init")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("dispatchPermissionResult")
                    .setCurrentLogic("requestCode: " + requestCode + ", permissions: "
                            + permissions + ", grantResults: " + grantResults )
                    .build());
        }

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");

    }

    @Override
    public boolean isAvailable(String key) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "d7bf13f8cedb290633a3be09e44172c5");
        if (obj != null) {
            return (Boolean) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAvailable", new String[]{"java.lang.String"}, "boolean");
        boolean isAvailable = this.accountService.isAvailable(key);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAvailable", new String[]{"java.lang.String"}, "boolean");

        return isAvailable;
    }

    protected ConfigParserCommon.Config config;

    @Override
    public Map<String, String> getBasicData(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "12bd6113e630876932905e9ca632a973");
        if (obj != null) {
            return (Map<String, String>) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBasicData", new String[]{"android.content.Context"}, "java.util.Map");

        // A new map per call, filled by NetUtil with the common request params.
        HashMap<String, String> hashMap = new HashMap<>();
        NetUtil.putCommonParams(hashMap, false);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBasicData", new String[]{"android.content.Context"}, "java.util.Map");

        return hashMap;
    }

    @Override
    public String getAppId(Context context) {

        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "30d7fe84cb520249d08225c902425fe0");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAppId", new String[]{"android.content.Context"}, "java.lang.String");

        // Empty string when sdkConfig is absent; config itself must already be set.
        String appId = (config.sdkConfig == null) ? "" : config.sdkConfig.appId;
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAppId", new String[]{"android.content.Context"}, "java.lang.String");

        return appId;
    }

    @Override
    public String getDeviceID(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1e7efbaad03754ed21b9d92d13e84b00");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getDeviceID", new String[]{"android.content.Context"}, "java.lang.String");
        // IMainInternalService must be registered, since the lookup is used without a null check.
        String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getDeviceID", new String[]{"android.content.Context"}, "java.lang.String");
        return deviceId;
    }

    @Override
    public String getInstallID(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2288e934c7021ba535418907bf48027b");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        String installId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        return installId;
    }

    @Override
    public String getSdkOpenId(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b269f31599232070aee0cbe5125c3e34");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        String sdkOpenId = this.accountService.getSdkOpenId(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");

        return sdkOpenId;
    }

    @Override
    public String getChannelOp(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1c10e614f4a0f13e414ed0f5a7a79f2e");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        // Empty string when sdkConfig is absent; config itself must already be set.
        String channelOp = (config.sdkConfig == null) ? "" : config.sdkConfig.getChannelOp();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");

        return channelOp;
    }

    @Override
    public String getChannel(Context context) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e8355a71474e5705633636b71d1e1c0d");
        if (obj != null) {
            return (String) obj.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannel", new String[]{"android.content.Context"}, "java.lang.String");
        String channel = ApplogUtils.getChannel(context, config.sdkConfig);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getChannel", new String[]{"android.content.Context"}, "java.lang.String");

        return channel;
    }

    protected InitCallback initCallback;

}
