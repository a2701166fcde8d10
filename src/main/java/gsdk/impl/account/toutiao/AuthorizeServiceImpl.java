/*
 * Starts third-party authorization for Toutiao, Aweme and TapTap. For each platform it looks up an
 * IThirdAuthorizeService plugin by key and hands it a LoginPlatform callback. authorize wraps the
 * callback built by AccountResponseManager and adds event logging and error shaping. login builds
 * a visitor-upgrade callback: after the passport succeeds, it fetches user info through
 * AccountLoginRepository and reports to a UserInfoCallback. The ActivityResultHandler that
 * sendAuth returns is held in resultHandler until onActivityResult forwards one result and clears
 * it. Because of this, sendAuth has to run before the activity result arrives.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.platform.LoginPlatform;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

public class AuthorizeServiceImpl implements PlatformLoginHandler {
    private static final String authorizeServiceTag = "gsdk_account_authorize_service";
    /**
     * Holds the handler from the most recent sendAuth. Every authorize or login call for a
     * configured plugin overwrites it, so only the latest authorization's result is forwarded.
     */
    private ActivityResultHandler resultHandler;

    @Override
    public void init(Context context) {
    }

    @Override
    public void authorize(Activity activity, Platform platform, AccountSuccessCallback flutterLoginListener, String openId, boolean useCallingUid) {
        // Built before the switch, so AccountResponseManager.createAccountPlatform runs even for
        // platforms that only get the toast.
        AuthCallback loginCallback = createLoginCallback(activity, platform, flutterLoginListener, openId, useCallingUid);
        switch (platform) {
            case Toutiao:
            case Aweme:
            case TapTap:
                AccountEventLogger.logAuthorizedPassportLoginStart();
                // The key from getPlatformKey is "toutiao", "douyin" or "taptap" for these three
                // cases. A null service means no plugin is registered under that key.
                IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, getPlatformKey(platform));
                if (thirdAuthorizeService != null) {
                    if (thirdAuthorizeService.isParamsConfigured()) {
                        // Keeping the returned handler is what lets onActivityResult route the
                        // platform's reply back into loginCallback.
                        resultHandler = thirdAuthorizeService.sendAuth(activity, null, loginCallback);
                    } else {
                        // Failures found before sendAuth go through the same callback the plugin
                        // would use, so the caller sees them as authorization failures. The code
                        // is stored as a decimal string because errorCode is a String field.
                        AuthError authError = new AuthError();
                        authError.errorCode = String.valueOf(-105020);
                        authError.errorMessage = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_param_not_config);
                        loginCallback.onError(authError);
                    }
                } else {
                    // -105022 separates "no plugin registered" from -105020, "plugin present but
                    // its parameters are not configured".
                    AuthError authError = new AuthError();
                    authError.errorCode = String.valueOf(-105022);
                    authError.errorMessage = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_platform_plugin_not_installed);
                    loginCallback.onError(authError);
                }
                break;
            default:
                // Every other Platform value only gets a short not-implemented toast, and no
                // callback is invoked.
                Toast.makeText(activity, "功能还未实现,请稍等...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void login(Activity activity, Platform platform, UserInfoCallback userInfoCallback) {
        // Building the upgrade callback first also records the login way in IGameSdkConfigService,
        // even for platforms that end in the toast.
        AuthCallback loginCallback = createUpgradeCallback(activity, platform, userInfoCallback);
        switch (platform) {
            case Toutiao:
            case Aweme:
            case TapTap:
                // Same plugin checks and error codes as authorize, but no login-start event is
                // logged on this path.
                IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, getPlatformKey(platform));
                if (thirdAuthorizeService != null) {
                    if (thirdAuthorizeService.isParamsConfigured()) {
                        resultHandler = thirdAuthorizeService.sendAuth(activity, null, loginCallback);
                    } else {
                        AuthError authError = new AuthError();
                        authError.errorCode = String.valueOf(-105020);
                        authError.errorMessage = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_param_not_config);
                        loginCallback.onError(authError);
                    }
                } else {
                    AuthError authError = new AuthError();
                    authError.errorCode = String.valueOf(-105022);
                    authError.errorMessage = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_platform_plugin_not_installed);
                    loginCallback.onError(authError);
                }
                break;
            default:
                Toast.makeText(activity, "功能还未实现,请稍等...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean canHandle(Activity activity, Platform platform) {
        // Returns false when no plugin exists for the key. This includes the empty key that
        // getPlatformKey gives for unlisted platforms.
        boolean isInstalled = false;
        IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, getPlatformKey(platform));
        if (thirdAuthorizeService != null) {
            isInstalled = thirdAuthorizeService.isAppInstalledAndSupportAuthorization(activity);
        }
        return isInstalled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null when no authorization is pending or the result was already consumed.
        if (resultHandler != null) {
            try {
                // clear pending result after onActivityResult is called
                resultHandler.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                // Exceptions from the handler are only logged, so the clearing below still
                // happens.
                LoginLogger.e(authorizeServiceTag, e);
            }
            // Clearing makes each pending handler receive at most one result, so a later unrelated
            // activity result does not reach a finished flow.
            resultHandler = null;
        }
    }

    /**
     * 授权登录
     */
    private AuthCallback createLoginCallback(Activity activity, Platform platform, AccountSuccessCallback flutterLoginListener, String openId, boolean useCallingUid) {
        // The inner callback does the actual account handling. The wrapper below adds logging and
        // permission data, and forwards to it only when it is itself a LoginPlatform.
        AuthCallback loginCallback = AccountResponseManager.getInstance().createAccountPlatform(activity, platform, flutterLoginListener, openId, useCallingUid);
        // Reuses the platform's id and name. The inherited platformName is the passport-side name
        // that resolvePluginName later maps back to a plugin key.
        return new LoginPlatform(activity, platform.getPlatformId(), platform.getPlatformName()) {
            private String grantedPermission;    // 授权得到的权限

            @Override
            public void startLogin(Bundle bundle) {
                super.startLogin(bundle);
                // Captures the permission granted during authorization so onLoginSuccess can
                // attach it to the result extras.
                grantedPermission = bundle.getString("granted_permission");
            }

            @Override
            public AccountCallbackHandler buildErrorResult(AuthError authError) {
                // A numeric code that ITTAccountErrorHandleService flags as a custom passport
                // error becomes a failed AccountCallbackHandler tagged 10047, keeping the original
                // code and message. For example, a non-numeric code such as "abc" skips straight
                // to the superclass. A parse exception is logged and also falls back to the
                // superclass.
                boolean isCustomErrorCode = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).isNumeric(authError.errorCode);
                if (isCustomErrorCode) {
                    try {
                        int errorCode = Integer.parseInt(authError.errorCode);
                        if (ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).isCustomPassportError(errorCode)) {
                            AccountCallbackHandler result = new AccountCallbackHandler(false, 10047);

                            result.error = errorCode;
                            result.errorMsg = authError.errorMessage;
                            return result;
                        }
                    } catch (Exception ex) {
                        LoginLogger.e(authorizeServiceTag, ex);
                    }
                }
                return super.buildErrorResult(authError);
            }

            @Override
            public void onLoginSuccess(ApiResponse result) {
                LoginLogger.d(authorizeServiceTag, LoginPlatformUtil.getPlatformNameByPassportPlatformName(platformName) + " passport login success");
                AccountEventLogger.logAuthorizedPassportLoginSuccess();
                // Extras may be absent from the passport response, so a Bundle is created before
                // the permission is stored.
                if (result.extras == null) {
                    result.extras = new Bundle();
                }
                result.extras.putString("granted_permission", grantedPermission);

                // If the inner callback is not a LoginPlatform, the success is logged but goes
                // nowhere further.
                if (loginCallback instanceof LoginPlatform) {
                    ((LoginPlatform) loginCallback).onLoginSuccess(result);
                }
            }

            @Override
            public void onLoginFailure(ApiResponse authErrorResult) {
                // The failure is logged only when a result object exists; every later step that
                // changes the result needs it as well.
                if (authErrorResult != null) {
                    LoginLogger.i(authorizeServiceTag, "授权失败, 错误码 = " + authErrorResult.error + " ,错误信息 = " + authErrorResult.errorMsg);
                }
                if (authErrorResult != null) {
                    if (TextUtils.isEmpty(authErrorResult.errorMsg)) {
                        // An empty message is replaced with a generic authorization-failed string
                        // so the caller always has text to show.
                        authErrorResult.errorMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failed);
                    }
                    // The plugin is looked up by passport name, not by Platform. For example,
                    // "aweme_v2" resolves to "douyin".
                    IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, resolvePluginName(platformName));
                    // Defaults to true, so when no plugin is found the native-app cancel message
                    // is chosen.
                    boolean isAppInstalled = true;
                    if (thirdAuthorizeService != null) {
                        isAppInstalled = thirdAuthorizeService.isAppInstalledAndSupportAuthorization(activity);
                    }
                    // -1001 gets a detail message chosen by whether the platform app is installed
                    // and supports authorization: the native cancel text if so, otherwise the H5
                    // cancel text.
                    if (authErrorResult.error == -1001) {
                        if (isAppInstalled) {
                            authErrorResult.detailErrorMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_three_login_cancel_native);
                        } else {
                            authErrorResult.detailErrorMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_three_login_cancel_H5);
                        }
                    }
                }
                // The failure event carries the converted GSDKError before the result is forwarded
                // to the inner callback.
                AccountEventLogger.logAuthorizedPassportLoginFail(ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportError(authErrorResult));
                if (loginCallback instanceof LoginPlatform) {
                    ((LoginPlatform) loginCallback).onLoginFailure(authErrorResult);
                }
            }
        };
    }

    /**
     * 游客升级
     */
    static LoginPlatform createUpgradeCallback(Activity activity, Platform platform, UserInfoCallback userInfoCallback) {
        // The user type and login way are fixed when the callback is built. The same userType is
        // later stamped onto the UserInfoData.
        int userType = LoginPlatformUtil.getUserType(platform);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType));
        // The start time is taken when the callback is created, just before sendAuth, so the
        // reported durations cover the whole authorization.
        long startTime = System.currentTimeMillis();

        return new LoginPlatform(activity, platform.getPlatformId(), platform.getPlatformName()) {
            private String grantedPermission;    // 授权得到的权限

            @Override
            public void startLogin(Bundle bundle) {
                super.startLogin(bundle);
                grantedPermission = bundle.getString("granted_permission");
            }

            @Override
            public AccountCallbackHandler buildErrorResult(AuthError authError) {
                boolean isCustomErrorCode = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).isNumeric(authError.errorCode);
                if (isCustomErrorCode) {
                    try {
                        int errorCode = Integer.parseInt(authError.errorCode);
                        if (ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).isCustomPassportError(errorCode)) {
                            AccountCallbackHandler result = new AccountCallbackHandler(false, 10047);

                            result.error = errorCode;
                            result.errorMsg = authError.errorMessage;
                            return result;
                        }
                    } catch (Exception ex) {
                        LoginLogger.e(authorizeServiceTag, ex);
                    }
                }
                return super.buildErrorResult(authError);
            }

            @Override
            public void onLoginSuccess(ApiResponse result) {
                // The passport result becomes a UserInfoData with loginWay set from the captured
                // user type. It then waits for the server's user-info response before the callback
                // is told anything.
                UserInfoData userInfo = AccountResponseManager.getInstance().fromLoginCallResult(result);
                userInfo.loginWay = userType;
                // Null error code and message mark this report as a success. The elapsed time is
                // measured from callback creation.
                AccountEventReporter.reportAuthorizedPassportLoginByText(null, null,
                        System.currentTimeMillis() - startTime,
                        LoginPlatformUtil.getPlatformNameByPassportPlatformName(platformName),
                        grantedPermission);
                observeUpgradeResult(userInfo);
            }

            @Override
            public void onLoginFailure(ApiResponse errorResult) {
                // A passport failure is converted and reported with no granted permission, and the
                // upgrade ends here.
                final GSDKError sdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportError(errorResult);
                AccountEventReporter.reportAuthorizedPassportLoginByText(String.valueOf(sdkError.getCode()), sdkError.getMessage(),
                        System.currentTimeMillis() - startTime,
                        LoginPlatformUtil.getPlatformNameByPassportPlatformName(platformName),
                        null);
                // This passport-stage failure passes true, while every user-info-stage failure in
                // handleUpgradeResource passes false.
                userInfoCallback.onError(sdkError, true);
            }

            private void observeUpgradeResult(UserInfoData userInfo) {
                //游客升级
                new AccountLoginRepository().getUserInfo().observeForever(userInfoResponseResource -> handleUpgradeResource(userInfo, userInfoCallback, userInfoResponseResource));
            }
        };
    }

    /**
     * Turns one user-info Resource into exactly one UserInfoCallback call for SUCCESS or ERROR. A
     * null resource or any other status is ignored, so loading emissions produce no callback.
     */
    private static void handleUpgradeResource(UserInfoData userInfo, UserInfoCallback userInfoCallback, Resource<UserInfoResponse> userInfoResponseResource) {
        if (userInfoResponseResource == null) {
            return;
        }

        switch (userInfoResponseResource.status) {
            case SUCCESS:
                if (userInfoResponseResource.data != null) {
                    if (userInfoResponseResource.data.isSuccess()) {
                        UserInfoData newUserInfo = userInfoResponseResource.data.data;
                        // The passport-derived userInfo and the server's record are passed to
                        // copyUserInfo before success is reported with the whole response.
                        AccountResponseManager.getInstance().copyUserInfo(userInfo, newUserInfo);
                        LoginLogger.d(authorizeServiceTag, "onVisitorUpgradeSuccess: 游客升级成功");
                        userInfoCallback.onSuccess(userInfoResponseResource.data);
                    } else {
                        LoginLogger.d(authorizeServiceTag, "onVisitorUpgradeFail: "
                                + "code:" + userInfoResponseResource.data.code
                                + " message:" + userInfoResponseResource.data.message);
                        // The server answered but flagged failure, so its own code and message are
                        // converted into the GSDKError.
                        userInfoCallback.onError(ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponseResource.data), false);
                    }
                } else {
                    // A SUCCESS status with no data is treated as a network error without a cause.
                    GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError();
                    LoginLogger.d(authorizeServiceTag, "onVisitorUpgradeFail: "
                            + "code:" + error.getCode()
                            + " message:" + error.getMessage());
                    userInfoCallback.onError(error, false);
                }
                break;
            case ERROR:
                // For ERROR, the resource's throwable feeds the network error, so the cause
                // reaches the caller.
                GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(userInfoResponseResource.throwable);
                LoginLogger.d(authorizeServiceTag, "onVisitorUpgradeFail: "
                        + "code:" + error.getCode()
                        + " message:" + error.getMessage());
                userInfoCallback.onError(error, false);
                break;
        }
    }

    /**
     * Maps a Platform to the key that IThirdAuthorizeService plugins are registered under. CM, CT
     * and CU share "onekey". Any other platform gets "", which makes lookups find no plugin in
     * canHandle.
     */
    private String getPlatformKey(Platform platform) {
        String thirdAuthorizePluginKey;
        switch (platform) {
            case Toutiao:
                thirdAuthorizePluginKey = "toutiao";
                break;
            case Aweme:
                thirdAuthorizePluginKey = "douyin";
                break;
            case TapTap:
                thirdAuthorizePluginKey = "taptap";
                break;
            case CM:
            case CT:
            case CU:
                thirdAuthorizePluginKey = "onekey";
                break;
            default:
                thirdAuthorizePluginKey = "";
                break;
        }
        return thirdAuthorizePluginKey;
    }

    /**
     * The reverse direction of getPlatformKey, starting from the passport-side platform name.
     * Names not listed resolve to "".
     */
    private String resolvePluginName(String platformName) {
        String pluginName = "";
        switch (platformName) {
            case "taptap":
                pluginName = "taptap";
                break;
            // The three carrier names share the "onekey" plugin, as CM, CT and CU do in
            // getPlatformKey.
            case "移动":
            case "电信":
            case "联通":
                pluginName = "onekey";
                break;
            case "aweme_v2":
                pluginName = "douyin";
                break;
            case "toutiao_v2":
                pluginName = "toutiao";
                break;
        }
        return pluginName;
    }
}
