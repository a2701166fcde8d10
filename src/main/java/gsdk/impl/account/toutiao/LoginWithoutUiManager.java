/*
 * Runs account operations that need no login screen: listing, removing and switching stored
 * accounts, silent auto-login, plain visitor or platform login, and creating, querying, changing
 * and logging in with a succession code. The account-list and plain login methods forward to
 * LoginHelper, and the switch and auto-login results are wrapped into TTUserInfoResult. Each
 * succession-code method builds a NetworkOnlyBoundResource whose createCall assembles a parameter
 * map and picks the privatization or default AccountApi endpoint. An observeForever Observer then
 * turns the Resource status into a callback outcome plus a SuccessionCodeMonitor report. Create
 * and change validate the code locally before any request, and change and code login can pause on
 * a shark processing dialog and re-run themselves once verified. Requests read the current user
 * from AccountResponseManager, and a successful code login writes back the current user, the
 * stored account and the is_auto_login preference.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 无 UI 登录及继承码相关接口
 */
public class LoginWithoutUiManager {
    /**
     * Log tag passed to every LoginLogger call in this class.
     */
    private static final String TAG = "gsdk_account_login_without_ui_manager";

    /**
     * The callback is handed to LoginHelper as is, so whatever list or failure it reports reaches
     * the caller without wrapping.
     */
    public void queryAllUserInfo(ICallback<List<UserInfoData>> callback) {
        LoginHelper.INSTANCE.getHistoryAccounts(callback);
    }

    /**
     * Only the userId of the given record is used, so userInfoData must be non-null or this throws
     * NullPointerException before LoginHelper is reached.
     */
    public void removeUserInfo(UserInfoData userInfoData, ICallback<Boolean> callback) {
        LoginHelper.INSTANCE.deleteAccount(userInfoData.userId, callback);
    }

