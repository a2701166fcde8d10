/*
 * Connects the account service that ModuleManager resolves as ITTAccountService to the channel
 * callback interfaces. Each public method calls that service and turns its typed results into an
 * integer status plus a String, usually JSON, or a ChannelRealNameVerifyInfo for IChannelCallback
 * or IChannelAccountBindCallback. On success, login-style methods send a
 * user_id/token/cancel_logoff JSON with status 0. On failure, most send the GSDKError's code with
 * buildErrorJson output, falling back to status 1 when no nonzero code is present. Several entry
 * points first check isLoggedIn and report or return -109800 without calling the service. The
 * class keeps no instance state; each call looks up its services from ModuleManager again.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.api.ChannelUserInfo;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.AccountManageResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTRealNameInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTRealNameStatus;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoAccountDelegate {

    /**
     * Tag for every LoginLogger entry written by this class, including caught exceptions and the
     * null-activity and null-service cases.
     */
    private static final String LOG_TAG = "gsdk_account_login_delegate";

    /**
     * Keys of the error JSON objects. buildErrorJson writes the same literal strings. logout reads
     * these keys back out of a failed response's message, so changing one value changes both the
     * produced and the parsed format.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRA_ERROR_CODE = "extraErrorCode";
    public static final String KEY_EXTRA_ERROR_MESSAGE = "extraErrorMessage";
    public static final String KEY_ADDITIONAL_INFO = "additionalInfo";

    /**
     * Passes a TTAccountConfig built with the builder's defaults, with no setters called, to the
     * account service's init.
     */
    public void init() {
        final TTAccountConfig config = new TTAccountConfig.Builder().build();
        ModuleManager.INSTANCE.getService(ITTAccountService.class).init(config);
    }


    /**
     * Shows the service's login panel. The listener below turns the outcome into a status and
     * String: 0 with the login JSON on success, otherwise a mapped code with the error JSON.
     */
    public void openLoginPanel(Activity activity, final IChannelCallback<String> callback) {
        final ICallback<TTUserInfoResult> listener = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
                if (logService != null) {
                    logService.d("gsdk_account", new GLogPathData.Builder("login")
                        .setCurrentClass("LoginDelegate")
                        .setCurrentMethod("login")
                        .setCurrentLogic("callbackFromThree -> onSuccess, result: " + result.gsdkError)
                        .build());
                }
                // user_id is stored as a String via String.valueOf, not as a number, so callers
                // parsing the JSON get a string value. cancel_logoff is stored as a boolean.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                    jsonObject.put("cancel_logoff", result.data.isCancelLogoff());
                } catch (JSONException e) {
                    e.printStackTrace();
                    IGLogService logService2 = ModuleManager.INSTANCE.getService(IGLogService.class);
                    if (logService2 != null) {
                        logService2.e("gsdk_account", new GLogPathData.Builder("login")
                            .setCurrentClass(getClass().getSimpleName())
                            .setCurrentMethod("login")
                            .setCurrentLogic("callbackFromThree -> onSuccess, JSONException: " + e)
                            .build());
                    }
                }
                // If a put throws, the exception is logged and the JSON filled so far is still
                // delivered with status 0, so the caller may receive fewer keys.
                String resJson = jsonObject.toString();
                callback.onResult(0, resJson);
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
                if (logService != null) {
                    logService.e("gsdk_account", new GLogPathData.Builder("login")
                        .setCurrentClass(getClass().getSimpleName())
                        .setCurrentMethod("login")
                        .setCurrentLogic("onFailed -> " + result)
                        .build());
                }
                // Code mapping on failure. With no result or no gsdkError, code stays 0 and the
                // caller gets status 1 with an empty string. Code -102801 is reported as status 2.
                // Any other code is passed through with buildErrorJson output. For example,
                // gsdkError code -102801 gives onResult(2, errorJson). A gsdkError whose code is 0
                // also yields status 1, but with its error JSON.
                int code = 0;
                String errorJson = "";
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        errorJson = buildErrorJson(result.gsdkError);
                    }
                }
                if (code == 0) {
                    callback.onResult(1, errorJson);
                } else if (code == -102801) {
                    callback.onResult(2, errorJson);
                } else {
                    callback.onResult(code, errorJson);
                }
            }
        };
        // Starts the panel; the listener above is the only path by which the caller's callback is
        // reached.
        ModuleManager.INSTANCE.getService(ITTAccountService.class).openLoginPanel(activity, listener);
    }

    /**
     * The checks in queryRealNameVerify, queryRealNameResult, openUserCenter and
     * openUserCenterWithOperateType depend on this, as does openBindMobilePanel when it gets a
     * non-null activity.
     */
    public boolean isLoggedIn() {
        // 目前方案是判断用户id是否为空，不为空则认为登录了
        return !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    }

    /**
     * Asks the service whether the user has passed real-name verification. The result is always
     * passed back as a ChannelRealNameVerifyInfo: status 0 on service success, 1 on service
     * failure and 2 when not logged in.
     */
    public void queryRealNameVerify(Activity activity, final IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        // Without a login the service is never called. A synthetic -109800 record with the
        // localized not-logged-in text and both flags false is returned with status 2.
        if (!isLoggedIn()) {
            ChannelRealNameVerifyInfo realNameVerifyInfo = new ChannelRealNameVerifyInfo();
            realNameVerifyInfo.code = -109800;
            realNameVerifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
            realNameVerifyInfo.isVerify = false;
            realNameVerifyInfo.needParentVerify = false;
            callback.onResult(2, realNameVerifyInfo);
            return;
        }
        ModuleManager.INSTANCE.getService(ITTAccountService.class).isVerify(new ICallback<TTRealNameStatus>() {
            @Override
            public void onSuccess(TTRealNameStatus result) {
                // On success the service's code, message and both flags are copied as they are,
                // and the status is 0 whatever result.code holds.
                ChannelRealNameVerifyInfo realNameVerifyInfo = new ChannelRealNameVerifyInfo();
                realNameVerifyInfo.code = result.code;
                realNameVerifyInfo.message = result.message;
                realNameVerifyInfo.isVerify = result.isVerify;
                realNameVerifyInfo.needParentVerify = result.needParentVerify;
                callback.onResult(0, realNameVerifyInfo);
            }

            @Override
            public void onFailed(TTRealNameStatus result) {
                ChannelRealNameVerifyInfo realNameVerifyInfo = new ChannelRealNameVerifyInfo();
                // A null result or a zero code is turned into 1, so the reported code is never 0
                // on this path. For example, result.code 0 gives code 1 and takes the branch at
                // 154, which copies message and flags but keeps code 1.
                realNameVerifyInfo.code = result != null && result.code != 0 ? result.code : 1;
                if (realNameVerifyInfo.code == -109800) {
                    realNameVerifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
                } else {
                    // Code -3000 is reported as -103001 with the localized network-error text,
                    // while the original code and message go into extraErrorCode and
                    // extraErrorMessage.
                    if (result != null && result.code == -3000) {
                        realNameVerifyInfo.code = -103001;
                        realNameVerifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_network_error);
                        if (result != null) {
                            realNameVerifyInfo.extraErrorCode = result.code;
                            realNameVerifyInfo.extraErrorMessage = result.message;
                        }
                    } else if (result != null && result.code == 0) {
                        realNameVerifyInfo.message = result.message;
                        realNameVerifyInfo.isVerify = result.isVerify;
                        realNameVerifyInfo.needParentVerify = result.needParentVerify;
                    } else {
                        // 后端给过来的错误码映射掉
                        if (result != null) {
                            // Any other server code is translated by ServerErrorCodeMapping,
                            // keeping the raw code and message in the extra fields. When result is
                            // null, nothing is set beyond code 1.
                            realNameVerifyInfo.code = ServerErrorCodeMapping.convertServerErrorCode(result.code);
                            realNameVerifyInfo.extraErrorCode = result.code;
                            realNameVerifyInfo.message = result.message;
                            realNameVerifyInfo.extraErrorMessage = result.message;
                        }
                    }
                }

                // Every failure path ends here with status 1; the code inside realNameVerifyInfo
                // carries the detail.
                callback.onResult(1, realNameVerifyInfo);
            }
        });
    }

    /**
     * Same flow as queryRealNameVerify, but the info object is serialized with Gson and delivered
     * as a String. It carries realName and identityNumber instead of the verification flags.
     */
    public void queryRealNameResult(Activity activity, final IChannelCallback<String> callback) {
        if (!isLoggedIn()) {
            ChannelRealNameVerifyInfo realNameVerifyInfo = new ChannelRealNameVerifyInfo();
            realNameVerifyInfo.code = -109800;
            realNameVerifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
            realNameVerifyInfo.isVerify = false;
            realNameVerifyInfo.needParentVerify = false;
            // The not-logged-in record is the same as in queryRealNameVerify, serialized to JSON,
            // with status 2.
            callback.onResult(2, new Gson().toJson(realNameVerifyInfo));
            return;
        }
        ModuleManager.INSTANCE.getService(ITTAccountService.class).checkRealNameResult(new ICallback<TTRealNameInfo>() {
            @Override
            public void onSuccess(TTRealNameInfo result) {
                ChannelRealNameVerifyInfo realNameVerifyInfo = new ChannelRealNameVerifyInfo();
                realNameVerifyInfo.code = result.code;
                realNameVerifyInfo.message = result.message;
                realNameVerifyInfo.realName = result.realName;
                realNameVerifyInfo.identityNumber = result.identityNumber;
                // The Gson output is parsed back into a JSONObject only so that one extra key can
                // be added. If parsing fails, the plain Gson JSON without has_realname is
                // delivered.
                String resultJson = new Gson().toJson(realNameVerifyInfo);
                // 姓名和身份证号都有时，额外标记 has_realname
                if (!TextUtils.isEmpty(realNameVerifyInfo.realName) && !TextUtils.isEmpty(realNameVerifyInfo.identityNumber)) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        jsonObject.put("has_realname", true);
                        resultJson = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                callback.onResult(0, resultJson);
            }

            @Override
            public void onFailed(TTRealNameInfo result) {
                ChannelRealNameVerifyInfo realNameVerifyInfo = new ChannelRealNameVerifyInfo();
                // Same code derivation as in queryRealNameVerify. A null result or a zero code
                // becomes 1, so a null result falls through to the final branch and sends code 1
                // with no message.
                realNameVerifyInfo.code = result != null && result.code != 0 ? result.code : 1;
                if (realNameVerifyInfo.code == -109800) {
                    realNameVerifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
                } else {
                    // Here the -3000 test is made on the derived code rather than on result.code.
                    // It is reached only with a non-null result, because a null result produces 1.
                    if (realNameVerifyInfo.code == -3000) {
                        realNameVerifyInfo.code = -103001;
                        realNameVerifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_network_error);
                        if (result != null) {
                            realNameVerifyInfo.extraErrorCode = result.code;
                            realNameVerifyInfo.extraErrorMessage = result.message;
                        }
                    } else if (realNameVerifyInfo.code == 0) {
                        realNameVerifyInfo.message = result.message;
                    } else {
                        // 后端给过来的错误码映射掉
                        if (result != null) {
                            realNameVerifyInfo.code = ServerErrorCodeMapping.convertServerErrorCode(result.code);
                            realNameVerifyInfo.extraErrorCode = result.code;
                            realNameVerifyInfo.message = result.message;
                            realNameVerifyInfo.extraErrorMessage = result.message;
                        }
                    }
                }
                // The failure record is serialized with Gson; the status is always 1.
                String resultJson = new Gson().toJson(realNameVerifyInfo);
                callback.onResult(1, resultJson);
            }
        });
    }

    /**
     * When not logged in, this returns -109800 at once and never invokes the callback. Otherwise
     * it returns whatever int the service's openUserCenter returns, and the outcome later arrives
     * through the callback.
     */
    public int openUserCenter(Activity activity, final IChannelCallback<String> callback) {
        if (!isLoggedIn()) {
            return -109800;
        }
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).openUserCenter(activity, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                // A null success result is reported as next_action logout. A non-null one is
                // reported as next_action realName plus the user's age and anti-addiction tips.
                // Both use status 0.
                JSONObject jsonObject = new JSONObject();
                if (result == null) {
                    try {
                        jsonObject.put("next_action", "logout");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resJson = jsonObject.toString();
                    callback.onResult(0, resJson);
                } else {
                    try {
                        jsonObject.put("next_action", "realName");
                        jsonObject.put("age", result.data.getAge());
                        jsonObject.put("anti_addiction_tips", result.data.getAnti_addiction_tips());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resJson = jsonObject.toString();
                    callback.onResult(0, resJson);
                }
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                String resJson = jsonObject.toString();
                int code = 0;
                if (result == null) {
                    code = 1;
                } else {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        resJson = buildErrorJson(result.gsdkError);
                    }
                }
                callback.onResult(code != 0 ? code : 1, resJson);
            }
        });
    }

    /**
     * Unlike openUserCenter, this ignores the service call's return value. After the login check
     * it always returns 0, and the real outcome comes only through the callback.
     */
    public int openUserCenterWithOperateType(Activity activity, final IChannelCallback<String> callback) {
        if (!isLoggedIn()) {
            return -109800;
        }
        ModuleManager.INSTANCE.getService(ITTAccountService.class).openUserCenterWithOperateType(activity, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // operation_type is always present in the success JSON; message is added only
                    // when the success result carries a gsdkError.
                    jsonObject.put("operation_type", result.operationType);
                    if (result.gsdkError != null) {
                        jsonObject.put("message", result.gsdkError.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // operationType 19 is the only value reported with status 2; every other value is
                // status 0.
                if (result.operationType != 19) {
                    callback.onResult(0, jsonObject.toString());
                } else {
                    callback.onResult(2, jsonObject.toString());
                }
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                // Both defaults start at -1. A null result or one without gsdkError is therefore
                // reported as status -1, not 1: for example, a null result gives onResult(-1,
                // {"operation_type":-1}). Only a gsdkError whose code is 0 becomes status 1.
                try {
                    JSONObject jsonObject = new JSONObject();
                    int operationType = -1;
                    int gSDKErrorCode = -1;
                    if (result != null) {
                        operationType = result.operationType;
                        if (result.gsdkError != null) {
                            gSDKErrorCode = result.gsdkError.getCode();
                            jsonObject.put("code", result.gsdkError.getCode());
                            jsonObject.put("message", result.gsdkError.getMessage());
                            jsonObject.put("extraErrorCode", result.gsdkError.getExtraErrorCode());
                            jsonObject.put("extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                        }
                    }
                    jsonObject.put("operation_type", operationType);
                    callback.onResult(gSDKErrorCode != 0 ? gSDKErrorCode : 1, jsonObject.toString());
                } catch (Exception e) {
                    LoginLogger.e(LOG_TAG, e);
                }
            }
        });
        return 0;
    }

    /**
     * Login with an auth code and install ID. The service call is posted to the activity's UI
     * thread, so it runs asynchronously even when this method is called on that thread.
     */
    public void loginWithAuthCode(Activity activity, final int installID, final String authCode, final IChannelCallback<String> callback) {
        final ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        final ICallback<TTUserInfoResult> listener = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                // The success JSON has the same three keys as openLoginPanel, but JSON exceptions
                // are only printed, not sent to the log service.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                    jsonObject.put("cancel_logoff", result.data.isCancelLogoff());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resJson = jsonObject.toString();
                callback.onResult(0, resJson);
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                // Failure is reported as readable text rather than JSON: a fixed prefix followed
                // by the code and message. A null result gives an empty string. In both cases the
                // status falls back to 1 when the code is 0.
                String message = "";
                int code = 0;
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        message = result.gsdkError.getMessage();
                    }
                }
                callback.onResult((code != 0 ? code : 1)
                        , result != null ? "authCode登录失败, 错误码 = " + code + "错误信息 = " + message : "");
            }
        };
        // With a null activity the service is never called, so the callback is never invoked; only
        // an error log entry records it.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    service.loginWithAuthCode(activity, installID, authCode, listener);
                }
            });
        } else {
            LoginLogger.e(LOG_TAG, "loginWithAuthCode activity is null");
        }
    }

    /**
     * Handles the service's visitor phone-binding flow. Success sends the same login JSON as the
     * login methods, with status 0.
     */
    public void visitorBindPhone(Activity activity, final IChannelCallback<String> callback) {
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        service.visitorBindPhoneSuccess(activity, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                    jsonObject.put("cancel_logoff", result.data.isCancelLogoff());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resJson = jsonObject.toString();
                callback.onResult(0, resJson);
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                String message = "";
                int code = 0;
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        message = result.gsdkError.getMessage();
                    }
                }
                // The failure text always includes the code and message, even when they are still
                // 0 and empty because result or gsdkError is absent; the status still falls back
                // to 1.
                callback.onResult(code != 0 ? code : 1, "游客绑定失败, 错误码 = " + code + "错误信息 = " + message);
            }
        });
    }

    /**
     * Login without UI for the given token type. Unlike the other login methods, the success path
     * checks result and data for null and then sends "{}" with status 0 instead of reading their
     * fields.
     */
    public void loginWithoutUI2(Activity activity, int tokenType, final IChannelCallback<String> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).loginWithoutUI(activity, tokenType, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (result != null) {
                        if (result.data != null) {
                            jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                            jsonObject.put("token", result.data.getToken());
                            jsonObject.put("cancel_logoff", result.data.isCancelLogoff());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resJson = jsonObject.toString();
                callback.onResult(0, resJson);
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                // Failure starts from "{}". With a gsdkError its code and error JSON replace it,
                // and the status falls back to 1 when the code is 0.
                String resJson = new JSONObject().toString();
                int code = 0;
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        resJson = buildErrorJson(result.gsdkError);
                    }
                }
                callback.onResult(code != 0 ? code : 1, resJson);
            }
        });
    }

    /**
     * The login check runs only for a non-null activity, so a null activity skips it and goes on
     * to the user-type check and the service call.
     */
    public int openBindMobilePanel(Activity activity, final IChannelAccountBindCallback callback) {
        if (activity != null) {
            if (!isLoggedIn()) {
                return -109800;
            }
        }
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // When user info exists and its type is not 1, the panel is not opened and -105025 is
        // returned without invoking the callback. Type 2 selects the mobile-already-bound string
        // and any other type the third-party-bound string. When user info is null, the method goes
        // on.
        if (service.getUserInfo() != null && service.getUserInfo().getUserType() != 1) {
            if (service.getUserInfo().getUserType() == 2) {
                GAccountToast.newBuilder(activity, ModuleManager.INSTANCE
                        .getService(IMainInternalService.class)
                        .getAppContext()
                        .getString(R.string.gsdk_account_mobile_has_bound_to_account));
            } else {
                GAccountToast.newBuilder(activity, ModuleManager.INSTANCE
                        .getService(IMainInternalService.class)
                        .getAppContext()
                        .getString(R.string.gsdk_account_three_has_bound_to_account));
            }
            return -105025;
        }
        // Once the panel is requested, the method returns 0; results arrive through
        // IChannelAccountBindCallback along with result.type.
        service.openBindMobilePanel(activity, new ICallback<AccountManageResult>() {
            @Override
            public void onSuccess(AccountManageResult result) {
                // On success the message is the gsdkError's plain message, not JSON. Code -102801
                // is reported as 2, and any other code, 0 included, is passed as it is.
                String resJson = "";
                int code = 0;
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        resJson = result.gsdkError.getMessage();
                    }
                }
                if (code == -102801) {
                    callback.onSuccess(result.type, 2, resJson);
                    return;
                }
                callback.onSuccess(result.type, code, resJson);
            }

            @Override
            public void onFailed(AccountManageResult result) {
                int code = 0;
                String resJson = "";
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        resJson = buildErrorJson(result.gsdkError);
                    }
                }
                // On failure a null result gives type 0. The code falls back to 1 when it is 0 and
                // is sent with the buildErrorJson output.
                callback.onFailed(result != null ? result.type : 0, code != 0 ? code : 1, resJson);
            }
        });

        return 0;
    }

    /**
     * 组装success error的返回数据
     */
    private String buildLoginResultJson(TTUserInfoResult result) {
        // The first block writes the error fields, or code -1 with "fail" when there is no result
        // or gsdkError. Its exceptions are caught separately, so a failure here does not stop the
        // user-info step.
        final JSONObject jsonObject = new JSONObject();
        try {
            if (result != null && result.gsdkError != null) {
                jsonObject.put(KEY_CODE, result.gsdkError.getCode());
                jsonObject.put(KEY_MESSAGE, result.gsdkError.getMessage());
                jsonObject.put(KEY_EXTRA_ERROR_CODE, result.gsdkError.getExtraErrorCode());
                jsonObject.put(KEY_EXTRA_ERROR_MESSAGE, result.gsdkError.getExtraErrorMessage());
                jsonObject.put(KEY_ADDITIONAL_INFO, result.gsdkError.getAdditionalInfo());
            } else {
                jsonObject.put(KEY_CODE, -1);
                jsonObject.put(KEY_MESSAGE, "fail");
            }
        } catch (Exception e) {
            LoginLogger.e(LOG_TAG, e);
        }
        // The current user info, if any, is converted and serialized with Gson. It is then stored
        // under userInfo as a JSON string value, not as a nested object, so readers must parse it
        // again.
        try {
            String userInfoJson = "";
            TTUserInfo userInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                ChannelUserInfo channelUserInfo = toChannelUserInfo(userInfo);
                userInfoJson = new Gson().toJson(channelUserInfo);
            }

            if (!TextUtils.isEmpty(userInfoJson)) {
                jsonObject.put("userInfo", userInfoJson);
            }

        } catch (Exception e) {
            LoginLogger.e(LOG_TAG, e);
        }
        return jsonObject.toString();
    }

    /**
     * Copies each TTUserInfo field into a new ChannelUserInfo one by one; a null input returns
     * null. A field added to either class must be copied here by hand.
     */
    private ChannelUserInfo toChannelUserInfo(TTUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        final ChannelUserInfo channelUserInfo = new ChannelUserInfo();
        channelUserInfo.setUserId(userInfo.getUserId());
        channelUserInfo.setNickname(userInfo.getNickname());
        channelUserInfo.setAvatarUrl(userInfo.getAvatarUrl());
        channelUserInfo.setToken(userInfo.getToken());
        channelUserInfo.setVerified(userInfo.isVerified());
        channelUserInfo.setUserType(userInfo.getUserType());
        channelUserInfo.setPay(userInfo.isPay());
        channelUserInfo.setBound(userInfo.isBound());
        channelUserInfo.setLoginTime(userInfo.getLoginTime());
        channelUserInfo.setSdkOpenId(userInfo.getSdkOpenId());
        // hasPwd and awemeSecPlatformUid are read as fields rather than through getters; the rest
        // use accessors.
        channelUserInfo.setHasPwd(userInfo.hasPwd);
        channelUserInfo.setMobile(userInfo.getMobile());
        channelUserInfo.setEmail(userInfo.getEmail());
        channelUserInfo.setAwemeName(userInfo.getAwemeName());
        channelUserInfo.setToutiaoName(userInfo.getToutiaoName());
        channelUserInfo.setCanBindVisitor(userInfo.isCanBindVisitor());
        channelUserInfo.setLoginWay(userInfo.getLoginWay());
        channelUserInfo.setAge(userInfo.getAge());
        channelUserInfo.setAnti_addiction_tips(userInfo.getAnti_addiction_tips());
        channelUserInfo.awemeSecPlatformUid = userInfo.awemeSecPlatformUid;
        return channelUserInfo;
    }

    /**
     * Releases the guest account. A success callback whose result code is not 0 is still treated
     * as failure and reported with status 1.
     */
    public void releaseGuest(final IChannelCallback<String> callback) {
        ICallback<ReleaseGuestResult> listener = new ICallback<ReleaseGuestResult>() {
            @Override
            public void onSuccess(ReleaseGuestResult result) {
                JSONObject jsonObject = new JSONObject();
                // On code 0 the JSON holds the code, the message and, when data exists,
                // isNeedLogout taken from data.is_visitor. Exceptions while filling it are
                // ignored, so a partial object may be sent.
                if (result.code == 0) {
                    try {
                        jsonObject.put(KEY_CODE, result.code);
                        jsonObject.put(KEY_MESSAGE, result.message);
                        if (result.data != null) {
                            jsonObject.put("isNeedLogout", result.data.is_visitor);
                        }
                    } catch (Exception e) {

                    }
                    callback.onResult(0, jsonObject.toString());
                    LoginLogger.w(LOG_TAG, "releaseGuest in logindelegate onSuccess," + jsonObject.toString());
                } else {
                    // The failure JSON defaults to code -1 with "fail" and is replaced by
                    // buildErrorJson output when the result carries a gsdkError.
                    String resultJson = "";
                    try {
                        resultJson = new JSONObject().put(KEY_CODE, -1).put(KEY_MESSAGE, "fail").toString();
                    } catch (Exception e) {
                    }
                    if (result != null) {
                        if (result.gsdkError != null) {
                            resultJson = buildErrorJson(result.gsdkError);
                        }
                    }
                    callback.onResult(1, resultJson);
                    LoginLogger.w(LOG_TAG, "releaseGuest in logindelegate onfailed" + resultJson);
                }
            }

            @Override
            public void onFailed(ReleaseGuestResult result) {
                // Same failure encoding as the non-zero-code success branch: default -1/"fail",
                // overridden by the gsdkError JSON, always with status 1.
                String resultJson = "";
                try {
                    resultJson = new JSONObject().put(KEY_CODE, -1).put(KEY_MESSAGE, "fail").toString();
                } catch (Exception e) {
                }
                if (result != null) {
                    if (result.gsdkError != null) {
                        resultJson = buildErrorJson(result.gsdkError);
                    }
                }
                callback.onResult(1, resultJson);
                LoginLogger.w(LOG_TAG, "releaseGuest in logindelegate onfailed" + resultJson);
            }
        };
        ModuleManager.INSTANCE.getService(ITTAccountService.class).releaseGuest(listener);
    }

    /**
     * A null error gives "{}". If a put throws, the exception is logged and the keys written
     * before it are kept. The key strings match the KEY_ constants.
     */
    private String buildErrorJson(GSDKError error) {
        JSONObject jsonObject = new JSONObject();
        if (error != null) {
            try {
                jsonObject.put("code", error.getCode());
                jsonObject.put("message", error.getMessage());
                jsonObject.put("extraErrorCode", error.getExtraErrorCode());
                jsonObject.put("extraErrorMessage", error.getExtraErrorMessage());
                jsonObject.put("additionalInfo", error.getAdditionalInfo());
            } catch (JSONException e) {
                LoginLogger.e(LOG_TAG, e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Logs out through logoutAndSetTokenExpired. Success passes response.message through unchanged
     * with status 0; failure always uses status 1 with a normalized JSON.
     */
    public void logout(final IChannelCallback<String> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .logoutAndSetTokenExpired(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callback.onResult(0, response.message);
                    }

                    @Override
                    public void onFailed(BaseResponse result) {
                        JSONObject response = new JSONObject();
                        try {
                            int code;
                            String message;
                            int extraErrorCode;
                            String extraErrorMessage;
                            // A non-empty message is parsed as JSON. Its code key, defaulting to
                            // 0, replaces result.code. For example, a message of
                            // {"code":-5,"message":"x"} gives code -5, message x and
                            // extraErrorCode 0. An empty message keeps result.code with "fail",
                            // and a null result gives code 1.
                            if (result != null) {
                                code = result.code;
                                if (!TextUtils.isEmpty(result.message)) {
                                    JSONObject error = new JSONObject(result.message);
                                    code = error.optInt(KEY_CODE, 0);
                                    message = error.optString(KEY_MESSAGE, "");
                                    extraErrorCode = error.optInt(KEY_EXTRA_ERROR_CODE, 0);
                                    extraErrorMessage = error.optString(KEY_EXTRA_ERROR_MESSAGE, "");
                                } else {
                                    message = "fail";
                                    extraErrorCode = 0;
                                    extraErrorMessage = "";
                                }
                            } else {
                                code = 1;
                                message = "fail";
                                extraErrorCode = 0;
                                extraErrorMessage = "";
                            }
                            response.put(KEY_CODE, code);
                            response.put(KEY_MESSAGE, message);
                            response.put(KEY_EXTRA_ERROR_CODE, extraErrorCode);
                            response.put(KEY_EXTRA_ERROR_MESSAGE, extraErrorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onResult(1, response.toString());
                    }
                });
    }

    /**
     * Login with a token of the given type. Failure starts at code 1, so a missing result or
     * gsdkError gives status 1 with an empty string, while a gsdkError code is passed as it is,
     * including 0.
     */
    public void loginWithToken(Activity activity, int tokenType, final String token, final IChannelCallback<String> callback) {
        final ICallback<TTUserInfoResult> listener = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                    jsonObject.put("cancel_logoff", result.data.isCancelLogoff());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resJson = jsonObject.toString();
                callback.onResult(0, resJson);
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                String resJson = "";
                int code = 1;
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        resJson = buildErrorJson(result.gsdkError);
                    }
                }
                callback.onResult(code, resJson);
            }
        };
        // The login-show event is logged before the service null check, so it is recorded even
        // when the service is missing and the callback is never invoked.
        AccountEventLogger.logDefaultLoginShow();
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        if (service != null) {
            service.loginWithToken(activity, tokenType, token, listener);
        } else {
            LoginLogger.e(LOG_TAG, "TTAccountService is null in loginWithToken.");
        }
    }


    /**
     * Same result encoding as loginWithToken. Here the service is looked up first, and the
     * login-show event is logged only when the service is present; a null service only logs an
     * error, and the callback is not invoked.
     */
    public void loginWithZennoRioMobileToken(Activity activity, String cloudToken, final IChannelCallback<String> callback) {
        final ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        final ICallback<TTUserInfoResult> listener = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                    jsonObject.put("cancel_logoff", result.data.isCancelLogoff());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String resJson = jsonObject.toString();
                callback.onResult(0, resJson);
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                String resJson = "";
                int code = 1;
                if (result != null) {
                    if (result.gsdkError != null) {
                        code = result.gsdkError.getCode();
                        resJson = buildErrorJson(result.gsdkError);
                    }
                }
                callback.onResult(code, resJson);
            }
        };
        if (service != null) {
            AccountEventLogger.logDefaultLoginShow();
            service.loginWithZennoRioMobileToken(activity, cloudToken, listener);
        } else {
            LoginLogger.e(LOG_TAG, "TTAccountService is null in loginWithZennoRioMobileToken.");
        }
    }


}
