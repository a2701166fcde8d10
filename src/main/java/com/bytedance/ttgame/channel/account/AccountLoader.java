/*
 * Sends channel login verification, activation-code verification, token exchange and logout
 * requests through a retrofit instance from IRetrofitService, and turns each reply into a
 * UserInfoResult passed to IAccountCallback and, where given, an IExtraAccountCallback. A login
 * reply goes through adapt, which stores token, open id, region and related values in
 * IGameSdkConfigService, and then through handleLoginSuccess or handleLoginFail. A failure whose
 * extra error code is -3001 is handed to an OpenVerfiyActivationCodeView, whose later result comes
 * back through handleActivationCodeVeify and the same success and failure handlers. The
 * login-in-progress flag, the stored user info and the loading dialog for bsdk channels are shared
 * state that each request path updates or clears. Static helpers read the latest account from the
 * local database and build a LatestUserInfo from it.
 */
package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.dialog.AccountLoginFailDialog;
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams;
import com.bytedance.ttgame.channel.event.AppLogEventUtils;
import com.bytedance.ttgame.channel.osdk.OSDKDelegate;
import com.bytedance.ttgame.channel.utils.AccountUtil;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.account.ExchangeData;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountLoader {
    private static final String TAG = "gsdk_account_loader";
    /**
     * Parses the JSON string that an OpenVerfiyActivationCodeView returns to verifyCallback in
     * handleLoginFail.
     */
    private Gson gson = new Gson();

    /**
     * Built once per loader; each request method creates a fresh LoginApi from it.
     */
    private IRetrofit retrofit;
    /**
     * Optional profile values that adapt copies into ExtraData; null with the no-argument
     * constructor, in which case adapt skips those fields.
     */
    private HashMap<String, Object> mExtras = null;

    public AccountLoader() {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createAccountGsdkRetrofit();
    }

    /**
     * The map is kept by reference, so entries added or changed by the caller after construction
     * are still seen when adapt runs.
     */
    public AccountLoader(HashMap<String, Object> extras) {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createAccountGsdkRetrofit();
        this.mExtras = extras;
    }

    /**
     * Defaults isSupportPoorNetwork to false and isLogin to true, so a network failure here always
     * sends the login-fail event and resets user info.
     */
    public void verifyLogin(Activity activity,
                            final VerifyLoginParams params,
                            final IAccountCallback<UserInfoResult> callback,
                            OpenVerfiyActivationCodeView openAction) {
        verifyLogin(activity, params, callback, false, openAction, true);
    }


    /**
     * Builds the login request body, sends it asynchronously and routes the reply to
     * handleLoginSuccess or handleLoginFail. isLogin controls whether login events are sent,
     * whether user info is reset on failure and whether a failure dialog may appear;
     * isSupportPoorNetwork only suppresses the login-fail event when the request itself fails. The
     * method returns at once; results arrive on the retrofit callback.
     */
    public void verifyLogin(Activity activity,
                            final VerifyLoginParams params,
                            final IAccountCallback<UserInfoResult> callback,
                            boolean isSupportPoorNetwork,
                            OpenVerfiyActivationCodeView openAction, boolean isLogin) {

        // Logging is skipped when no IGLogService is registered.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("verifyLogin").setCurrentLogic("start").build());
        }

        // Any exception while building or enqueuing the request lands in the catch block, which
        // logs it, dismisses the loading dialog and clears the login-in-progress flag.
        try {
            // Captured before the request and carried into the failure handlers and the
            // activation-code flow.
            long startTime = System.currentTimeMillis();
            AppLogEventUtils.sendAggLoginCall();

            LoginApi loginApi = this.retrofit.create(LoginApi.class);
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getInstallId());
            parameters.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getDeviceId());
            parameters.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getAdid());
            parameters.put("channel_id", params.getChannelId());
            parameters.put("data", params.getData());
            // The key is added only when isQuote is true, so a false value is sent as an absent
            // key rather than as false.
            if (params.isQuote()) {
                parameters.put("is_quote", params.isQuote());
            }
            parameters.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            parameters.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            // login_type is omitted when the configured value is null or empty.
            if(!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType())){
                parameters.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            }

            Call<SdkUserInfo> responseBodyCall;
            // The privatization flag picks which endpoint receives the same parameter map; nothing
            // else in the request changes.
            if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost())
                responseBodyCall = loginApi.loginPrivatization(true, parameters);
            else
                responseBodyCall = loginApi.login(true, parameters);

            // The loading dialog appears only for a live activity on a bsdk or bsdkintl channel
            // with ui flag 1; each reply path checks the same condition before dismissing it.
            if (activity != null && !activity.isFinishing() && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                AccountUtil.showDialog(activity);
            }

            responseBodyCall.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, final SsResponse<SdkUserInfo> response) {
                    // Dismissed before any result handling so the dialog does not stay up behind a
                    // failure dialog or toast.
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    // A null body still yields a result: getGSDKErrorFromServerErr returns -105999
                    // and adapt returns early with only that error and no data.
                    final UserInfoResult result = adapt(response.body(), params, getGSDKErrorFromServerErr(response.body()));
                    // Cleared before dispatching, so callbacks that start another login do not see
                    // a stale in-progress flag.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                    // Code 0 occurs only when the body was non-null and the server code was 0, so
                    // response.body() is safe to dereference in this branch.
                    if (result.gsdkError.getCode() == 0) {

                        // On an OSDK login channel the caller's success callback waits until
                        // OSDKDelegate.login succeeds; its failure is reported with the OSDK error
                        // through handleLoginFail, and the adapted user data is dropped.
                        if (OSDKDelegate.INSTANCE.isOSDKLoginChannel()) {
                            // G+S SDK自己维护登录逻辑
                            OSDKDelegate.INSTANCE.login(activity, response.body(), new ICallback<GSDKError>() {
                                @Override
                                public void onSuccess(GSDKError data) {
                                    handleLoginSuccess(result, callback, response.body().getData(), isLogin);
                                }

                                @Override
                                public void onFailed(GSDKError gsdkError) {
                                    // A new result holds only the OSDK error; the config values
                                    // adapt already stored are left in place until handleLoginFail
                                    // resets them for a login.
                                    UserInfoResult result = new UserInfoResult();
                                    result.gsdkError = gsdkError;
                                    handleLoginFail(activity, result, params, callback, openAction,
                                            isLogin, startTime, parameters, response);
                                }
                            });
                        } else {
                            // 通用情况
                            handleLoginSuccess(result, callback, response.body().getData(), isLogin);
                        }

                    } else {
                        // Non-zero codes, including the activation-code case -3001, go to the
                        // shared failure handler with the raw response so it can read the log id
                        // and appeal URL.
                        handleLoginFail(activity, result, params, callback, openAction,
                                isLogin, startTime, parameters, response);
                    }

                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable throwable) {
                    // Request-level failure such as timeout or no connection; no response exists,
                    // so no log id or appeal dialog is available.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                        AccountUtil.dissmissDialog(activity);
                    }

                    final UserInfoResult result = new UserInfoResult();
                    // The network error handler turns the throwable into the GSDKError given to
                    // the callback.
                    result.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                            .getNetworkError().createGSDKError(throwable);
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                    // Poor-network mode suppresses only the failure event; the callback and the
                    // reset still run.
                    if (!isSupportPoorNetwork && isLogin)
                        AppLogEventUtils.loginFail(result.gsdkError, throwable, responseBodyCall.request().getUrl());
                    // Clears stored user info so a failed login does not leave a previous
                    // session's values behind.
                    if (isLogin) resetUserInfo();
                }
            });
        } catch (Exception e) {
            // Error log goes to LoginLogger first, then to IGLogService when present.
            LoginLogger.e(TAG, e);
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login").setCurrentClass(this.getClass().getSimpleName()).setCurrentMethod("verifyLogin").setCurrentLogic("excepetion: " + e).build());
            }

            if(activity != null && !activity.isFinishing() && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                AccountUtil.dissmissDialog(activity);
            }
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * Variant for callers with no extra callback.
     */
    private void handleLoginSuccess(UserInfoResult result, IAccountCallback<UserInfoResult> callback, UserSdkData userSdkData, boolean isLogin) {
        handleLoginSuccess(result, callback, userSdkData, isLogin, null);
    }

    /**
     * Reports success to callback first and then, if present, hands the channel uid to
     * extraCallback before posting LoginEvent. Bsdk channels also persist the fusion user info,
     * and the first-login show time is reset to 0. callback is called without a null check, so it
     * must be non-null; userSdkData must be non-null whenever extraCallback is given or the
     * channel is bsdk.
     */
    private void handleLoginSuccess(UserInfoResult result, IAccountCallback<UserInfoResult> callback, UserSdkData userSdkData, boolean isLogin, IExtraAccountCallback<String> extraCallback) {
        callback.onSuccess(result);
        if (extraCallback != null) {
            extraCallback.onSuccess(userSdkData.getChannel_uid());
        }
        // Posted on the default EventBus after the callbacks so subscribers run after the caller
        // has received the result.
        EventBus.getDefault().post(new LoginEvent());
        if (isBsdkChannel()) {
            // Only bsdk and bsdkintl channels keep a local fusion user record; getLatestUserInfo
            // later reads it back by user id.
            FusionUserInfoDataManager.saveFusionUserInfo(userSdkData,
                    ModuleManager.INSTANCE.getService(IDatabaseService.class).getFusionUserInfoDao());
        }

        if (isLogin) AppLogEventUtils.loginSuccess();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0L);
        LoginLogger.d(TAG, "verifyLogin -> update login id 1, loginId:%s",
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
    }

    /**
     * Overloads below fill unused arguments with null and forward to the full handleLoginFail.
     */
    private void handleLoginFail(Activity activity, UserInfoResult result,
                                 VerifyLoginParams params,
                                 IAccountCallback<UserInfoResult> callback,
                                 OpenVerfiyActivationCodeView openAction,
                                 boolean isLogin, long startTime,
                                 Map<String, Object> parameters, SsResponse<SdkUserInfo> response) {
        handleLoginFail(activity, result, params, callback, openAction, isLogin, startTime,
                parameters, response, null, null);
    }

    /**
     * Used where no SsResponse exists, as in the activation-code flow; the log id must then be
     * passed explicitly because getTTLogId(null) returns null.
     */
    private void handleLoginFail(Activity activity, UserInfoResult result,
                                 VerifyLoginParams params,
                                 IAccountCallback<UserInfoResult> callback,
                                 OpenVerfiyActivationCodeView openAction,
                                 boolean isLogin, long startTime,
                                 Map<String, Object> parameters,
                                 IExtraAccountCallback<String> extraCallback,
                                 String logId) {
        handleLoginFail(activity, result, params, callback, openAction, isLogin, startTime,
                parameters, null, extraCallback, logId);
    }

    private void handleLoginFail(Activity activity, UserInfoResult result,
                                 VerifyLoginParams params,
                                 IAccountCallback<UserInfoResult> callback,
                                 OpenVerfiyActivationCodeView openAction,
                                 boolean isLogin, long startTime,
                                 Map<String, Object> parameters,
                                 SsResponse<SdkUserInfo> response,
                                 IExtraAccountCallback<String> extraCallback) {
        handleLoginFail(activity, result, params, callback, openAction, isLogin, startTime,
                parameters, response, extraCallback, null);
    }


    /**
     * Extra error code -3001 starts the activation-code flow and skips the login-fail event and
     * the reset. Any other code sends the login-fail event when isLogin is set and then shows a
     * punish dialog, a plain failure dialog or a toast. It reports failure to the callbacks and
     * finally resets user info when isLogin is set. On the dialog paths the callbacks fire only
     * from the dialog's close actions, so the caller hears nothing until the user dismisses it.
     */
    private void handleLoginFail(Activity activity, UserInfoResult result,
                                VerifyLoginParams params,
                                IAccountCallback<UserInfoResult> callback,
                                OpenVerfiyActivationCodeView openAction,
                                boolean isLogin, long startTime,
                                Map<String, Object> parameters,
                                SsResponse<SdkUserInfo> response,
                                IExtraAccountCallback<String> extraCallback,
                                String logId) {
        // Records the activation-code prompt before deciding whether a view can take over.
        if (result.gsdkError.getExtraErrorCode() == -3001) {
            AppLogEventUtils.reportActivationCodeStatus();

            // Receives the activation view's result as a JSON string; the int code argument is
            // ignored and only data decides the outcome.
            IChannelCallback<String> verifyCallback = new IChannelCallback<String>() {
                @Override
                public void onResult(int code, String data) {
                    SdkUserInfo userInfo;
                    try{
                        // A parse failure becomes a client error wrapped in a synthetic
                        // SdkUserInfo without data, so adapt later returns only the error.
                        userInfo = gson.fromJson(data, SdkUserInfo.class);
                    } catch (Exception e){
                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getClientError().createGSDKError(e.getMessage());
                        userInfo = new SdkUserInfo();
                        userInfo.setCode(gsdkError.getCode());
                        userInfo.setMessage(gsdkError.getMessage());
                    }

                    // This local shadows the enclosing logId parameter; a missing key, non-object
                    // JSON or null data all leave it null.
                    String logId = null;
                    try {
                       logId = new JsonParser().parse(data).getAsJsonObject().get("ttLogId").getAsString();
                    } catch (Exception e) {
                    }

                    // If Gson yields null the original login error is reused; otherwise the error
                    // comes from the parsed code and message, so code 0 leads to success in
                    // handleActivationCodeVeify.
                    GSDKError gsdkError = (userInfo == null ? result.gsdkError : new GSDKError(userInfo.getCode(), userInfo.getMessage()));
                    handleActivationCodeVeify(activity, userInfo, params, startTime, callback, logId, extraCallback, gsdkError);
                }
            };

            // A null openAction or open returning false means no view took over, and the original
            // failure is reported at once.
            boolean interceptionResult =
                    (openAction != null) &&
                            openAction.open(activity,parameters, params, verifyCallback);
            // This branch never calls resetUserInfo or sends the login-fail event, unlike the
            // branch for other codes.
            if(!interceptionResult) {
                callback.onFailed(result);
                if (extraCallback != null) {
                    extraCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                }
            }
        } else {
            if (isLogin) {
                // An explicitly passed log id wins; otherwise it is read from the x-tt-logid
                // header, which is null when there is no response.
                logId = TextUtils.isEmpty(logId) ? getTTLogId(response) : logId;
                AppLogEventUtils.loginFail(result.gsdkError, logId);
            }

            // A blocking dialog appears only for a live activity, an error code accepted by
            // ChannelLoginErrorCode.isFailNeedDialog, a real login and ui flag 1; all other
            // failures fall through to the toast-and-callback path.
            if (activity != null && !activity.isFinishing()
                    && ChannelLoginErrorCode.isFailNeedDialog(result.gsdkError.getExtraErrorCode())
                    && isLogin
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()
                    == 1) {

                // An appeal URL in the reply data selects the punish dialog, which offers the
                // appeal page; without one a plain failure dialog shows the error message.
                if (response != null && response.body() != null && response.body().getData() != null
                        && !TextUtils.isEmpty(response.body().getData().getAppealUrl())) {
                    showPunishDialog(activity, result, response.body().getData().getAppealUrl(), callback, extraCallback);
                } else {
                    // Failure is reported only from the dialog's close action, not when the dialog
                    // is shown.
                    new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog)
                            .showLoginFailDialog(result.gsdkError.getMessage(), () -> {
                                callback.onFailed(result);
                                if (extraCallback != null) {
                                    extraCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                                }
                            });
                }
            } else {
                // The message goes to GAccountToast only when an activity exists and ui flag is 1;
                // the callbacks run either way.
                if(activity != null && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()
                        == 1) {
                    GAccountToast.newBuilder(ModuleManager.INSTANCE.getAppContext(),
                            result.gsdkError.getMessage());
                }
                callback.onFailed(result);
                if (extraCallback != null) {
                    extraCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                }
            }

            // Runs right after the dialogs are created, so the reset happens before the user
            // closes a dialog and the deferred callbacks fire.
            if (isLogin) resetUserInfo();
        }
    }

    /**
     * Variant with an extra callback that treats every call as a login: events, reset and dialogs
     * all run as with isLogin true. It does not send is_quote and does not write IGLogService
     * entries. A null gsdkCallback stops processing right after the dialog and flag are cleared,
     * so adapt never stores the returned token.
     */
    public void verifyLogin(Activity activity,
                            final VerifyLoginParams params,
                            final IAccountCallback<UserInfoResult> gsdkCallback,
                            final IExtraAccountCallback<String> extraCallback,
                            boolean isSupportPoorNetwork, OpenVerfiyActivationCodeView openAction) {

        try {
            long startTime = System.currentTimeMillis();
            AppLogEventUtils.sendAggLoginCall();

            LoginApi loginApi = this.retrofit.create(LoginApi.class);
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getInstallId());
            parameters.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getDeviceId());
            parameters.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getAdid());
            parameters.put("channel_id", params.getChannelId());
            parameters.put("data", params.getData());
            parameters.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType())) {
                parameters.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            }
            parameters.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            Call<SdkUserInfo> responseBodyCall;
            if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost())
                responseBodyCall = loginApi.loginPrivatization(true, parameters);
            else
                responseBodyCall = loginApi.login(true, parameters);

            if(activity != null && !activity.isFinishing() && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                AccountUtil.showDialog(activity);
            }

            // Final copy read in onFailure to attach the request URL to the login-fail event.
            final Call<SdkUserInfo> finalResponseBodyCall = responseBodyCall;
            responseBodyCall.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, final SsResponse<SdkUserInfo> response) {
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                        AccountUtil.dissmissDialog(activity);
                    }

                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    // Returns before adapt, so with no callback nothing from the reply is written
                    // to the config service and the extra callback is not told either.
                    if (gsdkCallback == null) {
                        return;
                    }
                    final UserInfoResult result = adapt(response.body(), params, getGSDKErrorFromServerErr(response.body()));

                    if (result.gsdkError.getCode() == 0) {

                        if (OSDKDelegate.INSTANCE.isOSDKLoginChannel()) {
                            // G+S SDK自己维护登录逻辑
                            OSDKDelegate.INSTANCE.login(activity, response.body(), new ICallback<GSDKError>() {
                                @Override
                                public void onSuccess(GSDKError data) {
                                    // isLogin is fixed to true on every path of this variant.
                                    handleLoginSuccess(result, gsdkCallback, response.body().getData(), true);
                                }

                                @Override
                                public void onFailed(GSDKError gsdkError) {
                                    UserInfoResult result = new UserInfoResult();
                                    result.gsdkError = gsdkError;
                                    handleLoginFail(activity, result, params, gsdkCallback, openAction,
                                            true, startTime, parameters, response, extraCallback);
                                }
                            });
                        } else {
                            // 通用情况
                            handleLoginSuccess(result, gsdkCallback, response.body().getData(), true);
                        }

                    } else {
                        handleLoginFail(activity, result, params, gsdkCallback, openAction,
                                true, startTime, parameters, response, extraCallback);
                    }

                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable throwable) {
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                        AccountUtil.dissmissDialog(activity);
                    }

                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    final UserInfoResult result = new UserInfoResult();
                    result.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                            .getNetworkError().createGSDKError(throwable);
                    // Unlike the first variant, the failure event is sent whatever
                    // isSupportPoorNetwork says.
                    AppLogEventUtils.loginFail(result.gsdkError, throwable, finalResponseBodyCall.request().getUrl());
                    if (gsdkCallback != null) {
                        // The extra callback is notified only when a main callback exists, and it
                        // receives the extra error code as a string.
                        gsdkCallback.onFailed(result);
                        if (extraCallback != null) {
                            extraCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                        }
                    }
                    // Runs even without callbacks, so a failed request always clears stored user
                    // info.
                    resetUserInfo();
                }

            });
        } catch (Exception e) {
            LoginLogger.e(TAG, e);

            if(activity != null && !activity.isFinishing() && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
                AccountUtil.dissmissDialog(activity);
            }

            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * Sends the given parameter map unchanged to the login endpoint, reports the activation result
     * (1 for server code 0, otherwise 0) and finishes through handleActivationCodeVeify. It does
     * not show the loading dialog, though handleActivationCodeVeify dismisses it when the bsdk
     * condition holds.
     */
    public void verifyActivationCode(Activity activity,
                                     Map<String,Object> parameters,
                                     final VerifyLoginParams params,
                                     final IAccountCallback<UserInfoResult> gsdkCallback,
                                     final IExtraAccountCallback<String> extraCallback) {

        AppLogEventUtils.sendAggLoginCall();
        long startTime = System.currentTimeMillis();
        LoginApi loginApi = this.retrofit.create(LoginApi.class);

        Call<SdkUserInfo> call = null;
        if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost())
            call = loginApi.loginPrivatization(true, parameters);
        else
            call = loginApi.login(true, parameters);

        call.enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                // Read before the body check so a failed reply still supplies the log id to the
                // failure event.
                String logId = getTTLogId(response);

                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        AppLogEventUtils.reportActivationCodeResult(1);
                    } else {
                        AppLogEventUtils.reportActivationCodeResult(0);
                    }

                    handleActivationCodeVeify(activity, response.body(), params, startTime, gsdkCallback, logId,
                            extraCallback, getGSDKErrorFromServerErr(response.body()));
                } else {
                    // A missing body counts as a failed activation; a synthetic SdkUserInfo
                    // without data carries the client error so adapt returns only that error.
                    AppLogEventUtils.reportActivationCodeResult(0);
                    GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                            .getClientError().createGSDKError("response body is null.");
                    SdkUserInfo userInfo = new SdkUserInfo();
                    userInfo.setCode(error.getCode());
                    userInfo.setMessage(error.getMessage());
                    handleActivationCodeVeify(activity, userInfo, params, startTime, gsdkCallback, logId,
                            extraCallback, error);
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable throwable) {
                // No response exists, so the log id is null and the network error is carried in a
                // synthetic SdkUserInfo.
                AppLogEventUtils.reportActivationCodeResult(0);
                GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                        .getNetworkError().createGSDKError(throwable);
                SdkUserInfo userInfo = new SdkUserInfo();
                userInfo.setCode(gsdkError.getCode());
                userInfo.setMessage(gsdkError.getMessage());
                handleActivationCodeVeify(activity, userInfo, params, startTime, gsdkCallback, null,
                        extraCallback, gsdkError, throwable);
            }
        });
    }

    /**
     * Variant without a throwable.
     */
    private void handleActivationCodeVeify(Activity activity, SdkUserInfo userInfo, VerifyLoginParams params,
                                           long startTime, IAccountCallback<UserInfoResult> gsdkCallback,
                                           String logId,
                                           IExtraAccountCallback<String> extraCallback,
                                           GSDKError gsdkError) {
        handleActivationCodeVeify(activity, userInfo, params, startTime, gsdkCallback, logId,
                extraCallback, gsdkError, null);
    }

    /**
     * Shared end of the activation-code flow from both the view's callback and
     * verifyActivationCode. It adapts the reply and sends code 0 to handleLoginSuccess, or through
     * OSDKDelegate first on OSDK channels, and anything else to handleLoginFail with isLogin true.
     * openAction is passed as null, so a repeated -3001 reports failure directly instead of
     * reopening the view.
     */
    private void handleActivationCodeVeify(Activity activity, SdkUserInfo userInfo, VerifyLoginParams params,
                                           long startTime, IAccountCallback<UserInfoResult> gsdkCallback,
                                           String logId,
                                           IExtraAccountCallback<String> extraCallback,
                                           GSDKError gsdkError, Throwable throwable) {

        if(activity != null && !activity.isFinishing() && isBsdkChannel()
                && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
            AccountUtil.dissmissDialog(activity);
        }

        // With no callback the reply is dropped before adapt, so no token or user values are
        // stored.
        if (gsdkCallback == null) {
            return;
        }

        // Success depends only on the supplied error having code 0; user data is attached only
        // when userInfo carries data.
        final UserInfoResult result = adapt(userInfo, params, gsdkError);
        if (result.gsdkError.getCode() == 0) {
            if (OSDKDelegate.INSTANCE.isOSDKLoginChannel()) {
                // G+S SDK自己维护登录逻辑
                OSDKDelegate.INSTANCE.login(activity, userInfo, new ICallback<GSDKError>() {
                    @Override
                    public void onSuccess(GSDKError data) {
                        handleLoginSuccess(result, gsdkCallback, userInfo.getData(), true);
                    }

                    @Override
                    public void onFailed(GSDKError gsdkError) {
                        UserInfoResult result = new UserInfoResult();
                        result.gsdkError = gsdkError;
                        // parameters and response are null here, so the log id captured earlier is
                        // passed explicitly for the failure event.
                        handleLoginFail(activity, result, params, gsdkCallback,
                                null, true, startTime, null, extraCallback, logId);
                    }
                });
            } else {
                // 通用情况
                handleLoginSuccess(result, gsdkCallback, userInfo.getData(), true);
            }
        } else {
            handleLoginFail(activity, result, params, gsdkCallback,
                    null, true, startTime, null, extraCallback, logId);
        }
    }

    /**
     * Trades an authorization code for an access token. Success stores the returned open id, token
     * and store region; every failure path first clears them by passing empty strings and then
     * reports the error.
     */
    public void exchangeAccessToken(String code, final IAccountCallback<ExchangeTokenResponse> callback) {
        LoginApi loginApi = this.retrofit.create(LoginApi.class);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        loginApi.exchangeAccessToken(true, parameters).enqueue(new Callback<ExchangeTokenResponse>() {
            @Override
            public void onResponse(Call<ExchangeTokenResponse> call, SsResponse<ExchangeTokenResponse> response) {
                // Failure if the reply, its body or its data is missing, or the body reports no
                // success.
                if (response == null || response.body() == null || !response.body().isSuccess() || response.body().data == null) {
                    exchangeSetResult("", "", "");
                    if (callback == null) {
                        return;
                    }

                    if (response != null) {
                        // The callback receives the server body as is, which is null when the body
                        // itself was missing.
                        callback.onFailed(response.body());
                    } else {
                        // Reached only when the response object is null; the result carries code
                        // -1 and message unknown.
                        callback.onFailed(getTokenErrorResult(-1, "unknown"));
                    }
                } else {
                    ExchangeData data = response.body().data;
                    exchangeSetResult(data.sdkOpenId, data.accessToken, data.storeRegion);
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeTokenResponse> call, Throwable throwable) {
                // A request failure reports -103001 with the localized network error string from
                // the app resources.
                exchangeSetResult("", "", "");
                if (callback != null) {
                    callback.onFailed(getTokenErrorResult(
                            -103001,
                            ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error)));
                }
            }
        });
    }

    /**
     * App log custom headers are refreshed only when setUniqueId returns true; token and region
     * are written unconditionally.
     */
    private void exchangeSetResult(String sdkOpenId, String accessToken, String storeRegion) {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(sdkOpenId)) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(accessToken);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStoreRegion(storeRegion);
    }

    /**
     * Sends the current access token plus every entry of extras to the logout endpoint. extras
     * must be non-null, since HashMap.putAll throws on null, and a token key in extras replaces
     * the stored token. callback is used without a null check in onResponse, so it must be
     * non-null.
     */
    public void logout(final Context context, HashMap<String, Object> extras, final IAccountCallback<UserInfoResult> callback) {
        LoginApi loginApi = this.retrofit.create(LoginApi.class);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        parameters.putAll(extras);
        Call<SdkUserInfo> call = null;
        if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost())
            call = loginApi.logoutPrivatization(true, parameters);
        else
            call = loginApi.logout(true, parameters);

        call.enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                SdkUserInfo sdkUserInfo = response.body();
                // Only a present body with code 0 counts as logged out; local state is cleared by
                // dealLogout before the success callback runs.
                if (sdkUserInfo != null && sdkUserInfo.getCode() == 0) {
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", new JSONObject());
                    dealLogout(context);
                    UserInfoResult result = new UserInfoResult();
                    result.gsdkError = new GSDKError(sdkUserInfo.getCode(), sdkUserInfo.getMessage());
                    callback.onSuccess(result);
                    LoginLogger.d(TAG, "gsdk logout success");
                } else {
                    LoginLogger.d(TAG, "gsdk logout fail code = %s",
                            sdkUserInfo != null ? Integer.valueOf(sdkUserInfo.getCode()) : null);
                    // For a null body getErrorResult returns a result whose gsdkError is null.
                    callback.onFailed(getErrorResult(sdkUserInfo));
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable throwable) {
                // On request failure local session state is kept; only the callback learns of the
                // error.
                LoginLogger.d(TAG, "gsdk logout fail, network timeout");
                if (callback != null) {
                    UserInfoResult result = new UserInfoResult();
                    result.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                            .getNetworkError().createGSDKError(throwable);
                    callback.onFailed(result);
                }
            }
        });
    }

    /**
     * Wraps gsdkError in a result and, when the reply carries data, stores open id, access token,
     * store region, create time, verified flag and age type in IGameSdkConfigService before
     * building UserInfo. The data comes from the reply, params and mExtras. A null reply, null
     * data, null params or server code -1011 returns only the error, with nothing stored. The
     * config writes happen even when the code is not 0, as long as data is present.
     */
    private UserInfoResult adapt(SdkUserInfo sdkUserInfo, VerifyLoginParams params, GSDKError gsdkError) {
        UserInfoResult result = new UserInfoResult();
        result.gsdkError = gsdkError;

        if (sdkUserInfo == null || sdkUserInfo.getData() == null || params == null || sdkUserInfo.getCode() == -1011) {
            return result;
        }

        UserInfo userInfo = new UserInfo();
        IGameSdkConfigService service = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // App log headers are refreshed only when setUniqueId returns true for the new open id.
        if (service.setUniqueId(sdkUserInfo.getData().getSdkOpenId())) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        service.setAccessToken(sdkUserInfo.getData().getAccessToken());
        service.setStoreRegion(sdkUserInfo.getData().getStoreRegion());
        service.setUserCreateTime(sdkUserInfo.getData().getCreateTime());
        service.setsIsVerify(sdkUserInfo.getData().isVerified());
        service.setAgeType(sdkUserInfo.getData().getAgeType());

        userInfo.setToken(sdkUserInfo.getData().getAccessToken());
        ExtraData extraData = new ExtraData();
        // User type 1 marks a guest, so params with userType 1 give isGuest true.
        extraData.setGuest(1 == params.getUserType());
        extraData.setUserType(params.getUserType());
        extraData.setVerified(sdkUserInfo.getData().isVerified());

        // 添加身份类型到 ExtraData
        extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));

        // The channel is copied only when an SDK config is present.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
        }
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            // Reads the is_guest_entrance preference with default true, and only when an app
            // context exists.
            extraData.setGuestEntrance(SpUtil.getSharedPreferences("is_guest_entrance",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true));
        }

        // Values are cast by key; a wrong type or other exception stops copying at that field,
        // keeps the fields set before it and is only logged.
        if (this.mExtras != null) {
            try {
                extraData.setUserId((Long) this.mExtras.get("userId"));
                extraData.setNickname((String) this.mExtras.get("nickName"));
                extraData.setAvatarUrl((String) this.mExtras.get("avatarUrl"));
                extraData.setToken((String) this.mExtras.get("token"));
                extraData.setBound((Boolean) this.mExtras.get("isBound"));
                extraData.setLoginTime((Long) this.mExtras.get("loginTime"));
                extraData.setHasPwd((Boolean) this.mExtras.get("hasPwd"));
                extraData.setMobile((String) this.mExtras.get("mobile"));
                // The bind list is set only when the key exists, so an absent key leaves the
                // ExtraData default rather than null.
                if(this.mExtras.containsKey("i18n_bind_infos")) {
                    extraData.setI18nBindData((List) this.mExtras.get("i18n_bind_infos"));
                }
                extraData.setBindType((Integer) this.mExtras.get("bindType"));
                extraData.setBindStatus((Integer)this.mExtras.get("bindStatus"));

                // accountCode is copied only when non-null, unlike the other keys, which are set
                // even when null.
                if(this.mExtras.get("accountCode") != null){
                    extraData.setAccountCode((String) this.mExtras.get("accountCode"));
                }

            } catch (Exception e) {
                LoginLogger.e(TAG, e);
            }
        }

        // Runs after the extras block, so params' channel and user id replace any userId taken
        // from mExtras.
        extraData.setChannelId(params.getChannelId());
        extraData.setUserId(params.getUserId());

        // params.getData() must be JSON object text; anything else throws here and the exception
        // leaves adapt. For example {"cancel_logoff":true} yields true, and a missing key yields
        // false.
        JsonObject jsonObject = new JsonParser().parse(params.getData()).getAsJsonObject();
        JsonElement cancelLogoff = jsonObject.get("cancel_logoff");
        extraData.setCancelLogoff(cancelLogoff != null && cancelLogoff.getAsBoolean());
        extraData.setDeleteAccountStatus(sdkUserInfo.getData().getDeleteAccountStatus());

        userInfo.setExtraData(extraData);
        result.data = userInfo;
        return result;
    }

    /**
     * Delegates to the config service, which holds the shared user state cleared after failed
     * logins and on logout.
     */
    private void resetUserInfo() {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
    }

    /**
     * Maps the server code through ServerErrorCodeMapping and also keeps the raw code and message;
     * a null reply leaves gsdkError null.
     */
    private UserInfoResult getErrorResult(SdkUserInfo userInfo) {
        UserInfoResult result = new UserInfoResult();
        if (userInfo != null) {
            result.gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(userInfo.getCode()),
                    userInfo.getMessage(),
                    userInfo.getCode(), userInfo.getMessage());
        }

        return result;
    }

    /**
     * Builds a failure body for the token exchange when the server gave none.
     */
    private ExchangeTokenResponse getTokenErrorResult(int code, String message) {
        ExchangeTokenResponse response = new ExchangeTokenResponse();
        response.code = code;
        response.message = message;
        return response;
    }

    /**
     * True when the channel op is bsdk or bsdkintl; with the literal on the left a null channel op
     * gives false, but getSdkConfig must be non-null.
     */
    private boolean isBsdkChannel() {
        return "bsdk"
                .equals(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getSdkConfig().getChannelOp())
                || "bsdkintl"
                .equals(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getSdkConfig().getChannelOp());
    }

    /**
     * Scans every header and keeps the value of the last one named exactly x-tt-logid; the match
     * is case-sensitive, and no match or no headers returns null.
     */
    public static String getTTLogId(SsResponse response) {
        if (response == null) {
            return null;
        }
        List<Header> headers = response.headers();
        String logId = null;
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                if ("x-tt-logid".equals(header.getName())) {
                    logId = header.getValue();
                }
            }
        }
        return logId;
    }

    // 获取最新用户信息
    public static void getLatestUserInfo(ILoginInfoCallback callback) {
        // Reads the database on the AsyncTask pool and delivers the result through executor 3 from
        // IMainInternalService. When there is no history account or no fusion record, an empty
        // LatestUserInfo is delivered. If IMainInternalService is absent the callback is never
        // called, and after a database exception it is called directly on the worker thread with
        // an empty result.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LatestUserInfo latestUserInfo = new LatestUserInfo();
                    FusionUserInfoDao fusionUserInfoDao;
                    IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
                    List<UserInfoData> list = databaseService.getUserInfoDao().getHistoryAccountByThread();
                    fusionUserInfoDao = databaseService.getFusionUserInfoDao();

                    if (list != null && list.size() > 0) {
                        // The first history entry is used; its user id, as a string, is the key
                        // for the fusion record lookup.
                        UserInfoData userInfoData = list.get(0);
                        if (!TextUtils.isEmpty(userInfoData.userId + "")) {
                            List<FusionUserInfoData> fusionUserInfoList = fusionUserInfoDao.getFusionUserInfo(userInfoData.userId + "");
                            if (fusionUserInfoList != null && fusionUserInfoList.size() > 0) {
                                // Only the first fusion record for that user id is used.
                                latestUserInfo = initLatestUserInfo(fusionUserInfoList.get(0), userInfoData);
                            }
                        }
                    }

                    final LatestUserInfo finalLatestUserInfo = latestUserInfo;
                    IMainInternalService iMainInternalService =
                            ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if (iMainInternalService != null) {
                        iMainInternalService.getExecutor(3).execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(finalLatestUserInfo);
                            }
                        });
                    }
                } catch (Exception e) {
                    LoginLogger.w(TAG, "getLatestUserInfo -> database error: " + e);
                    callback.onResult(new LatestUserInfo());
                }
            }
        });
    }

    /**
     * Broadcasts the logout locally with the current open id, turns off auto-login, marks the GSDK
     * account as logged out and resets user info. The open id is read before resetUserInfo so
     * receivers get the id that is being cleared; a null context skips the broadcast and the
     * preference but still clears state.
     */
    public void dealLogout(Context context) {
        if(context != null) {
            Intent intent = new Intent("com.bytedance.ttgame.module.account.LOGOUT");
            intent.putExtra("gsdk_sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        if(context != null) {
            SpUtil.setSharedPreferences("is_auto_login", false, context.getApplicationContext());
        }
        LatestLoginInfoManager.setGsdkAccountIsLogin(false);
        resetUserInfo();
    }

    /**
     * Either argument may be null: the fusion record supplies open id and token, the user record
     * fills GameUserInfo, and an empty GameUserInfo is still attached when the user record is
     * null.
     */
    public static LatestUserInfo initLatestUserInfo(FusionUserInfoData fusionUserInfoData,
                                            UserInfoData userInfoData) {
        LatestUserInfo latestUserInfo = new LatestUserInfo();
        GameUserInfo gameUserInfo = new GameUserInfo();

        if (fusionUserInfoData != null) {
            latestUserInfo.sdkOpenId = fusionUserInfoData.sdkOpenId;
            latestUserInfo.token = fusionUserInfoData.accessToken;
        }
        if (userInfoData != null) {
            gameUserInfo.userType = userInfoData.userType;
            // User type 1 is treated as guest, matching adapt.
            gameUserInfo.isGuest = userInfoData.userType == 1;
            gameUserInfo.isVerified = userInfoData.isVerified;
            gameUserInfo.userId = String.valueOf(userInfoData.userId);
            // channelId here is the channel op from the SDK config, not the server channel id.
            gameUserInfo.channelId =
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            gameUserInfo.channel =
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel;

            // Each connected account becomes an ExtraBindData with puid as userId; a null or empty
            // list gives null rather than an empty list.
            if (userInfoData.connect_infos != null && !userInfoData.connect_infos.isEmpty()) {
                List<ExtraBindData> extraBindDataList = new ArrayList<>();
                for (ConnectInfoData connectInfoData :
                        userInfoData.connect_infos) {
                    ExtraBindData extraBindData = new ExtraBindData();
                    extraBindData.userId = connectInfoData.puid;
                    extraBindData.user_type = connectInfoData.user_type;
                    extraBindData.avatar_url = connectInfoData.avatar_url;
                    extraBindData.nickname = connectInfoData.nickname;
                    extraBindDataList.add(extraBindData);
                }
                gameUserInfo.connect_infos = extraBindDataList;
            } else {
                gameUserInfo.connect_infos = null;
            }

            gameUserInfo.conflictUserId = String.valueOf(userInfoData.conflictUserId);
            gameUserInfo.accountCode = userInfoData.accountCode;
            gameUserInfo.loginTime = userInfoData.loginTime;
        }
        latestUserInfo.gameUserInfo = gameUserInfo;

        return latestUserInfo;
    }

    /**
     * Shows the error with a login-fail tip and a contact-service action. The first action reports
     * failure at once. The second opens the appeal URL in a web view titled with the customer
     * service string and reports failure only from the web view's callback. Both null-check the
     * callbacks, unlike the failure dialog path.
     */
    private void showPunishDialog(Activity activity, UserInfoResult result, String appealUrl,
                                  IAccountCallback<UserInfoResult> callback,
                                  IExtraAccountCallback<String> extraCallback) {
        Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        new BaseDialogCancelable(activity)
                .show(result.gsdkError.getMessage(),
                        appContext.getResources().getString(R.string.gsdk_account_login_fail_tip),
                        appContext.getResources().getString(R.string.gsdk_account_contact_service),
                        () -> {
                            if (callback != null) {
                                callback.onFailed(result);
                            }
                            if (extraCallback != null) {
                                extraCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                            }
                        }, () -> {
                            ModuleManager.INSTANCE.getService(IWebViewService.class)
                                    .showWebViewWithCallback(activity,
                                            appContext.getResources().getString(R.string.gsdk_account_customer_service),
                                            appealUrl, null, () -> {
                                                if (callback != null) {
                                                    callback.onFailed(result);
                                                }
                                                if (extraCallback != null) {
                                                    extraCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                                                }
                                            });
                        });
    }

    /**
     * Builds the error used to judge a login reply. Server code 0 keeps 0 as both codes, for
     * example (0, msg, 0, msg). Any other code n is mapped through ServerErrorCodeMapping while n
     * and the message stay as the extra values. A null reply gives -105999.
     */
    private GSDKError getGSDKErrorFromServerErr(SdkUserInfo sdkUserInfo) {
        if(sdkUserInfo != null) {
            int serverErrorCode = sdkUserInfo.getCode();
            String errorMessage = sdkUserInfo.getMessage();

            if(serverErrorCode == 0) {
                return new GSDKError(serverErrorCode, errorMessage, serverErrorCode, errorMessage);
            } else {
                return new GSDKError(
                        ServerErrorCodeMapping.convertServerErrorCode(serverErrorCode),
                        errorMessage, serverErrorCode, errorMessage);
            }
        } else {
            return new GSDKError(-105999, "sdkUserInfo is null");
        }
    }

    /**
     * Hook that can take over the -3001 case. Returning true means the implementation owns the
     * flow and must later pass JSON data to verifyCallback.onResult, which is parsed as
     * SdkUserInfo to finish the login. Returning false makes handleLoginFail report the failure at
     * once. apiParams is the original request map, which can be sent again with
     * verifyActivationCode.
     */
    public interface OpenVerfiyActivationCodeView {
        boolean open(Activity activity,
                     Map<String,Object> apiParams,
                     VerifyLoginParams verifyLoginParams,
                     IChannelCallback<String> verifyCallback);
    }

}