    /**
     * Switches to the stored account with that userId and adapts the UserInfoResponse callback to
     * TTUserInfoResult: success carries the converted user, and failure carries a GSDKError from
     * the toutiao error-handle service. A null callback does not stop the switch; both outcomes
     * are then dropped.
     */
    public void queryUserInfo(UserInfoData userInfoData, ICallback<TTUserInfoResult> callback) {
        LoginHelper.INSTANCE.switchAccount(userInfoData.userId, new ICallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(UserInfoResponse data) {
                handleFailure(data);
            }

            // Only data.data is converted into the public TTUserInfo; gsdkError is left at
            // whatever TTUserInfoResult starts with.
            void handleSuccess(UserInfoResponse data) {
                if (callback != null) {
                    TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                    ttUserInfoResult.data = AccountResponseManager.getInstance().toTTUserInfo(data.data);
                    callback.onSuccess(ttUserInfoResult);
                }
            }

            // The whole response goes to convertError so its server code and message can be mapped
            // to a GSDKError; the data field stays unset.
            void handleFailure(UserInfoResponse data) {
                if (callback != null) {
                    TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                    ttUserInfoResult.gsdkError = ModuleManager.INSTANCE
                            .getService(ITTAccountErrorHandleService.class)
                            .convertError(data);
                    callback.onFailed(ttUserInfoResult);
                }
            }
        });
    }

    /**
     * Same adapter shape as queryUserInfo, but driven by LoginHelper.autoLogin, with
     * isModifyInfoPage passed through untouched.
     */
    public void fetchUserInfo(ICallback<TTUserInfoResult> callback, boolean isModifyInfoPage) {
        LoginHelper.INSTANCE.autoLogin(new ICallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(UserInfoResponse data) {
                handleFailure(data);
            }

            // A successful auto-login returns only the converted user, with no GSDKError set.
            void handleSuccess(UserInfoResponse data) {
                if (callback != null) {
                    TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                    ttUserInfoResult.data = AccountResponseManager.getInstance().toTTUserInfo(data.data);
                    callback.onSuccess(ttUserInfoResult);
                }
            }

            void handleFailure(UserInfoResponse data) {
                if (callback != null) {
                    TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                    ttUserInfoResult.gsdkError = ModuleManager.INSTANCE
                            .getService(ITTAccountErrorHandleService.class)
                            .convertError(data);
                    callback.onFailed(ttUserInfoResult);
                }
            }
        }, isModifyInfoPage);
    }

    /**
     * Both branches pass the string "normal" with null and 0L for the following arguments, and the
     * raw UserInfoResponse callback goes straight through, unlike the wrapped results of the other
     * login methods here.
     */
    public void loginNormal(Activity activity, int userType, ICallback<UserInfoResponse> callback) {
        // userType 1 (visitor) goes to visitorLogin. Every other value is passed unchanged to
        // platformLogin as the platform type.
        if (userType == 1) {
            LoginHelper.INSTANCE.visitorLogin(activity, "normal",
                    null, 0L, callback);
        } else {
            LoginHelper.INSTANCE.platformLogin(activity, "normal",
                    userType, null, 0L, false, callback);
        }
    }

    /**
     * Validates the requested code locally, then asks the server to register it. Validation
     * failures call onFailed synchronously, before any network work, with code -105060 for length
     * or -105061 for format and a localized message. A null callback ends the call with only a log
     * line, so nothing is reported to anyone.
     */
    public void createSuccessionCode(String successionCode, ICallback<TTSuccessionCodeResult> callback) {
        if (callback == null) {
            LoginLogger.e(TAG, "createSuccessionCode -> callback is null");
            return;
        }
        // Length must be 8 to 20 inclusive: a 7-character code fails here, and so does a
        // 21-character one. A null code is treated as a length error rather than throwing.
        if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            Resources resources = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources();
            String errorMsg = resources.getString(R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(buildErrorResult(-105060, errorMsg));
            SuccessionCodeMonitor.reportSuccessionCodeError(-105060, errorMsg);
            LoginLogger.e(TAG, "createSuccessionCode -> succession code length error");
            return;
        }
        // The pattern accepts only 8 to 20 ASCII letters and digits, and its lookahead
        // alternatives require at least two of the three classes uppercase, lowercase and digit.
        // For example "abcd1234" passes (lowercase plus digit), "abcdefgh" fails (one class only),
        // and "abcd_123" fails on the underscore. The length check above already rejects wrong
        // lengths, so this step mainly catches other characters and single-class codes.
        String regExp = "(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])" +
                "(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-" +
                "Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=." +
                "*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$";
        // The same pattern appears again in changeSuccessionCode; editing only one would make
        // create and change accept different codes.
        if (!RegexUtil.matches(regExp, successionCode)) {
            Resources resources = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources();
            String errorMsg = resources.getString(R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(buildErrorResult(-105061, errorMsg));
            SuccessionCodeMonitor.reportSuccessionCodeError(-105061, errorMsg);
            LoginLogger.e(TAG, "createSuccessionCode -> succession code format error");
            return;
        }
        // Tracking and the start time begin only after validation passes, so rejected codes show
        // up only through reportSuccessionCodeError and never get a cost time.
        LoginMonitor.trackCreateSuccessionCode();
        final long startTime = System.currentTimeMillis();
        // The request is built in createCall, and its outcome arrives as Resource updates on the
        // observer attached below.
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                AccountApi accountApi = ModuleManager.INSTANCE
                        .getService(IRetrofitService.class)
                        .createAccountBsdkRetrofit()
                        .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                // The token is sent only when a current user exists and the config service has a
                // non-empty unique id; otherwise the request carries just the code.
                if (AccountResponseManager.getInstance().getCurrentUserInfo() != null && hasUniqueId()) {
                    params.put("token", AccountResponseManager.getInstance().getCurrentUserInfo().getToken());
                }
                params.put("succession_code", successionCode);
                // Only key names are logged, so the token and the code itself stay out of the log.
                LoginLogger.d(TAG, "createSuccessionCode -> create call, params: %s", params.keySet().toString());
                // The privatization flag selects an alternate endpoint on the same AccountApi;
                // both receive the same true flag and parameter map.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.createCodePrivatization(true, params);
                } else {
                    return accountApi.createCode(true, params);
                }
            }
        }.asLiveData().observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            @Override
            public void onChanged(Resource<SuccessionCodeResponse> resource) {
                handleResource(resource);
            }

            void handleResource(Resource<SuccessionCodeResponse> resource) {
                // A null Resource is ignored without calling back.
                if (resource == null) {
                    return;
                }
                // Only SUCCESS and ERROR are handled; any other status leaves the caller waiting
                // for a later update.
                switch (resource.status) {
                    case SUCCESS:
                        SuccessionCodeResponse responseBody = resource.data;
                        // A successful transport with no body produces no callback at all.
                        if (responseBody == null) {
                            break;
                        }
                        // Counted as failure when the server code is non-zero or when no
                        // successionData comes back even with code 0. The mapped GSDKError keeps
                        // the raw server code as its extra code, and the result carries
                        // placeholder info with "-1" id and "-1" code, so data is non-null on this
                        // branch.
                        if (responseBody.code != 0 || responseBody.successionData == null) {
                            TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();
                            int serverErrorCode = responseBody.code;
                            String responseMsg = responseBody.message;
                            GSDKError gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(serverErrorCode),
                                    responseMsg, serverErrorCode, responseMsg);
                            ttSuccessionCodeResult.gsdkError = gsdkError;
                            ttSuccessionCodeResult.data = new TTSuccessionCodeInfo("-1", "-1");
                            callback.onFailed(ttSuccessionCodeResult);
                            SuccessionCodeMonitor.reportCreateCodeFailure(responseBody.code, responseBody.message);

                        } else {
                            SuccessionCodeData data = responseBody.successionData;
                            TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();
                            // On this branch the code is 0, so success still carries a GSDKError
                            // built from 0 and the server message next to the new id and code. The
                            // elapsed time since startTime is reported after the callback returns.
                            ttSuccessionCodeResult.gsdkError = new GSDKError(responseBody.code, responseBody.message);
                            ttSuccessionCodeResult.data = new TTSuccessionCodeInfo(data.succession_id, data.succession_code);
                            callback.onSuccess(ttSuccessionCodeResult);
                            long costTime = System.currentTimeMillis() - startTime;
                            SuccessionCodeMonitor.reportCreateCodeSuccess(costTime);
                        }
                        LoginLogger.d(TAG, "createSuccessionCode -> status: ERROR, code: %s, message: %s", responseBody.code,
                                responseBody.message);
                        break;
                    // Transport failures go through the network error converter, so the throwable
                    // decides the GSDKError, and its extra code and extra message are what the
                    // monitor records.
                    case ERROR:
                        IAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                        GSDKError gsdkError = errorHandleService.getNetworkError().createGSDKError(resource.throwable);
                        GAccountToast.newBuilder(ModuleManager.INSTANCE
                                .getService(IMainInternalService.class)
                                .getAppContext(), gsdkError.getMessage());
                        // Like the server-failure branch, the result carries the "-1"/"-1"
                        // placeholder info.
                        TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();
                        ttSuccessionCodeResult.gsdkError = gsdkError;
                        ttSuccessionCodeResult.data = new TTSuccessionCodeInfo("-1", "-1");
                        LoginLogger.d(TAG, "createSuccessionCode -> status: ERROR, message: %s", gsdkError.getExtraErrorMessage());
                        callback.onFailed(ttSuccessionCodeResult);
                        SuccessionCodeMonitor.reportCreateCodeFailure(gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage());

                        break;
                }
            }
        });
    }

    /**
     * Logs in with a succession id and code, with no UI, and on success makes the returned account
     * both the current and the stored one. needCreateParams true marks a fresh attempt: it sets
     * the login way to the platform name of user type 99, the same value written as loginWay on
     * success, and tracks login start and request. The shark retry calls back with false, so these
     * are not repeated.
     */
    public void loginWithSuccessionCode(Activity activity, TTSuccessionCodeInfo
            ttSuccessionCodeInfo, boolean needCreateParams, ICallback<TTUserInfoResult> callback) {

        LoginLogger.d(TAG, "loginNoUIWithSuccessionCode -> activity: %s, ttSuccessionCodeInfo: %s, shouldReport: %s, callback: %s", activity, ttSuccessionCodeInfo, needCreateParams, callback);

        if (needCreateParams) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(99));
            LoginMonitor.trackLoginStart(false);
            LoginMonitor.trackLoginRequest();
        }

        // startTime is taken per call, so after a shark retry the reported cost covers only the
        // retried request.
        final long startTime = System.currentTimeMillis();
        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = ModuleManager.INSTANCE
                        .getService(IRetrofitService.class)
                        .createAccountBsdkRetrofit()
                        .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                // A null info is not rejected locally; the request goes out with "-1" for both
                // fields, the same placeholder used in failed create results.
                if (ttSuccessionCodeInfo != null) {
                    params.put("succession_id", ttSuccessionCodeInfo.succession_id);
                    params.put("succession_code", ttSuccessionCodeInfo.succession_code);
                } else {
                    params.put("succession_id", "-1");
                    params.put("succession_code", "-1");
                }
                // login_id and ui_flag are read from the config service each time createCall runs.
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                LoginLogger.d(TAG, "loginNoUIWithSuccessionCode -> create call, params: %s", params.keySet().toString());
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.codeLoginPrivatization(true, params);
                } else {
                    return accountApi.codeLogin(true, params);
                }
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(Resource<UserInfoResponse> resource) {
                handleResource(resource);
            }

            void handleResource(Resource<UserInfoResponse> resource) {
                if (resource == null) {
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        UserInfoResponse responseBody = resource.data;
                        if (responseBody == null) {
                            break;
                        }
                        // Only code 0 counts as success; every other code is either a shark
                        // processing case or a plain server error.
                        if (responseBody.code == 0) {
                            // 标记为继承码登录
                            UserInfoData userInfoData = responseBody.data;
                            if (userInfoData != null) {
                                // The mark is set before saving, so the stored record and the
                                // current user both carry isScLogin 1 and loginWay 99.
                                userInfoData.isScLogin = 1;
                                userInfoData.loginWay = 99;
                            }
                            // applyConnectInfo fills ttUserId before saveUserInfo and toTTUserInfo
                            // run, so both see the filled id.
                            applyConnectInfo(userInfoData);
                            if (userInfoData != null) {
                                // Saving is skipped for null data, but the preference write,
                                // current-user update and success callback below still run.
                                new AccountLoginRepository().saveUserInfo(userInfoData);
                            }
                            // is_auto_login becomes true only here; the server-failure and
                            // network-error paths of this method both set it false.
                            SpUtil.setSharedPreferences("is_auto_login", true,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext());
                            responseBody.data = userInfoData;
                            // Order matters: the current user is set first and then read back
                            // through getCurrentUserInfo, so the callback receives the object now
                            // held as current, and later token lookups in this class use it.
                            AccountResponseManager.getInstance().setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfoData));
                            TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                            ttUserInfoResult.data = AccountResponseManager.getInstance().getCurrentUserInfo();
                            ttUserInfoResult.gsdkError = new GSDKError(responseBody.code, responseBody.message);
                            callback.onSuccess(ttUserInfoResult);
                            if (userInfoData != null) {
                                // multiBindStatus is copied into the static AuthConfig only after
                                // onSuccess has run, so a caller reading it inside the callback
                                // still sees the previous value.
                                AccountConstants.AuthConfig.multiBindStatus = userInfoData.multiBindStatus;
                                long costTime = System.currentTimeMillis() - startTime;
                                SuccessionCodeMonitor.reportCodeLoginSuccess(userInfoData.userId, costTime);
                            }

                        } else {
                            // Shark errors open a dialog instead of failing at once, and the
                            // callback waits for the dialog outcome. The is_auto_login write after
                            // this if/else still runs right after the dialog opens, so the flag is
                            // false until a retry succeeds.
                            if (responseBody.isSharkProcessingError()) {
                                SharkDialogHelper.showSharkProcessingDialog(activity, responseBody.code,
                                        new SharkDialogHelper.SharkCallback() {
                                            @Override
                                            public void onVerified() {
                                                // 验证成功重试
                                                loginWithSuccessionCode(activity, ttSuccessionCodeInfo,
                                                        false, callback);
                                            }

                                            // Code -1 ends with client error -102701 and the
                                            // activity-null message. A code in isRetryCode ends
                                            // with -105062 and the dismiss message. Any other code
                                            // reopens the dialog with the helper-supplied
                                            // nextCallback. Both terminal paths report to the
                                            // succession and login monitors and return an empty
                                            // TTUserInfo rather than null.
                                            @Override
                                            public void onFailed(int code, JSONObject extra,
                                                                 SharkDialogHelper.SharkCallback nextCallback) {
                                                LoginLogger.d(TAG, "loginNoUIWithSuccessionCode -> shark " +
                                                        "processing failed, code: %s, extra: %s, callback: %s", code, extra, nextCallback);
                                                if (code == -1) {
                                                    GSDKError gsdkClientError = ModuleManager.INSTANCE
                                                            .getService(IAccountErrorHandleService.class)
                                                            .getClientError()
                                                            .createGSDKError(
                                                                    -102701,
                                                                    ModuleManager.INSTANCE
                                                                            .getService(ICoreInternalService.class)
                                                                            .getAppContext()
                                                                            .getResources()
                                                                            .getString(R.string.gsdk_account_succession_code_activity_null)
                                                            );
                                                    SuccessionCodeMonitor.reportCodeLoginFailure(gsdkClientError.getCode(), gsdkClientError.getMessage());
                                                    LoginMonitor.trackLoginClientFailure(gsdkClientError);
                                                    TTUserInfoResult result = new TTUserInfoResult();
                                                    result.data = new TTUserInfo();
                                                    result.gsdkError = gsdkClientError;
                                                    callback.onFailed(result);
                                                } else {
                                                    if (isRetryCode(code)) {
                                                        GSDKError gsdkClientError = ModuleManager.INSTANCE
                                                                .getService(IAccountErrorHandleService.class)
                                                                .getClientError()
                                                                .createGSDKError(
                                                                        -105062,
                                                                        ModuleManager.INSTANCE
                                                                                .getService(ICoreInternalService.class)
                                                                                .getAppContext()
                                                                                .getResources()
                                                                                .getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message)
                                                                );
                                                        SuccessionCodeMonitor.reportCodeLoginFailure(gsdkClientError.getCode(), gsdkClientError.getMessage());
                                                        LoginMonitor.trackLoginClientFailure(gsdkClientError);
                                                        TTUserInfoResult result = new TTUserInfoResult();
                                                        result.data = new TTUserInfo();
                                                        result.gsdkError = gsdkClientError;
                                                        callback.onFailed(result);
                                                    } else {
                                                        // Reuses responseBody.code from the original
                                                        // response, not the dialog's code, so the reopened
                                                        // dialog handles the same server condition.
                                                        SharkDialogHelper.showSharkProcessingDialog(activity, responseBody.code,
                                                                nextCallback);
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                // Non-shark server failures are mapped from the full response, and
                                // the Resource's logId goes to the login monitor with the error.
                                GSDKError gsdkServerError = ModuleManager.INSTANCE
                                        .getService(ITTAccountErrorHandleService.class)
                                        .convertError(responseBody);
                                SuccessionCodeMonitor.reportCodeLoginFailure(gsdkServerError.getCode(), gsdkServerError.getMessage());
                                LoginMonitor.trackLoginServerFailure(gsdkServerError, resource.logId);
                                TTUserInfoResult result = new TTUserInfoResult();
                                result.data = new TTUserInfo();
                                result.gsdkError = gsdkServerError;
                                callback.onFailed(result);
                            }
                            SpUtil.setSharedPreferences("is_auto_login", false,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext());
                        }

                        // Logs for both success and failure bodies; a null body has already left
                        // the switch.
                        LoginLogger.d(TAG, "loginNoUIWithSuccessionCode -> status: SUCCESS, code: %d, message: %s",
                                responseBody.code, responseBody.message);
                        break;
                    case ERROR:
                        // A network failure clears is_auto_login before building the error, so a
                        // failed request does not leave the flag set from an earlier login.
                        SpUtil.setSharedPreferences("is_auto_login", false,
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class)
                                        .getAppContext());
                        IAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                        GSDKError gsdkNetworkError = errorHandleService.getNetworkError().createGSDKError(resource.throwable);
                        SuccessionCodeMonitor.reportCodeLoginFailure(gsdkNetworkError.getCode(), gsdkNetworkError.getMessage());
                        // The throwable and request URL go only to the login monitor; the caller
                        // receives the converted GSDKError with an empty TTUserInfo.
                        LoginMonitor.trackLoginNetworkFailure(gsdkNetworkError, resource.throwable,
                                resource.requestUrl);
                        LoginLogger.d(TAG, "loginNoUIWithSuccessionCode -> status: ERROR, message: %s", resource.message);
                        TTUserInfoResult ttUserInfoResult1 = new TTUserInfoResult();
                        ttUserInfoResult1.data = new TTUserInfo();
                        ttUserInfoResult1.gsdkError = gsdkNetworkError;
                        callback.onFailed(ttUserInfoResult1);
                        break;
                }
            }

            // Only the first connect info is used: connect_infos [A, B] sets ttUserId to A.puid
            // and ignores B. A null record, null list or empty list leaves the record unchanged.
            private void applyConnectInfo(UserInfoData data) {
                LoginLogger.d(TAG, "loginNoUIWithSuccessionCode userInfoData: %s", data);
                if (data == null) {
                    return;
                }
                List<ConnectInfoData> connectInfos = data.connect_infos;
                if (connectInfos == null || connectInfos.isEmpty()) {
                    return;
                }

                data.ttUserId = connectInfos.get(0).puid;
            }
        });
    }

    /**
     * Dialog codes that end the flow with -105062 instead of reopening the dialog: 2, 3, 4, 5, 998
     * and 1000. Any other code except -1, such as 1 or 6, shows the dialog again. Used by both
     * code login and change.
     */
    private boolean isRetryCode(int error_code) {
        return error_code == 4 || error_code == 2 || error_code == 5 || error_code == 3 || error_code == 1000 || error_code == 998;
    }

    /**
     * Reads the current user's succession code with no local validation and no shark handling:
     * code 0 succeeds, and any other server code or a transport error fails. callback is used
     * without a null check, so it must be non-null once a response arrives.
     */
    public void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        final long startTime = System.currentTimeMillis();
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                AccountApi accountApi = ModuleManager.INSTANCE
                        .getService(IRetrofitService.class)
                        .createAccountBsdkRetrofit()
                        .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                // Same token rule as createSuccessionCode, and no other parameter is sent.
                if (AccountResponseManager.getInstance().getCurrentUserInfo() != null && hasUniqueId()) {
                    params.put("token", AccountResponseManager.getInstance().getCurrentUserInfo().getToken());
                }
                LoginLogger.d(TAG, "querySuccessionCode -> create call, user info: " + AccountResponseManager.getInstance().getCurrentUserInfo());
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.queryCodePrivatization(true, params);
                } else {
                    return accountApi.queryCode(true, params);
                }
            }

        }.asLiveData().observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            @Override
            public void onChanged(Resource<SuccessionCodeResponse> resource) {
                handleResource(resource);
            }

            void handleResource(Resource<SuccessionCodeResponse> resource) {
                if (resource == null) {
                    LoginLogger.w(TAG, "querySuccessionCode -> resource is null");
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        SuccessionCodeResponse responseBody = resource.data;
                        if (responseBody == null) {
                            break;
                        }
                        // Success here depends only on code 0, and the succession id and code are
                        // taken from successionData when it is present.
                        if (responseBody.code == 0) {
                            SuccessionCodeData data = responseBody.successionData;
                            // Code 0 with no successionData still yields onSuccess, but with null
                            // id and null code, so callers must check those fields.
                            TTSuccessionCodeResult result = buildResult(responseBody.code, responseBody.message,
                                    data != null ? data.succession_id : null, data != null ? data.succession_code : null);
                            callback.onSuccess(result);
                            SuccessionCodeMonitor.reportQueryCodeSuccess(System.currentTimeMillis() - startTime);
                        } else {
                            int serverErrorCode = responseBody.code;
                            // The mapped code becomes the GSDKError code and the raw server code
                            // its extra code: for server code X the caller sees
                            // convertServerErrorCode(X) with X as the extra. Data is an empty
                            // TTSuccessionCodeInfo, not "-1" placeholders.
                            TTSuccessionCodeResult ttSuccessionCodeResult = buildErrorResult(ServerErrorCodeMapping.convertServerErrorCode(serverErrorCode), serverErrorCode, responseBody.message);
                            callback.onFailed(ttSuccessionCodeResult);
                            SuccessionCodeMonitor.reportQueryCodeFailure(responseBody.code, responseBody.message);
                            LoginLogger.w(TAG, "querySuccessionCode -> " +
                                    "status: SUCCESS, code: %d, message: %s", responseBody.code, responseBody.message);
                        }
                        break;
                    case ERROR:
                        final String errorMsg = ModuleManager.INSTANCE
                                .getService(IMainInternalService.class)
                                .getAppContext()
                                .getResources()
                                .getString(R.string.gsdk_account_network_error);
                        IAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                        // The error is built from the throwable by the network converter, and this
                        // result's data field is left unset, unlike create's "-1" placeholders.
                        GSDKError gsdkClientError = errorHandleService.getNetworkError().createGSDKError(resource.throwable);
                        TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();
                        ttSuccessionCodeResult.gsdkError = gsdkClientError;
                        callback.onFailed(ttSuccessionCodeResult);
                        SuccessionCodeMonitor.reportQueryCodeFailure(gsdkClientError.getExtraErrorCode(), gsdkClientError.getExtraErrorMessage());
                        LoginLogger.w(TAG, "querySuccessionCode -> status: ERROR, message: %s", gsdkClientError.getExtraErrorMessage());
                        break;
                }
            }
        });
    }

    /**
     * Replaces the current user's succession code after the same local length and format checks as
     * createSuccessionCode, then may go through the shark dialog like code login. startTime is
     * taken before validation, and a shark retry calls this method again with the same arguments,
     * which restarts the timer and re-validates the code.
     */
    public void changeSuccessionCode(Activity activity, String successionCode, ICallback<TTSuccessionCodeResult> callback) {
        final long startTime = System.currentTimeMillis();
        if (callback == null) {
            LoginLogger.w(TAG, "changeSuccessionCode -> callback is null");
            return;
        }
        // Same 8-to-20 rule and -105060 code as create; a null code also lands here.
        if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            final String errorMsg = ModuleManager.INSTANCE
                    .getService(IMainInternalService.class)
                    .getAppContext()
                    .getResources()
                    .getString(R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(buildErrorResult(-105060, errorMsg));
            SuccessionCodeMonitor.reportSuccessionCodeError(-105060, errorMsg);
            LoginLogger.w(TAG, "changeSuccessionCode -> succession code length error");
            return;
        }
        // Must match the pattern in createSuccessionCode so that a code accepted at creation is
        // also accepted for a change.
        String regExp = "(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])" +
                "(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-" +
                "Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=." +
                "*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$";
        if (!RegexUtil.matches(regExp, successionCode)) {
            final String errorMsg = ModuleManager.INSTANCE
                    .getService(IMainInternalService.class)
                    .getAppContext()
                    .getResources()
                    .getString(R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(buildErrorResult(-105061, errorMsg));
            SuccessionCodeMonitor.reportSuccessionCodeError(-105061, errorMsg);
            LoginLogger.w(TAG, "changeSuccessionCode -> succession code format error");
            return;
        }

        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                AccountApi accountApi = ModuleManager.INSTANCE
                        .getService(IRetrofitService.class)
                        .createAccountBsdkRetrofit()
                        .create(AccountApi.class);
                // Same token rule as the other calls, with the new code sent as succession_code.
                HashMap<String, Object> params = new HashMap<>();
                if (AccountResponseManager.getInstance().getCurrentUserInfo() != null && hasUniqueId()) {
                    params.put("token", AccountResponseManager.getInstance().getCurrentUserInfo().getToken());
                }
                params.put("succession_code", successionCode);
                LoginLogger.d(TAG, "changeSuccessionCode -> create call, user info: %s", AccountResponseManager.getInstance().getCurrentUserInfo());
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.changeCodePrivatization(true, params);
                } else {
                    return accountApi.changeCode(true, params);
                }
            }

        }.asLiveData().observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            @Override
            public void onChanged(Resource<SuccessionCodeResponse> resource) {
                handleResource(resource);
            }

            void handleResource(Resource<SuccessionCodeResponse> resource) {
                if (resource == null) {
                    LoginLogger.w(TAG, "changeSuccessionCode -> resource is null");
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        SuccessionCodeResponse responseBody = resource.data;
                        if (responseBody == null) {
                            break;
                        }
                        // Success and the shark case are decided by SuccessionCodeResponse's
                        // isSuccess and isRetryableError, while create and query compare the code
                        // with 0 directly.
                        if (responseBody.isSuccess()) {
                            SuccessionCodeData data = responseBody.successionData;
                            TTSuccessionCodeResult result = buildResult(responseBody.code, responseBody.message, data.succession_id, data.succession_code);
                            callback.onSuccess(result);
                            SuccessionCodeMonitor.reportChangeCodeSuccess(System.currentTimeMillis() - startTime);
                        } else {
                            if (responseBody.isRetryableError()) {
                                // Retryable errors show the shark dialog, and onVerified reruns
                                // the whole change with the original arguments, including
                                // validation and a new request.
                                SharkDialogHelper.showSharkProcessingDialog(activity, responseBody.code,
                                        new SharkDialogHelper.SharkCallback() {
                                            @Override
                                            public void onVerified() {
                                                changeSuccessionCode(activity, successionCode, callback);
                                                LoginLogger.d(TAG, "changeSuccessionCode -> shark processing success");
                                            }

                                            @Override
                                            public void onFailed(int code, JSONObject extra,
                                                                 SharkDialogHelper.SharkCallback nextCallback) {
                                                LoginLogger.w(TAG, "changeSuccessionCode -> shark " +
                                                        "processing failed, code: %s, extra: %s, callback: %s", code, extra, nextCallback);
                                                // The change flow maps dialog outcomes to its own
                                                // codes: -1 gives -105999 with extra code -102603, a
                                                // retry code gives -105062, and any other code
                                                // reopens the dialog with the original server code.
                                                // These failures go to reportSuccessionCodeError,
                                                // not to the login monitors used by code login.
                                                if (code == -1) {
                                                    final String errorMsg = ModuleManager.INSTANCE
                                                            .getService(IMainInternalService.class)
                                                            .getAppContext()
                                                            .getResources()
                                                            .getString(R.string.gsdk_account_succession_code_activity_null);
                                                    TTSuccessionCodeResult result = buildErrorResult(-105999, -102603, errorMsg);
                                                    callback.onFailed(result);
                                                    SuccessionCodeMonitor.reportSuccessionCodeError(-102603, errorMsg);
                                                } else if (isRetryCode(code)) {
                                                    final String errorMsg = ModuleManager.INSTANCE
                                                            .getService(IMainInternalService.class)
                                                            .getAppContext()
                                                            .getResources()
                                                            .getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                    TTSuccessionCodeResult result = buildErrorResult(-105062, errorMsg);
                                                    callback.onFailed(result);
                                                    SuccessionCodeMonitor.reportSuccessionCodeError(-105062, errorMsg);
                                                } else {
                                                    SharkDialogHelper.showSharkProcessingDialog(activity, responseBody.code,
                                                            nextCallback);
                                                }
                                            }
                                        });
                            } else {
                                // Plain server failures follow query's mapping: the converted code
                                // first, the raw server code as extra, and the server message for
                                // both messages.
                                int serverErrorCode = responseBody.code;
                                final String errorMsg = responseBody.message;
                                TTSuccessionCodeResult ttSuccessionCodeResult = buildErrorResult(ServerErrorCodeMapping.convertServerErrorCode(serverErrorCode), serverErrorCode, errorMsg);
                                callback.onFailed(ttSuccessionCodeResult);
                                SuccessionCodeMonitor.reportSuccessionCodeError(responseBody.code, responseBody.message);
                            }
                        }
                        // Logs for success, shark and plain failure alike; in the shark case it
                        // logs before the user has answered the dialog.
                        LoginLogger.d(TAG, "changeSuccessionCode -> status: SUCCESS, code: %d, message: %s", responseBody.code, responseBody.message);
                        break;

                    case ERROR:
                        final String errorMsg = ModuleManager.INSTANCE
                                .getService(IMainInternalService.class)
                                .getAppContext()
                                .getResources()
                                .getString(R.string.gsdk_account_network_error);
                        IAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                        // Transport errors produce only a GSDKError with no data, and the monitor
                        // records the converter's extra code and message.
                        GSDKError gsdkClientError = errorHandleService.getNetworkError().createGSDKError(resource.throwable);
                        TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();
                        ttSuccessionCodeResult.gsdkError = gsdkClientError;
                        callback.onFailed(ttSuccessionCodeResult);
                        SuccessionCodeMonitor.reportSuccessionCodeError(gsdkClientError.getExtraErrorCode(), gsdkClientError.getExtraErrorMessage());
                        LoginLogger.w(TAG, "changeSuccessionCode -> status: ERROR, message: %s", gsdkClientError.getExtraErrorMessage());
                        break;
                }
            }
        });
    }


    /**
     * errorMsg goes into both the message and the extra message, and data is an empty
     * TTSuccessionCodeInfo rather than null. For example buildErrorResult(-105999, -102603, msg)
     * yields code -105999 with extra code -102603.
     */
    private TTSuccessionCodeResult buildErrorResult(int errorCode, int extraCode, final String errorMsg) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.gsdkError = new GSDKError(errorCode, errorMsg, extraCode, errorMsg);
        result.data = new TTSuccessionCodeInfo();
        return result;
    }

    /**
     * The two-argument form fixes the extra code at 0; it is used for local validation failures
     * and the dialog-dismiss failure.
     */
    private TTSuccessionCodeResult buildErrorResult(int errorCode, final String errorMsg) {
        return buildErrorResult(errorCode, 0, errorMsg);
    }

    /**
     * Builds the success result; the GSDKError carries the server code and message as is, so
     * callers see code 0 on success.
     */
    private TTSuccessionCodeResult buildResult(int resultCode, String resultMsg, String successionId, String successionCode) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.gsdkError = new GSDKError(resultCode, resultMsg);
        result.data = new TTSuccessionCodeInfo(successionId, successionCode);
        return result;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either leaves the token out of every request
     * that checks this.
     */
    private boolean hasUniqueId() {
        return !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    }
}
