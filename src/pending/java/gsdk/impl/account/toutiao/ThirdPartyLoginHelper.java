/*
 * Completes a third-party sign-in from an authorization code and turns the outcome into the SDK's
 * login state. startLogin passes the code with the platform id and name to accountService.a along
 * with a LoginCallback, whose g override calls handleLoginSuccess. That method sends a copy of the
 * returned aY into the object built by createPlatformCallback, whose a override converts the
 * response to UserInfoData and calls requestCnLogin. The loginCn result then reaches
 * handleLoginResponse, and outcomes end in an AccountSuccessCallback: onLoginSuccess stores the
 * user and posts a login event, while onBindSuccess clears state and posts the error. The
 * activity, platform and loginStartTime fields are shared across all these steps.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录帮助类
 *
 */
public class ThirdPartyLoginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "gsdk_account_auth_code_login_related_wrapper";
    private Activity activity;
    private String authCode;
    private com.bytedance.sdk.account.api.l accountService;
    private LoginCallback loginCallback;
    private Platform platform;
    /**
     * Set by startLogin; the success path subtracts it from its own timestamp to get the reported
     * duration.
     */
    private long loginStartTime;

    /**
     * Only stores the arguments and obtains the service; nothing is requested until startLogin is
     * called.
     */
    public ThirdPartyLoginHelper(Activity activity, Platform platform, String authCode) {
        this.platform = platform;
        this.authCode = authCode;
        this.activity = activity;

        // accountService stays null when the activity is null or already finishing, which turns
        // every later startLogin into a no-op.
        if (this.accountService == null) {
            if (activity != null && !activity.isFinishing()) {
                this.accountService = com.bytedance.sdk.account.impl.k.a();
            }
        }
    }

    public void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9a81648b5deb9ed4c05ad637aa33c62a") != null) {
            return;
        }
        // A null or empty authCode also makes this a no-op, with no callback or toast of any kind.
        if (!TextUtils.isEmpty(authCode) && accountService != null) {
            // Created once per helper and reused if startLogin is called again.
            if (loginCallback == null) {
                loginCallback = new LoginCallback();
            }
            // The start time is taken just before the request, so the reported duration includes
            // the wait for the reply.
            loginStartTime = System.currentTimeMillis();
            // authCode 第三方登录返回的认证授权码
            accountService.a(
                    this.platform.getPlatformId(),
                    this.platform.getPlatformName(),
                    this.authCode,
                    null,
                    false,
                    false,
                    null,
                    loginCallback
            );
        }
    }

    /**
     * Inner class, so its handlers can reach the helper's activity, platform and loginStartTime.
     */
    public class LoginCallback extends com.bytedance.sdk.account.i {
        public static ChangeQuickRedirect changeQuickRedirect;

        protected LoginCallback() {
        }

        @Override
        public void a(com.bytedance.sdk.account.api.call.b apiCall, int errorCode) {
            if (PatchProxy.proxy(new Object[]{apiCall, new Integer(errorCode)}, this, changeQuickRedirect, false, "d8646b1dba127c070592105653e1630c") != null) {
                return;
            }
            com.bytedance.sdk.account.api.call.h handler = (com.bytedance.sdk.account.api.call.h) apiCall;
            // errorCode plays no part in what the user sees; the toast text comes only from the
            // handler.
            showErrorToast(handler, errorCode);

        }

        @Override
        public void g(com.bytedance.sdk.account.api.call.b apiCall) {
            if (PatchProxy.proxy(new Object[]{apiCall}, this, changeQuickRedirect, false, "622037ef63d1684f01bae677f1906940") != null) {
                return;
            }
            com.bytedance.sdk.account.api.call.h handler = (com.bytedance.sdk.account.api.call.h) apiCall;
            handleLoginSuccess(handler);
        }

        /**
         * Does nothing unless both the handler and its aY are non-null.
         */
        public void handleLoginSuccess(com.bytedance.sdk.account.api.call.h handler) {
            if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, "b8c3740d8864848597e0c9fec1f6976d") != null) {
                return;
            }
            // endTime is taken here, before createPlatformCallback and the loginCn request, so the
            // reported duration stops at this callback and leaves out the later server login.
            long endTime = System.currentTimeMillis();

            if (handler != null && handler.aY != null) {
                // A fresh h built with (true, 0) carries only aY over from the received handler
                // before it is passed on.
                final com.bytedance.sdk.account.api.call.h trans = new com.bytedance.sdk.account.api.call.h(true, 0);
                trans.aY = handler.aY;

                com.bytedance.sdk.account.platform.base.a_2 callback = createPlatformCallback(activity, platform, new AccountSuccessCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginSuccess(UserInfoResponse userInfoResponse) {
                        if (PatchProxy.proxy(new Object[]{userInfoResponse}, this, changeQuickRedirect, false, "a863c6cdebd87850a4c1cdb558e9d74c") != null) {
                            return;
                        }

                        // Login state is applied only for code 0 with data: custom headers
                        // refresh, the current user is set from the converted data, a type 6
                        // LoginStatusEvent carries that user with a GSDKError built from code and
                        // message, and auto login is turned on.
                        if (userInfoResponse.code == 0 && userInfoResponse.data != null) {
                            UserInfoData userInfo = userInfoResponse.data;

                            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                            AccountResponseManager.getInstance().setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfo));
                            TTUserInfoResult data = new TTUserInfoResult();
                            data.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                            data.gsdkError = new GSDKError(userInfoResponse.code, userInfoResponse.message);
                            LoginStatusEvent event = new LoginStatusEvent(data, 6);
                            EventBus.getDefault().post(event);
                            SpUtil.setSharedPreferences("is_auto_login", true,
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        }

                        // The timing report runs whenever data is present, even when the code is
                        // non-zero. Example: loginStartTime 1000 and endTime 1850 report 850 ms.
                        if (userInfoResponse.data != null) {
                            AccountReportHelper.reportPhoneCodeLoginBsdkStatus(userInfoResponse.data.userId, endTime - loginStartTime);
                        }
                    }

                    @Override
                    public void onBindSuccess(UserInfoResponse userInfoResponse) {
                        if (PatchProxy.proxy(new Object[]{userInfoResponse}, this, changeQuickRedirect, false, "65669c289b6eb9a6ed4cd227f61d21ca") != null) {
                            return;
                        }
                        // The failure paths in this class route here: the b override, an ERROR
                        // resource and a non-zero code. It turns auto login off, resets the config
                        // user info and the current user, then posts the same type 6 event with
                        // the converted error, so listeners tell the outcomes apart by the error
                        // and the null user.
                        SpUtil.setSharedPreferences("is_auto_login", false,
                                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                        AccountResponseManager.getInstance().setCurrentUserInfo(null);

                        TTUserInfoResult data = new TTUserInfoResult();
                        data.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                        data.gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse);

                        LoginStatusEvent event = new LoginStatusEvent(data, 6);
                        EventBus.getDefault().post(event);
                    }
                });
                ((com.bytedance.sdk.account.platform.x) callback).a(trans);

                com.bytedance.sdk.account.user.c userAccount = handler.aY;
                String rawData = null;

                // rawData is built only for the debug log line below.
                if (userAccount != null && userAccount.a() != null) {
                    rawData = userAccount.b().toString();
                    LoginLogger.d(TAG, "rawData = " + rawData);
                }
            }
        }

        /**
         * Stays silent when the activity is null or finishing, or when the handler is null;
         * otherwise shows a long toast whose text is the handler's i field.
         */
        public void showErrorToast(com.bytedance.sdk.account.api.call.h handler, int errorCode) {
            if (PatchProxy.proxy(new Object[]{handler, new Integer(errorCode)}, this, changeQuickRedirect, false, "6fe60f0fc390c9a6d81708f78bdcfaa1") != null) {
                return;
            }
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                if (handler != null) {
                    Toast toast = Toast.makeText(activity, handler.i, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }

    /**
     * Returns null for a null context; otherwise records the login way in the config service
     * before building the callback, so that setting changes even if the callback never fires.
     */
    private com.bytedance.sdk.account.platform.base.a_2 createPlatformCallback(final Context context, Platform platform, final AccountSuccessCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, platform, callback}, this, changeQuickRedirect, false, "f2bcb630bb234451bd83babcca340043");
        if (result != null) {
            return (com.bytedance.sdk.account.platform.base.a_2) result.result;
        }
        com.bytedance.sdk.account.platform.base.a_2 authCallback;
        if (context == null) {
            return null;
        }

        // userType is computed once and captured by the a override, which stamps it on the
        // UserInfoData as loginWay.
        int userType = LoginPlatformUtil.getUserType(platform);


        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType));

        authCallback = new com.bytedance.sdk.account.platform.x(context, platform.getPlatformId(), platform.getPlatformName()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(com.bytedance.sdk.account.api.call.h response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "6216973ee5cc8c5244ebd630da6adaf6") != null) {
                    return;
                }
                UserInfoData userInfo = AccountResponseManager.getInstance().fromLoginCallResult(response);
                userInfo.loginWay = userType;
                LoginLogger.d(TAG, "onLoginSuccess: 第三方授权登录成功");
                String pollType = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType();
                requestCnLogin(platform, callback, response, userInfo, pollType);
            }

            @Override
            public void b(com.bytedance.sdk.account.api.call.h response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "6c66eaafcfe0aa2a8d8f1108cc3934da") != null) {
                    return;
                }
                // The passport error becomes a UserInfoResponse, so it goes through the same
                // onBindSuccess handling as server errors.
                UserInfoResponse userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportErrorToUserInfoResponse(response);
                LoginLogger.d(TAG, "onLoginFailed: 第三方授权登录失败, " + userInfoResponse);
                callback.onBindSuccess(userInfoResponse);
            }
        };
        return authCallback;
    }

    /**
     * The request is built only from config values, login_id and ui_flag read when createCall
     * runs; userInfo and successCallback are carried through to handleLoginResponse.
     */
    private void requestCnLogin(Platform platform, AccountSuccessCallback successCallback, com.bytedance.sdk.account.api.call.h response, UserInfoData userInfo, String pollType) {
        if (PatchProxy.proxy(new Object[]{platform, successCallback, response, userInfo, pollType}, this, changeQuickRedirect, false, "6afbc57a90f47c5b06e94536fa40b8bb") != null) {
            return;
        }
        NetworkOnlyBoundResource<UserInfoResponse> networkOnlyBoundResource = new NetworkOnlyBoundResource<UserInfoResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6da0879b8c1f988567f2a65ed639f11");
                if (result != null) {
                    return (LiveData) result.result;
                }
                AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit()
                        .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                return accountApi.loginCn(true, params);
            }
        };

        LiveData<Resource<UserInfoResponse>> observable = networkOnlyBoundResource.asLiveData();
        // observeForever needs no LifecycleOwner and must be called on the main thread; the
        // response is handled even after the activity goes away, and handleLoginResponse runs for
        // each Resource the stream emits.
        observable.observeForever(responseResource -> handleLoginResponse(userInfo, successCallback, responseResource));
    }

    /**
     * Takes a raw Resource, which is why the data is cast to UserInfoResponse unchecked.
     */
    @SuppressWarnings("unchecked")
    private static void handleLoginResponse(UserInfoData userInfo, AccountSuccessCallback successCallback, Resource resposneResource) {
        if (PatchProxy.proxy(new Object[]{userInfo, successCallback, resposneResource}, null, changeQuickRedirect, true, "fff38f28fac8a94133f28022447322a2") != null) {
            return;
        }

        // A null emission is only logged, and no callback runs.
        if (resposneResource == null) {
            LoginLogger.d(TAG, "onLoginFail: resposneResource is null");
            return;
        }

        UserInfoResponse userInfoResponse = (UserInfoResponse) resposneResource.data;

        // Statuses other than ERROR and SUCCESS reach no callback.
        switch (resposneResource.status) {
            case ERROR: {
                ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                // For ERROR the body is replaced by a response built from the throwable and
                // request URL, and onBindSuccess reports it.
                userInfoResponse = errorHandleService.getNetworkError().createUserInfoResponse(resposneResource.throwable, resposneResource.requestUrl);
                successCallback.onBindSuccess(userInfoResponse);
                return;
            }
            case SUCCESS: {
                // A SUCCESS with a null body reaches no callback.
                if (userInfoResponse != null) {
                    if (userInfoResponse.code == 0) {
                        LoginLogger.d(TAG, "onLoginSuccess: passport授权登录成功");
                        UserInfoData data = userInfoResponse.data;
                        // The earlier userInfo, which holds loginWay, and the server data go to
                        // copyUserInfo; the server data object is then saved through
                        // AccountLoginRepository before onLoginSuccess receives it.
                        AccountResponseManager.getInstance().copyUserInfo(userInfo, data);
                        new AccountLoginRepository().saveUserInfo(data);
                        userInfoResponse.data = data;
                        successCallback.onLoginSuccess(userInfoResponse);
                    } else {
                        LoginLogger.d(TAG, "onLoginFail: passport授权登录失败: " + userInfoResponse);
                        successCallback.onBindSuccess(userInfoResponse);
                    }
                }
            }
        }
    }

}
