package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.core.internal.Constants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONObject;

/**
 * Static helpers that build account and login analytics events as JSONObjects and pass them to
 * IMainInternalService.sendLog. Every method starts with the PatchProxy guard. All except the
 * authorized passport ones catch any exception and only log a warning.
 */
public class AccountEventLogger {
    public static ChangeQuickRedirect patchRedirect;
    //埋点key
    public static final String errorCodeKey = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String FOLD = "fold";
    public static final String exposeKey = "expose";

    //事件
    public static final String LOGIN_CALL = "login_call";
    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String BSDK_ACCOUNT_STATUS = "bsdk_account_status";
    public static final String BSDK_CHECK_MOBILE_ONE_CLICK = "bsdk_check_mobile_one_click";
    public static final String BSDK_GUEST_CONTINUE = "bsdk_guest_continue";
    public static final String BSDK_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String ACCOUNT_BINDING_CHANGE_CANCEL = "account_binding_change_cancel";
    public static final String ACCOUNT_BINDING_CHANGE_CONFIRM = "ccount_binding_change_confirm";
    public static final String ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";

    /**
     * Reports a failed verification code request. data may be null or a caller-supplied object
     * that receives the fields below.
     */
    private static void logVerificationCodeFailure(JSONObject data, GSDKError error, long duration) {
        // A non-null result from PatchProxy.proxy means a hot patch handled the call, so the body
        // is skipped. The same guard opens every method, each with its own id string and with
        // primitive arguments boxed into the array.
        if (PatchProxy.proxy(new Object[]{data, error, new Long(duration)}, null, patchRedirect, true, "9dd891927207fe668ea6bbf51a56979c") != null) {
            return;
        }
        try {
            // A null data gets a fresh object. Otherwise the caller's object is filled in place,
            // so its existing keys stay unless one of the keys below overwrites them.
            if (data == null) {
                data = new JSONObject();
            }
            // With a null error no error keys are written. Otherwise all five are present: both
            // codes as strings, and a null message or null additional info becomes an empty
            // string.
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                data.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // login_way comes from getPlatformByUserType(2) and login_type is fixed, instead of
            // both being read from the config service as in the other login events. No event_seq
            // is written here.
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "verification_code");
            // A duration of 0 means no duration key at all, so a zero-length attempt cannot be
            // told apart from one with no timing.
            if (duration != 0) {
                data.put("duration", duration);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_fail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }


    public static void logGetVerificationCodeSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "cb7081e543b58678087e525e2a0909f8") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_success", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logMobilePassportLoginStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "8dd997a53f1956926abe430e0e823a4c") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_start", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logMobilePassportLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "a41b46658df659203019650fb04457a5") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_success", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Failure event for mobile passport login. With a null error only the login fields are sent.
     */
    public static void logMobilePassportLoginFail(GSDKError error) {
        if (PatchProxy.proxy(new Object[]{error}, null, patchRedirect, true, "e5f70e7a6f6a113b248fe3c2a1025815") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                data.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_fail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logPwdLoginStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4e19699badf1492527b194ce7f27cbae") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_pwd_login_start", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logPwdLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "01dbf6085fe89f6cc7e3616baa9756be") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_pwd_login_success", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Failure event for password login. A null error leaves out all five error keys.
     */
    public static void logPwdLoginFail(GSDKError error) {
        if (PatchProxy.proxy(new Object[]{error}, null, patchRedirect, true, "fc0653ea1d658dce058747932e6e28d4") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                data.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_pwd_login_fail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logAuthorizedPassportLoginStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c488fb45c76968e158df7dde8fa996e3") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Unlike the other login events, sendLog sits outside the try here. A failing put still
        // sends the event with the fields added so far, and an exception from getService or
        // sendLog is not caught and reaches the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_start", data);

    }

    public static void logAuthorizedPassportLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b31c9e8443a3509ba0f0b4137f23356a") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // As in logAuthorizedPassportLoginStart, the event is sent even if a put above threw, and
        // a failure of the send itself propagates to the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_success", data);

    }

    public static void logAuthorizedPassportLoginFail(GSDKError error) {
        if (PatchProxy.proxy(new Object[]{error}, null, patchRedirect, true, "061eee0b2c5548c3be454bed0fdff041") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                data.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // As with the other authorized passport events, the error and login fields may be partly
        // missing if a put threw, and a send failure is not caught here.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_fail", data);

    }


    public static void logLoginStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "91fd6adcd36959b2eba10d7372b63753") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_start", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "ccf50dcabc4e822e1aac4c7c3b7147e3") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_success", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * from is sent as login_from alongside the usual login fields and optional error fields.
     */
    public static void logLoginFail(GSDKError error, String from) {
        if (PatchProxy.proxy(new Object[]{error, from}, null, patchRedirect, true, "5a4d183de481474eb6f6a1b0dfaff0a9") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                data.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            // org.json removes a key when put is given a null value, so a null from leaves
            // login_from out of the event instead of sending null.
            data.put("login_from", from);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_fail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    //用户中心按钮点击日志简化版
    public static void logButtonClick(int pageLevel, String pageName, String buttonName, int userType) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageLevel), pageName, buttonName, new Integer(userType)}, null, patchRedirect, true, "02785d9f3b9ef1956e35fe0deea1bdba") != null) {
            return;
        }
        // This is the detailed form with associatedType 0, so these click events never carry an
        // extra object. When a patch takes over this method, the detailed method is not called
        // from here.
        logUserCenterButtonClickDetailed(pageLevel, pageName, buttonName, userType, 0);
    }

    //用户中心按钮点击日志详细版
    public static void logUserCenterButtonClickDetailed(int pageLevel, String pageName, String buttonName, int userType, int associatedType) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageLevel), pageName, buttonName, new Integer(userType), new Integer(associatedType)}, null, patchRedirect, true, "f8a9020607b844744251743c6b87c8f3") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            //页面等级
            data.put("page_level", pageLevel);
            //页面id
            data.put("page_id", Constants.getPageMap().get(pageName));
            //页面名称
            data.put("page_name", pageName);
            //按钮名称
            data.put("button_name", buttonName);

            // Only userType 1 counts as unbound. Every other value, including ones with no known
            // platform name, reports is_bind 1.
            if (userType != 1) {
                data.put("is_bind", 1);
            } else {
                data.put("is_bind", 0);
            }
            data.put("user_type", LoginPlatformUtil.getPlatformNameByUserType(userType));

            // Wall-clock milliseconds since the epoch, taken when the event is built, not when it
            // is sent.
            data.put("timestamp", System.currentTimeMillis());
            JSONObject extra = new JSONObject();
            //关联类型
            if (associatedType != 0) {
                extra.put("associated_type", associatedType);
            }
            // extra is only attached when it holds at least one key, so receivers see either a
            // non-empty object or no extra field.
            if (extra.length() > 0) {
                data.put("extra", extra);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_button_click", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    //显示用户中心页面日志
    public static void logPageView(int pageLevel, String pageName, int userType) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageLevel), pageName, new Integer(userType)}, null, patchRedirect, true, "9f003cccdc57c77a0deaf771eaabc282") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            //页面等级
            data.put("page_level", pageLevel);
            //页面id
            data.put("page_id", Constants.getPageMap().get(pageName));
            //页面名称
            data.put("page_name", pageName);
            //用户状态
            data.put("user_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
            data.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_pageview", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

}
