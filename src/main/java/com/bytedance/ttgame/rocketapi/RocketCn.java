/*
 * Provides the public SDK entry point as a lazily created singleton. It forwards most calls to an
 * IRocketCnApi service that the private constructor looks up once from ModuleManager.
 * Initialization is the one path with its own logic. init checks whether a compliance component is
 * installed and whether the SDK config asks for privacy protection. If both hold, the real
 * initialization waits for the user's agreement, and when agreement is missing the privacy dialog
 * is shown from the current top activity. initSdk then runs the service's init on the main thread.
 * Nearly all other methods are one-line delegations, and a few of them guard against a missing
 * service.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * RocketCn SDK 入口
 */
public final class RocketCn {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance rather than a partly built one.
     */
    private static volatile RocketCn sInstance;
    /**
     * Service that carries out the SDK work. It stays null if the constructor's lookup throws.
     * isAgreedPrivacyProtection is the only method that retries the lookup later.
     */
    private IRocketCnApi rocketCnApi;

    private RocketCn() {
        // Any Throwable from the lookup is swallowed, so construction always succeeds. The guarded
        // methods below then do nothing or return null instead of failing.
        try {
            rocketCnApi = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The first, unsynchronized check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static RocketCn getInstance() {
        if (sInstance == null) {
            synchronized (RocketCn.class) {
                if (sInstance == null) {
                    sInstance = new RocketCn();
                }
            }
        }
        return sInstance;
    }

    public final void setSDKConfig(Map<String, Object> configMap) {
        // Guarded delegation: with no service, the config map is dropped without any signal to the
        // caller.
        if (rocketCnApi != null) {
            rocketCnApi.setSDKConfig(configMap);
        }
    }

    /**
     * Returns null when the service lookup failed, so callers must handle a null config.
     */
    public final SdkConfig getSDKConfig() {
        if (rocketCnApi != null) {
            return rocketCnApi.getSDKConfig();
        }
        return null;
    }

    /**
     * Same guard as getSDKConfig: null means either no service or whatever null the service itself
     * returns.
     */
    public final String getDownloadSource() {
        if (rocketCnApi != null) {
            return rocketCnApi.getDownloadSource();
        }
        return null;
    }

    /**
     * Forwards the base context to the service. It is a no-op when the service lookup failed.
     */
    public final void initAfterAttachBaseContext(Context base) {
        if (rocketCnApi != null) {
            rocketCnApi.initAfterAttachBaseContext(base);
        }
    }

    /**
     * Chooses how to start the SDK. Without a compliance component, or with protection turned off
     * in the config, initSdk runs at once. With protection on and already agreed, initSdk also
     * runs at once. With protection on but not agreed, the dialog is shown if a top activity
     * exists. Otherwise only a log line is written and initialization does not happen on this
     * call.
     */
    public final void init(Application app, InitCallback callback, IModuleApi... modules) {
        // Short-circuit order matters here. The SDK config is read only when a compliance
        // component exists, so a build without that component never reaches
        // isOpenPrivacyProtection.
        if (!hasComponent("compliance") || !isOpenPrivacyProtection()) {
            Log.e("gsdk_init", "init: 没有privacy组件，直接初始化");
            initSdk(app, callback, modules);
        } else {
            Log.e("gsdk_init", "init: 当前包含个人信息保护指引组件");
            // This call may itself retry the service lookup if the constructor failed to obtain
            // it.
            boolean agreedPrivacyProtection = isAgreedPrivacyProtection();
            if (!agreedPrivacyProtection) {
                // The lifecycle service holds the top activity only through a weak reference. When
                // no reference or no live activity is available, only a log line is written and
                // initSdk is not reached on this path.
                final WeakReference<Activity> topActivity = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
                final Activity activity = topActivity != null ? topActivity.get() : null;
                if (activity != null) {
                    Log.e("gsdk_init", "init: 当前未同意个人信息保护指引，开始获得topactivity + " + activity);
                    // The service reports the user's choice as a Boolean. True continues into
                    // initSdk with the same arguments that init received.
                    privacyProtection(activity, new ICallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            if (!data) {
                                // Declining ends the whole process with status 0 instead of
                                // initializing. The caller's InitCallback is never invoked in that
                                // case.
                                System.exit(0);
                            } else {
                                initSdk(app, callback, modules);
                            }
                        }

                        @Override
                        public void onFailed(Boolean data) {

                        }
                    });
                } else {
                    Log.e("gsdk_init", "init: 无法根据app获得activity");
                }
            } else {
                Log.e("gsdk_init", "init: 当前已经同意了个人信息保护指引");
                initSdk(app, callback, modules);
            }
        }


    }

