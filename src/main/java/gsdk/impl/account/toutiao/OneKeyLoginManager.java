/*
 * Singleton that runs the two one-key phone requests over the authorize service registered as
 * "onekey": prefetchPhoneInfo fetches phone info, and loginByAuthToken performs the token login.
 * Each request stores the caller's callback in a field and wraps it in an inner callback that
 * forwards the outcome once, clears the field, and logs timing and result events. If the service
 * was not found at construction, each request builds a local error (code -105022,
 * plugin-not-installed message) and feeds it into its own error path, so the caller hears back
 * through the same callback. The callbacks are single fields, so a second request made before the
 * first answers replaces the earlier callback. release tears down the service and drops any
 * pending callbacks.
 */
package gsdk.impl.account.toutiao;

import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.link.ICallback;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class OneKeyLoginManager {

    /**
     * Receives the prefetchPhoneInfo outcome; phone is read from the "security_phone" bundle key
     * and gateWay from "net_type".
     */
    public interface PhoneInfoCallback {
        void onError(GSDKError error);

        void onSuccess(String phone, String gateWay);
    }

    /**
     * Hot-patch hook passed to each PatchProxy.proxy call in this class; a non-null proxy result
     * means a patch handled the call, so the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile OneKeyLoginManager instance;
    private IThirdAuthorizeService authorizeService;

    public static OneKeyLoginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ef3f102bd8ede8d42d2dce42c2915b6a");
        if (result != null) {
            return (OneKeyLoginManager) result.result;
        }
        // Checked again inside the lock because two threads can both see null here; only the first
        // to enter creates the instance.
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }

        }
        return instance;
    }

    /**
     * Replaced by each loginByAuthToken call and kept so release can call b() on it and drop it.
     */
    private com.bytedance.sdk.account.platform.u platformLogin;

    private ICallback<UserInfoResponse> loginCallback;
    private PhoneInfoCallback phoneInfoCallback;

    private OneKeyLoginManager() {
        // Looked up once; it may be null, and both request methods check for that before use.
        authorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "onekey");
    }

    public void prefetchPhoneInfo(PhoneInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "0a170d06cb75edabbd1f62868d2681a5") != null) {
            return;
        }
        // Final so the inner callback can measure elapsed time: a request started at 1000 ms and
        // answered at 1800 ms reports 800.
        final long startTime = System.currentTimeMillis();
        // Overwrites any callback still waiting from an earlier prefetch.
        phoneInfoCallback = callback;

        AccountEventLogger.reportOneClickRequestStart();

        com.bytedance.sdk.account.platform.base.a_2 authCallback = new com.bytedance.sdk.account.platform.base.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "d5c7c74ea7507ca6dab2ffde552414cb") != null) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                String phone = bundle.getString("security_phone");
                String netType = bundle.getString("net_type");
                // Forwarded once, then cleared, so a repeated answer or one after release reaches
                // nobody.
                if (phoneInfoCallback != null) {
                    phoneInfoCallback.onSuccess(phone, netType);
                    phoneInfoCallback = null;
                }

                AccountReportHelper.reportPhoneOnekeyGetMobileStatus((currentTime - startTime));
                AccountEventLogger.reportOneClickRequestResult(1);
                AccountEventLogger.reportOneClickRequestSuccess();
            }

            @Override
            public void a(com.bytedance.sdk.account.platform.base.c authError) {
                if (PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, "7387acb8391e273754b27a68fdc51c99") != null) {
                    return;
                }
                int errorCode = -1;
                if (authError != null && authError instanceof com.bytedance.sdk.account.platform.base.i) {
                    errorCode = ((com.bytedance.sdk.account.platform.base.i) authError).n;
                }
                // The c field is parsed with Integer.valueOf below; for the local fallback error
                // it is "-105022", which parses to -105022.
                String strCode = authError.c;
                String message = authError.d;
                // The caller gets a GSDKError built by the error-handling service rather than the
                // raw error object.
                GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportError(authError);
                if (phoneInfoCallback != null) {
                    phoneInfoCallback.onError(error);
                    phoneInfoCallback = null;
                }

                AccountReportHelper.reportPhoneOnekeyGetMobileError(Integer.valueOf(strCode), message);
                AccountEventLogger.reportOneClickRequestResult(0);
                // Logged under the fixed code -100013, with the error's own code in both detail
                // positions.
                AccountEventLogger.reportErrorDetail("", String.valueOf(-100013), strCode, strCode, message);
                AccountEventLogger.reportOneClickRequestFail(error, System.currentTimeMillis() - startTime);
            }
        };

        // Without the service, no request is sent: the error path runs synchronously inside this
        // call.
        if (authorizeService == null) {
            com.bytedance.sdk.account.platform.base.c error = new com.bytedance.sdk.account.platform.base.c();
            error.c = String.valueOf(-105022);
            error.d = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_platform_plugin_not_installed);
            authCallback.a(error);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // auth_type tells the service which request to run; loginByAuthToken uses "auth_token" on
        // the same service.
        map.put("auth_type", "phone_info");
        authorizeService.sendAuth(null, map, authCallback);
    }

    public void loginByAuthToken(ICallback<UserInfoResponse> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "b0d28cbcbb900178fa97257b522573bc") != null) {
            return;
        }
        // Overwrites any login callback still pending from an earlier call.
        loginCallback = callback;
        long startTime = System.currentTimeMillis();
        // User type 2 is the same value stored in userInfo.loginWay when the login succeeds.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2));
        platformLogin = new com.bytedance.sdk.account.platform.u(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(com.bytedance.sdk.account.api.response.ae response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "ee92cc963b2696c815924daa10941b22") != null) {
                    return;
                }
                // Only a response with a non-null bg produces a callback; a null response or bg
                // just logs the response event.
                if (response == null || response.bg == null) {
                } else {
                    if (null != response.bg) {
                        AccountReportHelper.reportPhoneLoginPassportStatus((System.currentTimeMillis() - startTime), "onekey");
                        // Converts the response into stored user data and marks it with login way
                        // 2 before wrapping it for the caller.
                        UserInfoData userInfo = AccountResponseManager.getInstance().fromAccountResponse(response);
                        userInfo.loginWay = 2;

                        UserInfoResponse userInfoResponse = new UserInfoResponse();
                        userInfoResponse.data = userInfo;
                        if (loginCallback != null) {
                            loginCallback.onResponse(userInfoResponse);
                        }
                        // Cleared after a success so a later answer is not delivered again.
                        loginCallback = null;
                    }
                }
                AccountEventLogger.reportOneClickLoginResponse();
            }

            @Override
            public void d_(com.bytedance.sdk.account.platform.base.c authError) {
                if (PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, "35366771248b4b5e27259ae1b2737188") != null) {
                    return;
                }
                int errorCode = -1;
                if (authError != null && authError instanceof com.bytedance.sdk.account.platform.base.i) {
                    errorCode = ((com.bytedance.sdk.account.platform.base.i) authError).n;
                }
                String strCode = authError.c;
                String message = authError.d;

                // Reported under the fixed code -100014, together with the parsed error code and
                // the "onekey" channel.
                AccountReportHelper.reportPhoneLoginPassportError(-100014, Integer.valueOf(strCode), message, "onekey");
                // The failure reaches the caller through onResponse as a UserInfoResponse, not as
                // an exception, so the caller must check isSuccess.
                UserInfoResponse userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportErrorToUserInfoResponse(authError);
                GSDKError error = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse);
                AccountEventLogger.reportOneClickLoginFail(error);
                AccountEventLogger.reportLoginFail(error, authError.a);
                if (loginCallback != null) {
                    loginCallback.onResponse(userInfoResponse);
                }
                loginCallback = null;
            }
        };
        // Logged before the branch, so the missing-service fallback also counts as a started
        // login.
        AccountEventLogger.reportOneClickLoginStart();
        if (authorizeService != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("auth_type", "auth_token");
            authorizeService.sendAuth(null, map, platformLogin);
        } else {
            com.bytedance.sdk.account.platform.base.c error = new com.bytedance.sdk.account.platform.base.c();
            error.c = String.valueOf(-105022);
            error.d = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_account_platform_plugin_not_installed);
            // Synchronously runs the error handler of the just-built object, so the caller's
            // callback fires before this method returns.
            platformLogin.a(error);
        }
    }

    /**
     * Calls onDestroy on the shared service and b() on the current login object, then clears both
     * callbacks; results that arrive later find the fields null and are not forwarded.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c4044a022bddea20d177dae726b0b9a3") != null) {
            return;
        }
        if (authorizeService != null) {
            authorizeService.onDestroy();
        }

        if (platformLogin != null) {
            platformLogin.b();
            platformLogin = null;
        }

        if (loginCallback != null) {
            loginCallback = null;
        }

        if (phoneInfoCallback != null) {
            phoneInfoCallback = null;
        }
    }
}
