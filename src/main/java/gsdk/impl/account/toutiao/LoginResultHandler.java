/*
 * Turns the Resource from a login or visitor-bind request into UI feedback, stored state and
 * analytics reports. Each entry dismisses the LoginActivity loading dialog once the request leaves
 * LOADING, then branches on status: errors and unsuccessful responses show a toast, store
 * is_auto_login as false and send an error report, while successful responses stamp the caller's
 * user id, publish to AccountViewModel, store is_auto_login as true and save the user info.
 * getLoginTypeName supplies the channel name used by every report.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

/**
 * 登录结果处理类
 */

public class LoginResultHandler {
    public static void handleResult(
            Resource<UserInfoResponse> data, Activity activity, long userId,
            int userType) {
        // Passing false means a phone user type (2) is named and reported as verify_code.
        handleResultInternal(data, activity, userId, false, userType);
    }

    public static void handleResultInternal(
            Resource<UserInfoResponse> data, Activity activity, long userId,
            boolean fromPhonePassword, int userType) {
        long timeConsumed = System.currentTimeMillis();

        // Any settled state (ERROR or SUCCESS) closes the loading dialog; a null or finishing
        // activity skips this. The activity must be a LoginActivity, otherwise the cast throws
        // ClassCastException.
        if (data.status != Resource.Status.LOADING && (null != activity) && (!activity.isFinishing())) {
            ((LoginActivity) activity).dismissLoadingDialog();
        }

        switch (data.status) {
            case ERROR:
                // The network error handler turns the throwable into a GSDKError, whose extra
                // error code and message are what gets reported.
                GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                        .getNetworkError().createGSDKError(data.throwable);
                GAccountToast.newBuilder(activity, error.getMessage());
                reportError(error.getExtraErrorCode() + "", error.getExtraErrorMessage(),
                        userType, fromPhonePassword);
                // Every failure path stores false under is_auto_login; only the success branch
                // stores true.
                SpUtil.setSharedPreferences("is_auto_login", false,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                .getAppContext());
                break;
            case LOADING:
                // can not do anything while loading
                break;
            case SUCCESS:
                timeConsumed = System.currentTimeMillis();
                UserInfoResponse response = data.data;
                // A SUCCESS resource with no body returns at once: no toast, no report, and
                // is_auto_login is left as it was.
                if (response == null) return;

                if (response.isSuccess()) {
                    UserInfoData value = response.data;
                    if (value != null) {
                        // The caller's userId is written into the response data before it is
                        // cached or saved, so the view model and saveUserInfo both see it.
                        value.ttUserId = userId;
                    }
                    response.data = value;
                    if (null != activity && !activity.isFinishing()) {
                        // Publishing to AccountViewModel's user info cache is skipped when the
                        // activity is gone; the preference write and saveUserInfo below still run.
                        ViewModelProviders.of(((LoginActivity) activity))
                                .get(AccountViewModel.class)
                                .getUserInfoCache()
                                .setValue(response);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", true,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext());

                    if (response.data != null) {
                        new AccountLoginRepository().saveUserInfo(response.data);
                    }

                } else {
                    // An unsuccessful response toasts its message only when it is non-empty, and
                    // reports response.code as the error code.
                    String message = response.message;
                    if (!TextUtils.isEmpty(message)) {
                        GAccountToast.newBuilder(activity, message);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", false,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext());

                    reportError(response.code + "", response.message, userType, fromPhonePassword);
                }
                break;
        }
    }


    /**
     * Same flow as handleResultInternal with parameters reordered, but errors go to the
     * visitor-bind report and a success is also reported with its timing.
     */
    public static void handleResult(Resource<UserInfoResponse> data, Activity activity,
                                    long ttuserId, int usertype, boolean fromPhonePassword) {
        long timeConsumed = System.currentTimeMillis();

        if (data.status != Resource.Status.LOADING && (null != activity) && (!activity.isFinishing())) {
            ((LoginActivity) activity).dismissLoadingDialog();
        }

        switch (data.status) {
            case ERROR:
                GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                        .getNetworkError().createGSDKError(data.throwable);
                GAccountToast.newBuilder(activity, error.getMessage());
                // Passes both the GSDKError code and its extra code, whereas reportError only
                // receives the extra code.
                AccountReportHelper
                        .reportAuthVisitorBindError(error.getCode(), error.getExtraErrorCode(),
                                error.getExtraErrorMessage(), getLoginTypeName(usertype, fromPhonePassword));
                SpUtil.setSharedPreferences("is_auto_login", false,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                .getAppContext());
                break;
            case LOADING:
                // can not do anything while loading
                break;
            case SUCCESS:
                // successTime minus the entry timestamp is the milliseconds spent between entering
                // this method and reaching this branch; e.g. entry at 1000 and arrival here at
                // 1030 reports 30.
                long successTime = System.currentTimeMillis();
                UserInfoResponse response = data.data;
                if (response == null) return;

                if (response.isSuccess()) {
                    UserInfoData value = null;
                    value = response.data;
                    if( null != value ) {
                        value.ttUserId = ttuserId;
                    }
                    response.data = value;
                    if (null != activity && !activity.isFinishing()) {
                        ViewModelProviders.of(((LoginActivity) activity))
                                .get(AccountViewModel.class)
                                .getUserInfoCache()
                                .setValue(response);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", true,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext());

                    if (response.data != null) {
                        new AccountLoginRepository().saveUserInfo(response.data);
                    }

                    // The success report needs the user id from the response data, so it is sent
                    // only when data is present.
                    if (value != null) {
                        AccountReportHelper.reportUnbindBsdkSuccess(value.userId,
                                getLoginTypeName(usertype, fromPhonePassword),
                                successTime - timeConsumed);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        GAccountToast.newBuilder(activity, response.message);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", false,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext());
                    if (response != null) {
                        // response.code fills both the code and the extra code slots.
                        AccountReportHelper
                                .reportAuthVisitorBindError(response.code, response.code,
                                        response.message,
                                        getLoginTypeName(usertype, fromPhonePassword));
                    }
                }
                break;
        }
    }

    /**
     * 获取登录渠道name
     *
     * @param userType              渠道id
     * @param fromPhonePassword 是否为手机号密码登录
     */
    public static String getLoginTypeName(int userType, boolean fromPhonePassword) {
        // User type 2 is split by the flag: e.g. (2, true) gives password and (2, false) gives
        // verify_code. Any other type is looked up as a platform, and an unknown one yields an
        // empty string.
        if (userType == 2) {
            if (fromPhonePassword) {
                return "password";
            }
            return "verify_code";
        } else {
            Platform platform = LoginPlatformUtil.getPlatformByUserType(userType);
            if (null != platform) {
                return platform.getPlatformName();
            }
        }
        return "";
    }

    private static void reportError(String errorCode, String errorMessage, int usertype,
                                    boolean fromPhonePassword) {
        // Integer.valueOf parses the string code back, so it must be a decimal integer or
        // NumberFormatException is thrown; callers build it from an int, e.g. 1001 becomes "1001"
        // and back to 1001. Every branch tags the event bsdk_bind_visitor_cancel_fail.
        if (usertype == 2 && fromPhonePassword) {
            AccountReportHelper.reportPhonePasswordLoginBsdkError(
                    Integer.valueOf(errorCode), errorCode, errorMessage,
                    "bsdk_bind_visitor_cancel_fail");
        } else if (usertype == 2) {
            AccountReportHelper.reportPhoneCodeLoginBsdkError(
                    Integer.valueOf(errorCode), errorCode, errorMessage,
                    "bsdk_bind_visitor_cancel_fail");
        } else {
            // Passing false is harmless here because the flag only matters for user type 2, which
            // the earlier branches handle.
            AccountReportHelper.reportAuthLoginBsdkError(
                    Integer.valueOf(errorCode), errorCode, errorMessage,
                    getLoginTypeName(usertype, false),
                    "bsdk_bind_visitor_cancel_fail");
        }
    }
}