    /**
     * A component counts only if it is registered and has at least one implementation. For
     * example, a null component gives false, and a component with zero impls also gives false.
     */
    private boolean hasComponent(String moduleName) {
        Component component = ModuleManager.INSTANCE.getComponent(moduleName);
        boolean hasComponent = component != null && component.getImpls().size() != 0;
        return hasComponent;
    }

    /**
     * Reads the isNeedPrivacyProtection flag from the SdkConfig held by the main internal service.
     * It is consulted only after hasComponent("compliance") returned true.
     */
    private boolean isOpenPrivacyProtection() {
        // 判断是否需要指引
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return service.getSdkConfig().isNeedPrivacyProtection;
    }

    /**
     * Common end point of every init path. When the service is missing nothing runs, and the
     * InitCallback is never called.
     */
    private void initSdk(final Application app, final InitCallback callback, final IModuleApi[] modules) {
        if (rocketCnApi != null) {
            // Detects the main thread by comparing against the main Looper's thread, because the
            // service's init is run only on that thread.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // Posting makes init asynchronous. This method returns before the service's init
                // has started.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        rocketCnApi.init(app, callback, modules);
                    }
                });
            } else {
                rocketCnApi.init(app, callback, modules);
            }
        }
    }

    /**
     * From here on, most methods delegate without the null check used above. They rely on the
     * constructor's lookup having succeeded.
     */
    public final String getDeviceID(Context context) {
        return rocketCnApi.getDeviceID(context);
    }

    public final String getInstallID(Context context) {
        return rocketCnApi.getInstallID(context);
    }

    public final String getSdkOpenId(Context context) {
        return rocketCnApi.getSdkOpenId(context);
    }

    public final void initOnHomeActivity(Context context) {
        rocketCnApi.initOnHomeActivity(context);
    }

    /**
     * Results arrive through the callback; this method returns nothing synchronously.
     */
    public final void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.login(activity, callback);
    }

    public final void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.zennoRioLogin(activity, callback);
    }

    public final void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.logout(activity, callback);
    }

    public final boolean isCloudRuntime() {
        return rocketCnApi.isCloudRuntime();
    }

    public final boolean isLogin() {
        return rocketCnApi.isLogin();
    }

    public final void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        rocketCnApi.pay(activity, payInfo, callback);
    }

    public final void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        rocketCnApi.queryGoods(context, params, callback);
    }

    /**
     * Activity results are forwarded unchanged so the service can match the request codes it
     * issued.
     */
    public final void onActivityResult(int code, int resultCode, Intent data) {
        rocketCnApi.onActivityResult(code, resultCode, data);
    }

    /**
     * Variant that also passes the activity receiving the result.
     */
    public final void onActivityResultForCurrent(Activity activity, int code, int resultCode, Intent data) {
        rocketCnApi.onActivityResultForCurrent(activity, code, resultCode, data);
    }

    /**
     * Generic lookup of a module API by interface class. It returns null when the service is
     * missing.
     */
    public final <T extends IModuleApi> T getComponent(Class<T> clazz) {
        if (rocketCnApi != null) {
            return rocketCnApi.getComponent(clazz);
        }
        return null;
    }

    public final void exit(Context context, IExitCallback callback) {
        rocketCnApi.exit(context, callback);
    }

    public final void onNewIntent(Activity activity, Intent intent) {
        rocketCnApi.onNewIntent(activity, intent);
    }

    public final void onRestart(Activity activity) {
        rocketCnApi.onRestart(activity);
    }

    /**
     * Unlike its neighbours, this method does not use the service. It releases the BootManager
     * singleton instead.
     */
    public final void onDestroy() {
        BootManager.getInstance().onRelease();
    }

    public final void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        rocketCnApi.onAccountStatusChangedListener(activity, listener);
    }

    public final Map<String, String> getBasicData(Context context) {
        return rocketCnApi.getBasicData(context);
    }

    public final void isEmulator(IEmulatorCallback<Boolean> callback) {
        rocketCnApi.isEmulator(callback);
    }

    /**
     * Deprecated login entry points that still forward to the matching service methods.
     */
    @Deprecated
    public final void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginToutiao(activity, callback);
    }

    @Deprecated
    public final void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginDouyin(activity, callback);
    }

    public final void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginVistor(activity, callback);
    }

    /**
     * The platform code and auth code are passed through as given; they are not checked here.
     */
    public final void loginWithAuthCode(Activity activity, int platform, String authCode, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.loginWithAuthCode(activity, platform, authCode, callback);
    }

    /**
     * Role events (enterGame, createNewRole, roleLevelUp, roleExit) each forward a CpUploadInfo
     * with the activity and nothing else.
     */
    public final void enterGame(Activity activity, CpUploadInfo info) {
        rocketCnApi.enterGame(activity, info);
    }

    public final boolean isAvailable(String type) {
        return rocketCnApi.isAvailable(type);
    }

    public final void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.createNewRole(activity, cpUploadInfo);
    }

    public final void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.roleLevelUp(activity, cpUploadInfo);
    }

    public final void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        rocketCnApi.roleExit(activity, cpUploadInfo);
    }

    /**
     * not recommended
     */
    @Deprecated
    public final void loginNoUI(Activity activity, int tokenType, IAccountCallback<UserInfoResult> callback) {
        // Deprecated entry point, and the same service call that authLogin makes.
        rocketCnApi.loginNoUI(activity, tokenType, callback);
    }

    /**
     * auth login
     */
    public final void authLogin(Activity activity, int tokenType, IAccountCallback<UserInfoResult> callback) {
        // Forwards to loginNoUI, so its behaviour matches the deprecated method exactly.
        rocketCnApi.loginNoUI(activity, tokenType, callback);
    }

    /**
     * is can auto loginNoUI
     */
    public final boolean isCanAutoLoginNoUI() {
        return rocketCnApi.isCanAutoLoginNoUI();
    }

    public final boolean isFirstLogin() {
        return rocketCnApi.isFirstLogin();
    }

    /**
     * The public name differs from the service method it calls, setGMPatchVersion.
     */
    public final void setPatchVersion(Context context, String patchVersion) {
        rocketCnApi.setGMPatchVersion(context, patchVersion);
    }

    public final void openProtocolPanel(Activity activity) {
        rocketCnApi.openProtocolPanel(activity);
    }

    /**
     * Retries the service lookup when the constructor failed. Unlike the constructor, the lookup
     * here is not wrapped, so an exception from ModuleManager reaches the caller.
     */
    public final boolean isAgreedPrivacyProtection() {
        if (rocketCnApi == null) {
            rocketCnApi = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
        }
        return rocketCnApi.isAgreedPrivacyProtection();
    }

    public final void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        rocketCnApi.privacyProtection(activity, callback);
    }

    /**
     * Overload that forwards an extra message string with the dialog request.
     */
    public final void privacyProtection(Activity activity, String msg, ICallback<Boolean> callback) {
        rocketCnApi.privacyProtection(activity, msg, callback);
    }

    /**
     * Registers the callback that receives the JSON payloads exchanged through
     * channelGeneralAction.
     */
    public final void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        rocketCnApi.registerChannelGeneralCallback(callback);
    }

    public final void channelGeneralAction(JSONObject jsonObject) {
        rocketCnApi.channelGeneralAction(jsonObject);
    }

    public final void verifyActivationCodeWithoutUI(Activity activity, String activationCode, IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.verifyActivationCodeWithoutUI(activity, activationCode, callback);
    }

    public final void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        rocketCnApi.protocolAddress(activity, callback);
    }

    public final boolean isHeadsetPlugged(Context context) {
        return rocketCnApi.isHeadsetPlugged(context);
    }

    /**
     * Pairs with headsetUnregisterReceiver. Both only forward, so any tracking of registrations
     * lives in the service.
     */
    public final void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        rocketCnApi.headsetRegisterReceiver(context, callback);
    }

    public final void headsetUnregisterReceiver(Context context) {
        rocketCnApi.headsetUnregisterReceiver(context);
    }

    public final boolean isCharging(Context context) {
        return rocketCnApi.isCharging(context);
    }

    /**
     * Pairs with batteryUnregisterReceiver in the same way as the headset methods.
     */
    public final void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        rocketCnApi.batteryRegisterReceiver(context, callback);
    }

    public final void batteryUnregisterReceiver(Context context) {
        rocketCnApi.batteryUnregisterReceiver(context);
    }

    /**
     * Returns the level as a double, exactly as the service computes it.
     */
    public final double getBatteryLevel(Context context) {
        return rocketCnApi.getBatteryLevel(context);
    }

    public final void setDebug(Context context, boolean flag) {
        rocketCnApi.setDebug(context, flag);
    }

    /**
     * Forwards the flag and host to the service method setBoe.
     */
    public final void setBOEEnable(Context context, boolean flag, String host) {
        rocketCnApi.setBoe(context, flag, host);
    }

    public final void setSandboxEnable(Context context, boolean flag) {
        rocketCnApi.setSandbox(context, flag);
    }

    public final void setRNDebugEnable(Context context, boolean flag) {
        rocketCnApi.setRNDebugEnable(context, flag);
    }

    /**
     * Unlike the other debug queries, this one takes no Context.
     */
    public final boolean isDebugEnable() {
        return rocketCnApi.isDebugEnable();
    }

    public final boolean isBOEEnable(Context context) {
        return rocketCnApi.isBOEEnable(context);
    }

    public final boolean isSandboxEnable(Context context) {
        return rocketCnApi.isSandboxEnable(context);
    }

    public final boolean isRNDebugEnable(Context context) {
        return rocketCnApi.isRNDebugEnable(context);
    }

    /**
     * Two brightness pairs exist: screen brightness here and in setScreenBrightness, and the
     * current window's brightness in the pair below.
     */
    public final float getScreenBrightness(Activity activity) {
        return rocketCnApi.getScreenBrightness(activity);
    }

    public final void setScreenBrightness(Activity activity, float value) {
        rocketCnApi.setScreenBrightness(activity, value);
    }

    public final void setCurrentWindowBrightness(Activity activity, float value) {
        rocketCnApi.setCurrentWindowBrightness(activity, value);
    }

    public final float getCurrentWindowBrightness(Activity activity) {
        return rocketCnApi.getCurrentWindowBrightness(activity);
    }

    public final void getLatestUserInfo(Activity activity, ILoginInfoCallback loginInfoCallback) {
        rocketCnApi.getLatestUserInfo(activity, loginInfoCallback);
    }

    /**
     * Synchronous counterpart of getLatestUserInfo, returning the service's LatestUserInfo
     * directly.
     */
    public final LatestUserInfo getLatestUserInfoSync() {
        return rocketCnApi.getLatestUserInfoSync();
    }

    public final boolean checkProtocolVersion() {
        return rocketCnApi.checkProtocolVersion();
    }

    /**
     * The public name differs from the service method it calls, scanQRCodeLogin; the QR content
     * string is passed unchanged.
     */
    public final void authQRCodeLogin(Context context, String qrCodeContent, IQRCodeLoginCallback callback) {
        rocketCnApi.scanQRCodeLogin(context, qrCodeContent, callback);
    }

    /**
     * The from value is passed through as an int; its meaning is defined by the service.
     */
    public final void realNameVerify(Activity activity, int from, final IRealNameCallback<RealNameUserInfoResult> callback) {
        rocketCnApi.realNameVerify(activity, from, callback);
    }

    public final void secondRealNameVerify(Activity activity, String userName, String idCard, final IRealNameCallback<RealNameUserInfoResult> callback) {
        rocketCnApi.secondRealNameVerify(activity, userName, idCard, callback);
    }

    public final boolean isVerify() {
        return rocketCnApi.isVerify();
    }

    /**
     * Asynchronous check that reports through the listener, unlike the boolean isVerify.
     */
    public final void isVerifyV2(Activity activity, IRealVerifyListener realNameListener) {
        rocketCnApi.isVerifyV2(activity, realNameListener);
    }

    public final void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        rocketCnApi.checkRealNameResult(activity, callback);
    }

    /**
     * The int result comes from the service and is returned unchanged, as it is for the overload
     * and openBindMobilePanel.
     */
    public final int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        return rocketCnApi.openUserCenter(activity, callback);
    }

    public final int openUserCenter(Activity activity, boolean guideLogin, IAccountCallback<UserInfoResult> callback) {
        return rocketCnApi.openUserCenter(activity, guideLogin, callback);
    }

    public final int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        return rocketCnApi.openBindMobilePanel(activity, callback);
    }

    public final boolean isCurrentAccountBindPhone() {
        return rocketCnApi.isCurrentAccountBindPhone();
    }

    public final boolean isCurrentAccountBindTT() {
        return rocketCnApi.isCurrentAccountBindTT();
    }

    public final boolean isCurrentAccountBindDY() {
        return rocketCnApi.isCurrentAccountBindDY();
    }

    public final boolean checkHasBindTapTap() {
        return rocketCnApi.checkHasBindTapTap();
    }

    /**
     * Result is delivered through the callback as a ReleaseResult.
     */
    public final void releaseGuest(ICallback<ReleaseResult> callback) {
        rocketCnApi.releaseGuest(callback);
    }

    /**
     * Forwards a single service call whose name covers both logout and token expiry.
     */
    public final void logoutAndSetTokenExpired(IAccountCallback<UserInfoResult> callback) {
        rocketCnApi.logoutAndSetTokenExpired(callback);
    }

    /**
     * Pairs with isUnderTrimSubProcess, which reports the service's state.
     */
    public final void enableSubProcessTrim() {
        rocketCnApi.enableSubProcessTrim();
    }

    public final boolean isUnderTrimSubProcess() {
        return rocketCnApi.isUnderTrimSubProcess();
    }

    public final boolean isDRNoneBlockOpEnable() {
        return rocketCnApi.isDRNoneBlockOpEnable();
    }

    /**
     * The timeout is forwarded as given; its unit is defined by the service.
     */
    public final void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback callback) {
        rocketCnApi.fetchDeviceInfo(timeout, callback);
    }

    /**
     * Both timestamps and the method name are passed through unchanged to the service's log
     * upload.
     */
    public final void uploadLog(long yesterdayTimeStrap, long todayTimeStrap, String methodName, IGLogUploadCallback callback) {
        rocketCnApi.uploadLog(yesterdayTimeStrap, todayTimeStrap, methodName, callback);
    }

    /**
     * Returns the start time recorded by the service, not one measured in this class.
     */
    public final long getApplicationStartTime() {
        return rocketCnApi.getApplicationStartTime();
    }
}
