/*
 * Implements the account service: it prepares token handling and remote settings on init, opens
 * the login, user-center and phone-binding screens, runs login flows that have no screen, and
 * answers questions about the current user and real-name status. Most entry points store the
 * caller's callback in a field and hand the work to a screen or helper. The outcome comes back
 * later as a LoginStatusEvent or AccountManageEvent on the default EventBus, and the matching
 * onEvent branch reports to the stored callback and usually clears it. The current user is read
 * from the AccountResponseManager singleton on each call, and the auto-login and first-login flags
 * live in shared preferences. init must run first because it subscribes this object to EventBus,
 * and most public methods are wrapped in onApiEnter/onApiExit calls on moduleApiMonitor.
 */
package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.account.api.g;
import com.bytedance.sdk.account.impl.h;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.CountDownTimer;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.passport.IBdTuringService;
import com.bytedance.ttgame.module.account.toutiao.account.api.AccountManageEvent;
import com.bytedance.ttgame.module.account.toutiao.account.api.AccountManageResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTRealNameInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTRealNameStatus;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.RealNameApi;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.RealNameStatus;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.RealNameStatusResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.token.b;
import com.ss.android.token.d;

import gsdk.impl.account.toutiao.LoginRequestUtil;
import gsdk.impl.account.toutiao.AccountLoginEntry;
import gsdk.impl.account.toutiao.RealNameRequest;
import gsdk.impl.account.toutiao.ReleaseGuestManager;
import gsdk.impl.account.toutiao.LoginErrorMessages;
import gsdk.impl.account.toutiao.QrcodeLoginManager;
import gsdk.impl.account.toutiao.AccountPreferences;
import gsdk.impl.account.toutiao.UserDataResponse;
import gsdk.impl.account.toutiao.PhoneBindDialog;
import gsdk.impl.account.toutiao.UserCenterDialog;
import gsdk.impl.account.toutiao.LoginSessionHelper;
import gsdk.impl.account.toutiao.AuthCodeLoginHandler;
import gsdk.impl.account.toutiao.LoginTypeChecker;
import gsdk.impl.account.toutiao.LogoutDeviceHelper;
import gsdk.impl.account.toutiao.AccountReportLogger;
import gsdk.impl.account.toutiao.ProtocolStatusCache;
import gsdk.impl.account.toutiao.RnLoginLauncher;
import gsdk.impl.account.toutiao.SdkInitializer;
import gsdk.impl.account.toutiao.AccountResponseManager;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeResult;
import gsdk.impl.account.toutiao.LoginWithoutUiManager;
import gsdk.impl.account.toutiao.LocalAccountStore;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TTAccountService implements ITTAccountService {

    private static final String TAG = "gsdk_account_ttaccountservice";
    /**
     * Remote config entry whose "phone_num_reg" value, URL-encoded, becomes the phone-number
     * pattern in AccountConstants.AuthConfig.
     */
    private static final String SETTINGS_ID = "gsdk_account_config"; //参数配置id
    /**
     * Remote config entry read in fetchSettings, where USERCENTER_USE_ACTIVITY is looked up inside
     * it.
     */
    private static final String GSDK_ACCOUNT_SETTING_KEY = "gsdk_account";
    /**
     * Used twice: as the field name inside the gsdk_account JSON, and as the shared-preferences
     * key the value is copied to.
     */
    private static final String USERCENTER_USE_ACTIVITY = "usercenter_use_activity";
    private static boolean isRequestVisitorUpgrade;

    /**
     * Guard timer for an auto-login started from openPanelNative. It is non-null only while that
     * guard runs, and it is set back to null when the timer stops early or finishes.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set by openLoginPanel, and answered then cleared by a type-1 LoginStatusEvent.
     * openPanelNative also fails it directly when LoginActivity cannot be started.
     */
    private ICallback<TTUserInfoResult> openPanelCallback;
    /**
     * Set by visitorBindPhoneSuccess, and answered then cleared by a type-3 LoginStatusEvent.
     */
    private ICallback<TTUserInfoResult> openBindCallback;
    /**
     * Set by openUserCenter. Type-5 and type-9 events reach it only while
     * openUserCenterWithOperateType is false.
     */
    private ICallback<TTUserInfoResult> openUserCenterCallback;
    /**
     * Set by openUserCenterWithOperateType. Type-5 and type-9 events reach it only while the flag
     * of the same name is true.
     */
    private ICallback<TTUserInfoResult> openUserCenterWithOperateTypeCallback;
    /**
     * Answered and cleared by a type-4 LoginStatusEvent, with success only when the result's error
     * code is 0.
     */
    private ICallback<TTUserInfoResult> verifyNameCallback;
    /**
     * Set by openBindMobilePanel, and answered through AccountManageEvent types 0 and 3. Only type
     * 3 clears it.
     */
    private ICallback<AccountManageResult> openBindMobilePanel;
    /**
     * Shared by every screenless login entry: loginWithToken, loginWithZennoRioMobileToken,
     * loginWithAuthCode and loginWithoutUI. A type-6 LoginStatusEvent answers and clears it, so
     * overlapping calls replace each other's callback.
     */
    private ICallback<TTUserInfoResult> openPanelWithOutUICallback;

    /**
     * Picks which of the two user-center callbacks type-5 and type-9 events go to. openUserCenter
     * sets it false and openUserCenterWithOperateType sets it true, so the last user-center opener
     * wins.
     */
    private boolean openUserCenterWithOperateType;

    /**
     * Runs in every process that creates the service. The token setup, passport sync and
     * remote-settings listeners run only in the main process.
     */
    @Override
    public void init(TTAccountConfig config) {
        //API耗时打点--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");

        // 检查重复初始化
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a repeated init from subscribing twice, since
            // greenrobot EventBus throws when a subscriber that is already registered is
            // registered again.
            EventBus.getDefault().register(this);
        }


        // Every later step uses this application context, so the main internal service must
        // already be registered with ModuleManager.
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // 初始化host，并注册到TokenSDK
        AccountPreferences.setContext(mainInternalService.getAppContext());
        // Preferences get the context before SdkInitializer starts, so anything SdkInitializer
        // reads from AccountPreferences already has a context.
        SdkInitializer.getInstance().init(mainInternalService.getAppContext());

        // Keeps the token registration and listener setup out of secondary processes, where the
        // repeated work or duplicate listeners would run for nothing.
        if (ProcessUtils.isInMainProcess(mainInternalService.getAppContext())) {
            // Runs before the token configuration below and is a one-time step, guarded by a
            // preference flag inside the method.
            syncAccountInfoToPassport();
            // A new ArrayList copies the channel's host list, so the chained builder below gets
            // its own list instead of the shared constant.
            ArrayList<String> hosts = new ArrayList<>(ChannelConstants.BSDK_SERVER_HOST_URL_TOKEN_LIST);

            // The first chained value works out as 10 * 60 * 1000 = 600,000 milliseconds, which is
            // ten minutes.
            b tokenConfig = new b()
                    .a(10 * 60 * 1000L) // milliseconds
                    .a(true)
                    .a(hosts);

            d.a(mainInternalService.getAppContext(), tokenConfig);

            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                // On each update, the listener re-reads this entry, URL-decodes "phone_num_reg" as
                // UTF-8 and stores it as the phone pattern. For example, "%5E1%5Cd%7B10%7D%24"
                // becomes "^1\d{10}$". A literal plus sign must arrive as %2B, because URLDecoder
                // turns '+' into a space.
                cacheService.addRemoteUpdateListener(SETTINGS_ID, new IRemoteConfigListener() {
                    @Override
                    public void onUpdate() {
                        // A missing key makes getString throw. The Throwable catch logs it and
                        // leaves the previously stored pattern unchanged, so a bad update never
                        // clears the pattern.
                        try {
                            JSONObject jsonObject = cacheService.optJsonObject(SETTINGS_ID);
                            String encodeRegx = jsonObject.getString("phone_num_reg");
                            String regx = URLDecoder.decode(encodeRegx, "UTF-8");
                            AccountConstants.AuthConfig.phoneNumReg = regx;
                        } catch (Throwable e) {
                            LoginLogger.e(TAG, e);
                        }
                    }
                }, true);
            }
            // Adds two more remote listeners, for the user-center display flag and the protocol
            // checkbox type. It runs only inside the main-process branch.
            fetchSettings(mainInternalService.getAppContext());
        }

        //API耗时打点--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
    }

    /**
     * Sends the dynamic login page a map of startup values. If that page fails to load or is
     * degraded, it falls back to the native LoginActivity. The result reaches the caller later
     * through a type-1 event.
     */
    @Override
    public void openLoginPanel(final Activity activity, ICallback<TTUserInfoResult> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        // Stored before anything is launched, because both the dynamic page and the native
        // fallback report through the type-1 LoginStatusEvent and not through a return value.
        this.openPanelCallback = callback;

        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("operationType", "login");
        // Read through the registered account service, which reads the "is_auto_login" preference
        // and defaults to false.
        customParams.put("canAutoLogin", ModuleManager.INSTANCE.getService(ITTAccountService.class).isAutoLogin());

        // 传递 抖音一键登录实验 参数给前端
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The experiment key comes from a string resource, and the A/B test service turns it into
        // the value passed on unchanged.
        String experiKey = mainInternalService.getAppContext().getResources().getString(R.string.ab_douyin_onekey);
        String experiValue = ModuleManager.INSTANCE.getService(IABTestService.class).getExperimentValue(experiKey);
        customParams.put("douyinOneClickLoginExperiment", experiValue);

        String logoUrl = (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("logo_url");
        customParams.put("logoUrl", logoUrl);

        // Whether the panel may be dismissed is decided by LoginPanelManager and passed through as
        // a boolean.
        boolean limitLoginSetting = LoginPanelManager.isCanBeClosed();
        customParams.put("canBeClosed", limitLoginSetting);
        customParams.put("loginId", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());

        //sdk配置中，可输出游客登录弹框，默认输出
        boolean enableVisitorLoginAlert = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().rawConfig.optBoolean("enable_visitor_login_alert", true);
        // Defaults to true when the raw SDK config has no "enable_visitor_login_alert" key.
        customParams.put("enableVisitorLoginAlert", enableVisitorLoginAlert);

        //处理安全服务相关的
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        // The secure service is optional. Without it, the emulator wait time is left out of the
        // map entirely instead of being sent as zero.
        if (secureService != null) {
            customParams.put("emulatorJudgmentWaitTimeMillis", secureService.emulatorJudgmentWaitTime());
        }

        //处理登录方式排序的
        List<Integer> sort = new ArrayList<>();
        // Builds the order of login types the page shows. Type 2 is always included, while 4, 3
        // and 16 are each dropped when LoginTypeChecker disables them. Type 1 needs either no
        // secure service or canShowVisitor() to return true. With nothing disabled the list is [4,
        // 2, 1, 3, 16]. With type 3 disabled and the visitor type hidden it is [4, 2, 16].
        if (!LoginTypeChecker.isDisabled(4)) {
            sort.add(4);
        }
        sort.add(2);
        if (null == secureService || secureService.canShowVisitor()) {
            sort.add(1);
        }
        if (!LoginTypeChecker.isDisabled(3)) {
            sort.add(3);
        }
        if (!LoginTypeChecker.isDisabled(16)) {
            sort.add(16);
        }

        customParams.put("loginSort", sort);
        IGameSdkConfigService gameSdkConfig = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Records when the panel was first asked to show, as wall-clock milliseconds.
        gameSdkConfig.setFirstLoginShowTime(System.currentTimeMillis());

        // Logging is skipped when no log service is registered. The whole customParams map goes
        // into the log line.
        if (null != ModuleManager.INSTANCE.getService(IGLogService.class)) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("openLoginPanel")
                    .setCurrentLogic("customData: " + customParams)
                    .build());
        }

        // Opening the dynamic module is asynchronous. This method returns before any page appears,
        // and later behaviour comes through the listener below.
        RnLoginLauncher.INSTANCE.openAccountRnModule(activity, customParams, new IDynamicListener() {
            @Override
            public void onFailed(String error) {
                // A failed load falls back to the native screen with the same activity, so
                // openPanelCallback still gets the result.
                openPanelNative(activity);
            }

            @Override
            public void onDegrade(HashMap<String, Object> data) {
                // A degrade is handled exactly like a failure, and the degrade data is ignored.
                openPanelNative(activity);
            }

            @Override
            public void onError(GSDKError error) {
                // Unlike onFailed, an error only logs and opens no fallback. openPanelCallback
                // stays pending until a type-1 event arrives.
                if (null != ModuleManager.INSTANCE.getService(IGLogService.class)) {
                    ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                            .setCurrentClass(getClass().getSimpleName())
                            .setCurrentMethod("openLoginPanel")
                            .setCurrentLogic("openRNPage, onError: " + error)
                            .build());
                }
            }

            @Override
            public void onPageCreated() {

            }

            @Override
            public void onWindowCreated(String type) {
                // When a window is created, the activity is registered as the dialog context for
                // the verification service. The WeakReference lets the activity be
                // garbage-collected after it is destroyed.
                IBdTuringService bdTuringService = ModuleManager.INSTANCE.getService(IBdTuringService.class);
                bdTuringService.registerDialogContext(new WeakReference<>(activity));
            }

            @Override
            public void onMessage(UnityMessage msg) {

            }
        });
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

    }

    /**
     * Starts LoginActivity. When auto-login is on, it first marks a login as running and starts a
     * 60-second guard that clears that mark if nothing else does.
     */
    private void openPanelNative(Context context) {
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        if (accountService.isAutoLogin()) {
            IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            // Returns early when a login is already marked as running. The duplicate request is
            // only logged, and openPanelCallback is not notified.
            if (gameSdkConfigService.isLogining()) {
                LoginLogger.e(TAG, "openLoginPanel -> duplicate openLoginPanel operation in openLoginPanel");
                return;
            }
            // The mark is set before the timer starts, so the first tick already sees isLogining
            // as true and the timer keeps running.
            gameSdkConfigService.setIsLogining(true);
            // Only one guard timer may run at a time, so any earlier timer is cancelled before it
            // is replaced.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                LoginLogger.e(TAG, "openLoginPanel -> cancel last countDownTimer");
            }
            // 自动登录时，创建进行中的状态记录，超时60s自动结束登录
            countDownTimer = new CountDownTimer(60000, 1000) {

                // Fires every 1000 ms. Once some other code has cleared isLogining, the timer
                // cancels itself and nulls the field, which ends the guard early. While the login
                // is still running, the tick does nothing.
                @Override
                public void onTick(long millisUntilFinished) {
                    if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).isLogining()) {
                        return;
                    }
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        LoginLogger.d(TAG, "auto login finish countDownTimer cancel");
                    }
                }

                @Override
                public void onFinish() {
                    // Reached only if the login never finished within 60000 ms, that is sixty
                    // one-second ticks. Forcing isLogining to false stops a stalled login from
                    // blocking every later openPanelNative call through the duplicate check.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    countDownTimer = null;
                    LoginLogger.d(TAG, "auto login countDownTimer finish");
                    if (null != ModuleManager.INSTANCE.getService(IGLogService.class)) {
                        ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                                .setCurrentClass(getClass().getSimpleName())
                                .setCurrentMethod("openPanelNative")
                                .setCurrentLogic("countDownTimer finish")
                                .build());
                    }
                }
            };
            countDownTimer.start();
            LoginLogger.d(TAG, "auto login start countDownTimer");
        }

        // Logs the auto-login flag for both branches, after the timer decision.
        if (null != ModuleManager.INSTANCE.getService(IGLogService.class)) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("openPanelNative")
                    .setCurrentLogic("isAutoLogin: " + accountService.isAutoLogin())
                    .build());
        }
        // Any exception from starting the activity is turned into a failure on openPanelCallback
        // instead of being thrown to the caller.
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            TTUserInfoResult jsTTUserInfoResult = new TTUserInfoResult();
            // -105999 is placed in both code fields of GSDKError, and the exception message is
            // kept as the detail text.
            jsTTUserInfoResult.gsdkError = new GSDKError(-105999, "客户端内部错误", -105999, e.getMessage());
            LoginLogger.e(TAG, "start activity failed: " + e.getMessage());
            openPanelCallback.onFailed(jsTTUserInfoResult);
        }
    }

    /**
     * Reads the current user on each call, so it reflects logins and clearLocalAccount
     * immediately.
     */
    @Override
    public boolean isLogin() {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isLogin", new String[]{}, "boolean");

        TTUserInfo info = AccountResponseManager.getInstance().getCurrentUserInfo();
        // Both a null user and a user whose id is 0 count as logged out.
        boolean result = info != null && 0 != info.getUserId();
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isLogin", new String[]{}, "boolean");
        return result;
    }

    @Override
    public TTUserInfo getUserInfo() {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");

        TTUserInfo result = AccountResponseManager.getInstance().getCurrentUserInfo();

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        return result;
    }

    @Override
    public UserInfoData getUserInfoData() {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");

        // Built from getUserInfo(), so the monitor records a nested getUserInfo enter and exit
        // inside this call.
        UserInfoData result = AccountResponseManager.getInstance().toUserInfoData(getUserInfo());

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        return result;
    }

    /**
     * The Context must really be an Activity, because it is cast twice and a plain application
     * context would throw ClassCastException. The result reaches the callback later through
     * LoginStatusEvent types 5 and 9.
     */
    @Override
    public int openUserCenter(final Context context, ICallback<TTUserInfoResult> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenter", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "int");

        // Switches event routing to openUserCenterCallback. A pending callback from
        // openUserCenterWithOperateType stays in its field but no longer receives type-5 results.
        openUserCenterWithOperateType = false;
        this.openUserCenterCallback = callback;

        LoginLogger.d(TAG, "用户中心dialog样式");
        ((Activity) context).runOnUiThread(() -> {
            // The dialog is built and shown on the UI thread, because callers may invoke this
            // method from a worker thread.
            UserCenterDialog userCenterDialog = new UserCenterDialog();
            userCenterDialog.show((Activity) context);
        });

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenter", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "int");
        // Always returns 0, because the dialog is posted to the UI thread and has not been shown
        // yet when this method returns.
        return 0;
    }

    @Override
    public void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void registerLoginCallback(ILoginStatusListener callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerLoginCallback", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener"}, "void");
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "registerLoginCallback", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.ILoginStatusListener"}, "void");
    }

    /**
     * Reads the "is_auto_login" preference, which defaults to false. If there is no application
     * context yet it also returns false, and both paths close the monitor call before returning.
     */
    @Override
    public boolean isAutoLogin() {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            boolean result = SpUtil.getSharedPreferences("is_auto_login", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
            //统计api耗时--end
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
            return result;
        }
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        return false;
    }

    /**
     * Reading the flag also consumes it. The stored value defaults to true and is then overwritten
     * with false, so the first call on a fresh install returns true and every later call returns
     * false. Without a context it returns false and writes nothing.
     */
    @Override
    public boolean isFirstLogin() {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            boolean result = SpUtil.getSharedPreferences("is_first_login", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true);
            // The write happens on every call with a context, not only the first one, and always
            // stores false.
            SpUtil.setSharedPreferences("is_first_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            //统计api耗时--end
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
            return result;
        }
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isFirstLogin", new String[]{}, "boolean");
        return false;
    }


    /**
     * Logs the current user out locally. It resets the in-memory and config user state and the
     * auto-login flag right away, and moves the database bookkeeping for that user to a background
     * thread.
     */
    @Override
    public void clearLocalAccount() {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
        // Start time for the clear-account report. The report covers only the synchronous part,
        // because the background task below is not awaited.
        final long start = System.currentTimeMillis();

        // Captured before the reset on the next lines, so the background task and the report still
        // have the user who was logged out.
        final TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();

        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        Context context = mainInternalService.getAppContext();
        String offMessage = context.getResources().getString(R.string.gsdk_account_log_off_success);
        GAccountToast.newBuilder(context, offMessage);

        // 重置游戏游戏用户状态
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
        // After this line, isLogin() returns false and getUserInfo() returns null.
        AccountResponseManager.getInstance().setCurrentUserInfo(null);
        // 重置自动登录状态
        SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

        // Database work runs on AsyncTask's shared thread pool, so this method returns before the
        // rows change.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no user captured there is nothing to store, and the task does nothing.
                    if (null != userInfo) {
                        UserInfoDao userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
                        UserInfoData userInfoData = AccountResponseManager.getInstance().toUserInfoData(userInfo);
                        // The account is saved through LocalAccountStore and then deleted from the
                        // DAO. setCleared(false) runs only when the save returned true and the
                        // delete removed at least one row.
                        boolean isProcessSucceed = LocalAccountStore.saveAccount(userInfoDao, userInfoData);
                        boolean isActiveSessionExist = userInfoDao.deleteAccount(userInfoData) > 0;
                        if (isActiveSessionExist && isProcessSucceed) {
                            //Set the current clear status
                            LocalAccountStore.setCleared(false);
                        }
                    }

                } catch (Exception e) {
                    // Any database failure is only logged. The in-memory logout above has already
                    // happened and is not undone.
                    LoginLogger.e(TAG, e);
                }
            }
        });

        // Reports the elapsed milliseconds and the user id only when someone was logged in.
        if (null != userInfo) {
            AccountReportLogger.reportClearAccount((System.currentTimeMillis() - start), userInfo.getUserId());
        }
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService",
                "clearLocalAccount", new String[]{}, "void");
    }

    /**
     * Routes login-flow results to the stored callbacks. With no threadMode set, EventBus calls
     * this on the posting thread, so callbacks can run on a worker thread, for example the
     * executor used by loginWithoutUI.
     */
    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            // Type 1 is the login panel result. Success needs a result, non-null data and error
            // code 0, and anything else goes to onFailed, possibly with a null result. The
            // callback is cleared either way, so each openLoginPanel gets one answer.
            case 1:
                if (openPanelCallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().gsdkError.getCode() == 0) {
                    openPanelCallback.onSuccess(event.getUserInfo());
                } else {
                    openPanelCallback.onFailed(event.getUserInfo());
                }
                openPanelCallback = null;
                break;
            // Type 3 is the visitor bind result. Non-null data alone counts as success, and the
            // error code is not checked here.
            case 3:
                if (openBindCallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null) {
                    openBindCallback.onSuccess(event.getUserInfo());
                } else {
                    openBindCallback.onFailed(event.getUserInfo());
                }
                openBindCallback = null;
                break;
            // Type 4 decides by the error code alone. It needs a non-null gsdkError with code 0
            // and does not look at data.
            case 4:
                if (verifyNameCallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().gsdkError != null && event.getUserInfo().gsdkError.getCode() == 0) {
                    verifyNameCallback.onSuccess(event.getUserInfo());
                } else {
                    verifyNameCallback.onFailed(event.getUserInfo());
                }
                verifyNameCallback = null;
                break;
            // Type 5 carries operations done inside the user center. These two guards return when
            // the callback for the active mode is missing, so events for a user center that is not
            // open are dropped.
            case 5: {
                // 用户中心内的操作，按 operationType 分发
                if (openUserCenterCallback == null && !openUserCenterWithOperateType) {
                    return;
                }
                if (openUserCenterWithOperateTypeCallback == null && openUserCenterWithOperateType) {
                    return;
                }
                TTUserInfoResult result = event.getUserInfo();
                // A null result fails the active mode's callback with null and keeps the callback,
                // because the user center may still be open.
                if (result == null) {
                    if (openUserCenterWithOperateType) {
                        openUserCenterWithOperateTypeCallback.onFailed(null);
                    } else {
                        openUserCenterCallback.onFailed(null);
                    }
                    break;
                }
                switch (result.operationType) {
                    // These operation types reach only the operate-type callback. In plain
                    // openUserCenter mode they are dropped. The callback is kept for later
                    // operations, and each event succeeds only when gsdkError is present with code
                    // 0.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 9:
                    case 17:
                    case 18:
                    case 21:
                    case 22:
                        if (openUserCenterWithOperateType && openUserCenterWithOperateTypeCallback != null) {
                            if (result == null || result.gsdkError == null || result.gsdkError.getCode() != 0) {
                                openUserCenterWithOperateTypeCallback.onFailed(result);
                            } else {
                                openUserCenterWithOperateTypeCallback.onSuccess(result);
                            }
                        }
                        break;
                    // Type 7 reaches whichever callback matches the mode, using the same code-0
                    // rule. In both modes the callback is kept.
                    case 7:
                        if (openUserCenterWithOperateType) {
                            if (result == null || result.gsdkError == null || result.gsdkError.getCode() != 0) {
                                openUserCenterWithOperateTypeCallback.onFailed(result);
                            } else {
                                openUserCenterWithOperateTypeCallback.onSuccess(result);
                            }
                        } else {
                            if (result == null || result.gsdkError == null || result.gsdkError.getCode() != 0) {
                                openUserCenterCallback.onFailed(result);
                            } else {
                                openUserCenterCallback.onSuccess(result);
                            }
                        }
                        break;
                    // Type 8 ends the session with success. The operate-type callback gets the
                    // full result while the plain one gets null, and the callback that was called
                    // is cleared.
                    case 8:
                        if (openUserCenterWithOperateType) {
                            openUserCenterWithOperateTypeCallback.onSuccess(result);
                            openUserCenterWithOperateTypeCallback = null;
                        } else {
                            openUserCenterCallback.onSuccess(null);
                            openUserCenterCallback = null;
                        }
                        break;
                    // Closing the user center drops both callbacks without calling either one, so
                    // a caller waiting on them receives nothing for the close.
                    case 10:
                        LoginLogger.d(TAG, "close user center");
                        if (openUserCenterWithOperateTypeCallback != null) {
                            openUserCenterWithOperateTypeCallback = null;
                        }
                        if (openUserCenterCallback != null) {
                            openUserCenterCallback = null;
                        }
                        break;
                    // Type 19 is reported only in operate-type mode, always as success, and the
                    // callback is kept.
                    case 19:
                        if (openUserCenterWithOperateType) {
                            openUserCenterWithOperateTypeCallback.onSuccess(result);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            // Type 6 answers the shared screenless login callback. Success needs a result,
            // non-null data, a non-null gsdkError and code 0, and the callback is cleared after
            // either outcome.
            case 6: {
                if (openPanelWithOutUICallback == null) {
                    return;
                }
                TTUserInfoResult result = event.getUserInfo();
                if (result != null && result.data != null && result.gsdkError != null && result.gsdkError.getCode() == 0) {
                    openPanelWithOutUICallback.onSuccess(event.getUserInfo());
                } else {
                    openPanelWithOutUICallback.onFailed(event.getUserInfo());
                }
                openPanelWithOutUICallback = null;
                break;
            }
            // Type 9 is answered with success. Plain mode gets null, while operate-type mode gets
            // a new result whose operationType is 8, the same shape a type-5/8 event delivers. The
            // matching callback is then cleared.
            case 9:
                if (openUserCenterCallback != null && !openUserCenterWithOperateType) {
                    openUserCenterCallback.onSuccess(null);
                    openUserCenterCallback = null;
                } else if (openUserCenterWithOperateTypeCallback != null && openUserCenterWithOperateType) {
                    TTUserInfoResult result = new TTUserInfoResult();
                    result.operationType = 8;

                    openUserCenterWithOperateTypeCallback.onSuccess(result);
                    openUserCenterWithOperateTypeCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes phone-binding results to openBindMobilePanel. Type 0 reports the outcome and keeps
     * the callback, while type 3 ends the flow.
     */
    @Subscribe
    public void onEvent(AccountManageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            // Success needs gsdkError with code 0. The callback is not cleared here, so a later
            // type-3 event can still reach it.
            case 0:
                if (openBindMobilePanel == null) {
                    return;
                }
                if (event.getResult() != null && event.getResult().gsdkError != null && event.getResult().gsdkError.getCode() == 0) {
                    openBindMobilePanel.onSuccess(event.getResult());
                } else {
                    openBindMobilePanel.onFailed(event.getResult());
                }
                break;
            case 3:
                if (openBindMobilePanel == null) {
                    return;
                }
                // Only a result of type 19 is reported, as success. For any other type the
                // callback is cleared without being called.
                if (event.getResult().type == 19) {
                    openBindMobilePanel.onSuccess(event.getResult());
                }
                openBindMobilePanel = null;
                break;
            default:
                break;
        }
    }

    /**
     * No current user fails with -109800. A user of type 1 is answered at once with the locally
     * held token and isFromPassport false. Every other type is handed with the device id to
     * LoginRequestUtil, which answers the callback itself.
     */
    @Override
    public void getLatestUserInfoForZennoRio(String deviceId,ICallback<LatestUserInfoForZennoRio> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        TTUserInfo currentUser = getUserInfo();
        if (currentUser == null) {
            if (null != callback) {
                LatestUserInfoForZennoRio failedResult = new LatestUserInfoForZennoRio();
                failedResult.gsdkError = new GSDKError(-109800, LoginErrorMessages.getErrorMessage(-109800));
                callback.onFailed(failedResult);
            }
            // The monitor exit is recorded before the early return, so this path also closes its
            // enter/exit pair.
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }
        int userType = currentUser.getUserType();
        if (userType == 1) {
            if (null != callback) {
                LatestUserInfoForZennoRio latestUserInfoForZennoRio = new LatestUserInfoForZennoRio();
                latestUserInfoForZennoRio.gsdkError = new GSDKError(0, "success");
                latestUserInfoForZennoRio.userType = userType;
                // Reads the current user again instead of using currentUser, so the token comes
                // from whatever user is current at this moment.
                latestUserInfoForZennoRio.token = getUserInfo().getToken();
                latestUserInfoForZennoRio.isFromPassport = false;
                callback.onSuccess(latestUserInfoForZennoRio);
            }

        } else {
            LoginRequestUtil.Companion.requestGenVerifyTicket(deviceId,userType, callback);
        }
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getLatestUserInfoForZennoRio", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The callback is both stored for the type-6 event route and passed straight to loginByType
     * along with the platform id and token.
     */
    @Override
    public void loginWithToken(Activity activity, int platformId, String token, ICallback<TTUserInfoResult> iCallback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        this.openPanelWithOutUICallback = iCallback;
        AccountLoginEntry.INSTANCE.loginByType(activity, platformId, token, iCallback);
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Same pattern as loginWithToken. It stores the callback for type-6 events and passes it to
     * the access-token login as well.
     */
    @Override
    public void loginWithZennoRioMobileToken(Activity activity, String token, ICallback<TTUserInfoResult> iCallback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithZennoRioMobileToken", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        this.openPanelWithOutUICallback = iCallback;
        AccountLoginEntry.INSTANCE.loginWithAccessToken(activity, token, iCallback);
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithZennoRioMobileToken", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void loginWithAuthCode(Activity activity, int platform, String authCode, ICallback<TTUserInfoResult> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        // Clears the login session state before a new auth-code login starts.
        LoginSessionHelper.clear();

        // Platform ids 4, 3 and 12 each start an AuthCodeLoginHandler with their own Platform
        // constant. Any other id starts no login, and the callback is still stored.
        switch (platform) {
            case 4:
                AuthCodeLoginHandler douyinAuthCodeHandler = new AuthCodeLoginHandler(activity, Platform.Aweme, authCode);
                douyinAuthCodeHandler.login();
                break;
            case 3:
                AuthCodeLoginHandler toutiaoAuthCodeHandler = new AuthCodeLoginHandler(activity, Platform.Toutiao, authCode);
                toutiaoAuthCodeHandler.login();
                break;
            case 12:
                AuthCodeLoginHandler aolAuthCodeHandler = new AuthCodeLoginHandler(activity, Platform.Aoligame, authCode);
                aolAuthCodeHandler.login();
                break;
        }
        // Stored only after the handler's login() has been started. The result arrives as a type-6
        // event that reads this field.
        this.openPanelWithOutUICallback = callback;
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Only stores the callback. The bind result comes later as a type-3 LoginStatusEvent, which
     * calls and clears it.
     */
    @Override
    public void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> iCallback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "visitorBindPhoneSuccess", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        this.openBindCallback = iCallback;
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "visitorBindPhoneSuccess", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void loginWithoutUI(Activity activity, int platform, ICallback<TTUserInfoResult> iCallback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithoutUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        // The whole login runs as a task on executor 3, so this method returns at once. The
        // adapter below turns the helper's UserInfoResponse into a type-6 LoginStatusEvent, which
        // onEvent delivers to openPanelWithOutUICallback.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(3).submit(() -> {
            ICallback<UserInfoResponse> callback = new ICallback<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse userInfoResponse) {
                    handleSuccess(userInfoResponse);
                }

                @Override
                public void onFailed(UserInfoResponse userInfoResponse) {
                    handleFailure(userInfoResponse);
                }

                private void handleSuccess(UserInfoResponse userInfoResponse) {
                    // Posts only when a stored callback and a response both exist. Otherwise
                    // nothing is posted and the caller is not told.
                    if (openPanelWithOutUICallback != null && userInfoResponse != null) {
                        TTUserInfoResult tmpResult = new TTUserInfoResult();
                        tmpResult.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                        // Data is the current user at this moment, and the error code and message
                        // are copied from the response. onEvent treats code 0 with non-null data
                        // as success.
                        tmpResult.gsdkError = new GSDKError(userInfoResponse.code, userInfoResponse.message);
                        LoginStatusEvent event = new LoginStatusEvent(tmpResult, 6);
                        EventBus.getDefault().post(event);
                    }
                }

                // Failure always posts. ITTAccountErrorHandleService converts the response into
                // the error, and the data still carries whatever user is current.
                private void handleFailure(UserInfoResponse userInfoResponse) {
                    TTUserInfoResult tmpResult = new TTUserInfoResult();
                    tmpResult.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                    tmpResult.gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse);
                    LoginStatusEvent event = new LoginStatusEvent(tmpResult, 6);
                    EventBus.getDefault().post(event);
                }
            };
            LoginWithoutUiManager helper = new LoginWithoutUiManager();
            // Assigned on the executor thread just before loginNormal starts, so the callback is
            // in place before the helper can report.
            this.openPanelWithOutUICallback = iCallback;
            helper.loginNormal(activity, platform, callback);
        });
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "loginWithoutUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The Context must be an Activity, because of the casts. The bundle flag
     * "is_independent_open_bind_mobile" is set to true, and results come back through
     * AccountManageEvent types 0 and 3.
     */
    @Override
    public void openBindMobilePanel(Context context, ICallback<AccountManageResult> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openBindMobilePanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.openBindMobilePanel = callback;

        LoginLogger.d(TAG, "绑定手机号dialog样式");
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_independent_open_bind_mobile", true);
        ((Activity) context).runOnUiThread(() -> {
            PhoneBindDialog bindMobileLauncher = new PhoneBindDialog();
            bindMobileLauncher.show((Activity) context, bundle);
        });

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openBindMobilePanel", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Without a current user, the answer is false for every type.
     */
    @Override
    public boolean hasBindLoginType(int type) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");

        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        if (userInfo == null) {
            //统计api耗时--end
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
            return false;
        }
        // Types 2, 3, 4 and 16 each check that their matching account field is non-empty. For
        // example, type 2 with a mobile of "" gives false. Other types give false, and every
        // branch closes the monitor call before returning.
        switch (type) {
            case 2:
                //统计api耗时--end
                boolean result = !TextUtils.isEmpty(userInfo.mobile);
                moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
                return result;
            case 3:
                //统计api耗时--end
                result = !TextUtils.isEmpty(userInfo.toutiaoName);
                moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
                return result;
            case 4:
                //统计api耗时--end
                result = !TextUtils.isEmpty(userInfo.awemeName);
                moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
                return result;
            case 16:
                //统计api耗时--end
                result = !TextUtils.isEmpty(userInfo.getTaptapName());
                moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
                return result;
            default:
                //统计api耗时--end
                moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "hasBindLoginType", new String[]{"int"}, "boolean");
                return false;
        }
    }

    /**
     * 将当前账号信息同步到passport，只执行一次
     */
    private void syncAccountInfoToPassport() {
        // The preference flag limits this to one run per app data. The session calls happen only
        // when auto-login is on.
        if (!SpUtil.getSharedPreferences("has_sync_accountinfo_to_passport", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false)) {
            if (isAutoLogin()) {
                g accountSession = h.a(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                accountSession.a(true);
                accountSession.b();
            }
            // The flag is set even when auto-login was off, so an install that starts without
            // auto-login never performs the sync later.
            SpUtil.setSharedPreferences("has_sync_accountinfo_to_passport", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
    }

    /**
     * Like openUserCenter, but routes results to the operate-type callback. That route receives
     * many more operation types (0–4, 7, 8, 9, 17–22) and mostly keeps the callback between them.
     */
    @Override
    public void openUserCenterWithOperateType(Context context, ICallback<TTUserInfoResult> openUserCenterWithOperatorTypeCallback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenterWithOperateType", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        this.openUserCenterWithOperateTypeCallback = openUserCenterWithOperatorTypeCallback;
        // Set after the callback is stored, and the dialog is posted afterwards, so both values
        // are in place before any type-5 event.
        openUserCenterWithOperateType = true;

        LoginLogger.d(TAG, "用户中心dialog样式");
        ((Activity) context).runOnUiThread(() -> {
            UserCenterDialog userCenterDialog = new UserCenterDialog();
            userCenterDialog.show((Activity) context);
        });

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openUserCenterWithOperateType", new String[]{"android.content.Context", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Asks the server whether the current user has passed real-name verification. Every failure is
     * reported with isVerify and needParentVerify both false.
     */
    @Override
    public void isVerify(ICallback<TTRealNameStatus> callback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
                "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService",
                "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isVerify", new String[]{
                        "com.bytedance.ttgame.framework.module.callback.ICallback"
                }, "void");

        IRetrofit retrofit;
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // Chooses one of four base URLs: the merged account host or the fixed host, each replaced
        // by its sandbox host when sdkConfig.mIsSandBox is set. A new Retrofit instance is created
        // on every call.
        if (retrofitService.needMergeAccountHost()) {
            String baseUrl = ChannelConstants.GSDK_SERVER_URL;
            if (ChannelConstants.sdkConfig.mIsSandBox) {
                baseUrl = "https://api-sandbox-a.example/";
            }
            retrofit = retrofitService.createNewRetrofit(baseUrl);
        } else {
            String baseUrl = "https://api.example/";
            if (ChannelConstants.sdkConfig.mIsSandBox) {
                baseUrl = "https://api-sandbox-b.example/";
            }
            retrofit = retrofitService.createNewRetrofit(baseUrl);
        }

        RealNameApi apiService = retrofit.create(RealNameApi.class);

        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        HashMap<String, Object> params = new HashMap<>();
        // Without a current user there is no request. The callback fails synchronously with
        // -109800 and "please login.".
        if (userInfo != null) {
            params.put("token", userInfo.getToken());
            Call<RealNameStatusResponse> call = apiService.queryRealNameStatus(true, params);
            call.enqueue(new Callback<RealNameStatusResponse>() {
                @Override
                public void onResponse(Call<RealNameStatusResponse> call, SsResponse<RealNameStatusResponse> response) {
                    RealNameStatusResponse body = response.body();
                    // A null body is reported as -3000. Otherwise the server's code and message
                    // are copied, and success needs code 0 together with a non-null data block.
                    if (body != null) {
                        RealNameStatus status = body.data;
                        TTRealNameStatus ttRealNameStatus = new TTRealNameStatus();
                        ttRealNameStatus.code = body.code;
                        ttRealNameStatus.message = body.message;
                        if (ttRealNameStatus.code == 0 && status != null) {
                            ttRealNameStatus.isVerify = status.isVerified;
                            ttRealNameStatus.needParentVerify = status.needParentVerify;
                            callback.onSuccess(ttRealNameStatus);
                        } else {
                            ttRealNameStatus.isVerify = false;
                            ttRealNameStatus.needParentVerify = false;
                            callback.onFailed(ttRealNameStatus);
                        }
                    } else {
                        TTRealNameStatus ttRealNameStatus = new TTRealNameStatus();
                        ttRealNameStatus.code = -3000;
                        ttRealNameStatus.isVerify = false;
                        ttRealNameStatus.needParentVerify = false;
                        callback.onFailed(ttRealNameStatus);
                    }
                }

                // Transport failures also use -3000, with the throwable's message.
                @Override
                public void onFailure(Call<RealNameStatusResponse> call, Throwable t) {
                    TTRealNameStatus ttRealNameStatus = new TTRealNameStatus();
                    ttRealNameStatus.code = -3000;
                    ttRealNameStatus.message = t.getMessage();
                    ttRealNameStatus.isVerify = false;
                    ttRealNameStatus.needParentVerify = false;
                    callback.onFailed(ttRealNameStatus);
                }
            });
        } else {
            TTRealNameStatus ttRealNameStatus = new TTRealNameStatus();
            ttRealNameStatus.code = -109800;
            ttRealNameStatus.message = "please login.";
            ttRealNameStatus.isVerify = false;
            ttRealNameStatus.needParentVerify = false;
            callback.onFailed(ttRealNameStatus);
        }

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isVerify", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Same flow as isVerify, but it uses the account Retrofit from createAccountBsdkRetrofit and
     * returns the stored real name and identity number.
     */
    @Override
    public void checkRealNameResult(ICallback<TTRealNameInfo> callback) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "checkRealNameResult", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
        RealNameApi apiService = retrofit.create(RealNameApi.class);
        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        HashMap<String, Object> params = new HashMap<>();
        if (userInfo != null) {
            params.put("token", userInfo.getToken());
            Call<UserDataResponse> call = apiService.queryRealNameInfo(true, params);
            call.enqueue(new Callback<UserDataResponse>() {
                @Override
                public void onResponse(Call<UserDataResponse> call, SsResponse<UserDataResponse> response) {
                    UserDataResponse body = response.body();
                    if (body != null) {
                        RealNameRequest detail = body.data;
                        TTRealNameInfo ttRealNameInfo = new TTRealNameInfo();
                        ttRealNameInfo.code = body.code;
                        ttRealNameInfo.message = body.message;
                        // A non-zero code or a missing data block fails the callback with the
                        // server's code and message, and realName and identityNumber are left
                        // unset.
                        if (ttRealNameInfo.code == 0 && detail != null) {
                            ttRealNameInfo.realName = detail.realName;
                            ttRealNameInfo.identityNumber = detail.identityNumber;
                            callback.onSuccess(ttRealNameInfo);
                        } else {
                            callback.onFailed(ttRealNameInfo);
                        }
                    } else {
                        TTRealNameInfo ttRealNameInfo = new TTRealNameInfo();
                        ttRealNameInfo.code = -3000;
                        callback.onFailed(ttRealNameInfo);
                    }
                }

                @Override
                public void onFailure(Call<UserDataResponse> call, Throwable t) {
                    TTRealNameInfo ttRealNameInfo = new TTRealNameInfo();
                    ttRealNameInfo.code = -3000;
                    ttRealNameInfo.message = t.getMessage();
                    callback.onFailed(ttRealNameInfo);
                }
            });
        } else {
            TTRealNameInfo ttRealNameInfo = new TTRealNameInfo();
            ttRealNameInfo.code = -109800;
            // The not-logged-in failure uses code -109800 with a localized message from the string
            // resources.
            ttRealNameInfo.message = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_not_login);
            callback.onFailed(ttRealNameInfo);
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "checkRealNameResult", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The wrapper routes success to ReleaseGuestManager.handleReleaseResult together with the
     * caller's callback, which then decides the final answer. Failure is logged and forwarded
     * unchanged.
     */
    @Override
    public void releaseGuest(ICallback<ReleaseGuestResult> releaseCallback) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        LoginLogger.d(TAG, "releaseGuest in ttaccountservice");
        ICallback releaseGuestCallback = new ICallback<ReleaseGuestResult>() {
            public void onSuccess(ReleaseGuestResult data) {
                handleSuccess(data);
            }

            public void onFailed(ReleaseGuestResult data) {
                handleFailure(data);
            }

            private void handleSuccess(ReleaseGuestResult releaseResult) {
                LoginLogger.d(TAG, "releaseGuest in ttaccountservice onSuccess");
                ReleaseGuestManager.INSTANCE.handleReleaseResult(releaseResult, releaseCallback);
            }

            private void handleFailure(ReleaseGuestResult releaseResult) {
                // The failure log uses the result's gsdkError, so a failure result is expected to
                // carry one.
                LoginLogger.e(TAG, "releaseGuest in ttaccountservice onFailed:" + releaseResult.gsdkError.toString());
                releaseCallback.onFailed(releaseResult);
            }
        };

        ReleaseGuestManager.INSTANCE.releaseGuest(releaseGuestCallback);

        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Two checks come before the scan is handled. An empty unique id fails with -109800, and a
     * user of type 1 fails with -105080. Otherwise QrcodeLoginManager handles the scanned device
     * info and answers the callback.
     */
    @Override
    public void scanQRCodeLogin(final Context context, final String deviceInfo, final ICallback<GSDKError> callback) {
        // api耗时打点--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

        TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
        String uniqueId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        if (TextUtils.isEmpty(uniqueId)) {
            callback.onFailed(new GSDKError(-109800, LoginErrorMessages.getErrorMessage(-109800)));
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }
        // Reads the user captured before the unique-id check. It relies on a non-empty unique id
        // meaning a current user exists.
        if (userInfo.getUserType() == 1) {
            callback.onFailed(new GSDKError(-105080, LoginErrorMessages.getErrorMessage(-105080)));
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }

        QrcodeLoginManager.INSTANCE.onQrcodeScanned(context, deviceInfo, callback);
        // api耗时打点--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Registers two remote-config listeners. Each one fetches the cache service again when it
     * fires and applies a value only when its JSON object is non-empty.
     */
    private void fetchSettings(final Context context) {
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            cacheService.addRemoteUpdateListener(GSDK_ACCOUNT_SETTING_KEY, new IRemoteConfigListener() {
                @Override
                public void onUpdate() {
                    ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                    JSONObject jsonObject = cacheService.optJsonObject(GSDK_ACCOUNT_SETTING_KEY);
                    if (jsonObject.length() > 0) {
                        LoginLogger.d(TAG, "gsdkAccountJson:" + jsonObject);
                        // optBoolean defaults to false. A non-empty object without the key, such
                        // as {"other":1}, therefore stores false and does not keep the earlier
                        // preference.
                        SpUtil.setSharedPreferences(USERCENTER_USE_ACTIVITY, jsonObject.optBoolean(USERCENTER_USE_ACTIVITY), context);
                    }
                }
            }, true);
            cacheService.addRemoteUpdateListener("gsdkCheckboxStatus", new IRemoteConfigListener() {
                @Override
                public void onUpdate() {
                    ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                    JSONObject jsonObject = cacheService.optJsonObject("gsdkCheckboxStatus");
                    if (jsonObject.length() > 0) {
                        LoginLogger.d(TAG, "gsdkCheckboxStatusJson:" + jsonObject);
                        // optInt defaults to 0, so a non-empty object without
                        // "protocol_select_type" sets the select type to 0.
                        ProtocolStatusCache.setSelectType(jsonObject.optInt("protocol_select_type"));
                    }
                }
            }, true);
        }
    }

    @Override
    public void initOnHomeActivity(Activity activity) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void afterLogout(Context context) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");

        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Forwards both outcomes of the device logout unchanged to logoutCallback, with the same
     * response object.
     */
    @Override
    public void logoutAndSetTokenExpired(ICallback<BaseResponse> logoutCallback) {
        //统计api耗时--start
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "logoutAndSetTokenExpired", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        ICallback logoutHelperCallback = new ICallback<BaseResponse>() {
            public void onSuccess(BaseResponse response) {
                handleSuccess(response);
            }

            public void onFailed(BaseResponse response) {
                handleFailure(response);
            }

            private void handleSuccess(BaseResponse response) {
                logoutCallback.onSuccess(response);
            }

            private void handleFailure(BaseResponse response) {
                logoutCallback.onFailed(response);
            }
        };
        LogoutDeviceHelper.INSTANCE.logoutDevice(logoutHelperCallback);
        //统计api耗时--end
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "logoutAndSetTokenExpired", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    // Succession codes and the account history without UI are the no-UI login manager's.
    @Override
    public void createSuccessionCode(String password, ICallback<TTSuccessionCodeResult> callback) {
        // Each call creates a new LoginWithoutUiManager. These delegations share no state with the
        // callback fields above, and they are not wrapped in monitor calls.
        new LoginWithoutUiManager().createSuccessionCode(password, callback);
    }

    @Override
    public void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        new LoginWithoutUiManager().querySuccessionCode(callback);
    }

    @Override
    public void changeSuccessionCode(Activity activity, String password, ICallback<TTSuccessionCodeResult> callback) {
        new LoginWithoutUiManager().changeSuccessionCode(activity, password, callback);
    }

    @Override
    public void loginNoUIWithSuccessionCode(Activity activity, TTSuccessionCodeInfo successionCodeInfo, ICallback<TTUserInfoResult> callback) {
        // The session is cleared neither here nor in the other delegations. The helper receives
        // the activity, the code info, a fixed true and the callback.
        new LoginWithoutUiManager().loginWithSuccessionCode(activity, successionCodeInfo, true, callback);
    }

    @Override
    public void getHistoryAccounts(ICallback<List<UserInfoData>> callback) {
        // The history list comes straight from the helper's query, and this class does not filter
        // or sort it.
        new LoginWithoutUiManager().queryAllUserInfo(callback);
    }

    @Override
    public void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> callback) {
        // The row to delete and the Boolean outcome are passed straight through to the helper.
        new LoginWithoutUiManager().removeUserInfo(userInfoData, callback);
    }

    /**
     * Declared last, but Java runs field initializers during construction, so the monitor exists
     * before any method can be called. Each call passes module, interface, class, method name,
     * parameter types and return type as strings.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
}
