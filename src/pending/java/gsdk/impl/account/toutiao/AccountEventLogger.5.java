package gsdk.impl.account.toutiao;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build JSON payloads for account and login events and pass them to
 * IMainInternalService.sendLog. Most of them catch every exception and log it as a warning, so a
 * logging failure does not reach the login flow that called them.
 */
public class AccountEventLogger {
    public static final String DOUYIN_ONE_CLICK_REQUEST = "douyin_one_click_request";
    public static final String DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";
    public static final String DOUYIN_ONE_CLICK_SUCCESS = "douyin_one_click_success";
    public static final String ACCOUNT_BINDING = "account_binding";
    public static final String ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";
    public static final String ACCOUNT_UNTIE = "account_untie";
    public static final String QUOTE_ACCOUNT_READ = "quote_account_read";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BSDK_LOGIN_RES = "bsdk_login_res";
    public static final String FOLD = "fold";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final String LOGIN_WAY = "login_way";
    public static final String SELF_LOGIN_FAIL = "self_login_fail";

    public static void reportBindingChangeCancel(String curAccountType, String destAccountType) {
        // A non-null result from PatchProxy.proxy means the call was handled there, and the body
        // below is skipped. The Object array lists the parameters in order. Every method here
        // starts with the same guard, and booleans are boxed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{curAccountType, destAccountType}, null, changeQuickRedirect, true, "5127b5cfc099827ccfebd6cc5d2d0f37") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("ui_flag", 1);
            // A null account type throws here. The catch below logs it, and no event is sent for
            // that call.
            data.put("cur_account_type", curAccountType.toLowerCase());
            data.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("account_binding_change_cancel", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public  static void reportBindingChangeShow(String curAccountType, String destAccountType) {
        if (PatchProxy.proxy(new Object[]{curAccountType, destAccountType}, null, changeQuickRedirect, true, "4596277d67bb25e35a581d4b5d3c74c6") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("ui_flag", 1);
            data.put("cur_account_type", curAccountType.toLowerCase());
            data.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("account_binding_change_show", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportResetCall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d138d7484a643474185ed1434ba942c7") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("reset_call", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Reports the outcome of a reset. is_success follows isSuccess, but reset_type depends only on
     * code.
     */
    public static void reportResetResult(int code, String msg, boolean isSuccess, boolean isGuest) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isGuest ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f8965e7787e8a478df4f27908f1996a6") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            if (isSuccess) {
                data.put("is_success", 1);
            } else {
                data.put("is_success", 0);
            }
            data.put("error_code", code);
            data.put("error_msg", msg);
            // reset_type is written only when code is 0, even if isSuccess is false. For any other
            // code the key is absent.
            if (code == 0) {
                if (isGuest) {
                    data.put("reset_type", "guest");
                } else {
                    data.put("reset_type", "not_guest");
                }
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("reset_result", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The event name comes from the caller. The payload carries the current login_id and login_way
     * from the config service, with ui_flag fixed at 0.
     */
    public static void reportLoginStatus(String eventName, boolean status) {
        if (PatchProxy.proxy(new Object[]{eventName, new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f56af3302c5a84cbfd9b1e4c56d1e4b9") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("ui_flag", 0);
            // The status is written inverted: true is sent as 0 and false as 1.
            data.put("status", status ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportLoginEvent(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, null, changeQuickRedirect, true, "c4f0196d4e57ebc442238fd3710c0fe6") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("ui_flag", 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Null error fields are replaced, so the keys are always present. A null errorCode becomes "0"
     * and a null errorMsg becomes "".
     */
    public static void reportLoginResult(String eventName, boolean isSuccess, String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{eventName, new Byte(isSuccess ? (byte) 1 : (byte) 0), errorCode, errorMsg}, null, changeQuickRedirect, true, "d5164e16c47d70634f1e1ddc2be4a014") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("ui_flag", 0);
            data.put("is_success", isSuccess ? 1 : 0);
            // error_code is written as a string here. reportResetResult writes it as an int.
            data.put("error_code", errorCode == null ? "0" : errorCode);
            data.put("error_msg", errorMsg == null ? "" : errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPolicyAgreementClick(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01c846a40e04fe7a42e4569ee9dc7099") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("is_select", selected ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("login_policy_agreement_click", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPolicyAgreementToast(int platformType) {
        if (PatchProxy.proxy(new Object[]{new Integer(platformType)}, null, changeQuickRedirect, true, "a0cdfe2df22b3528ae978caa44948928") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(platformType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("login_policy_agreement_toast", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Unlike the other reporters, this one catches only JSONException. A failure while fetching a
     * service or sending the log propagates to the caller.
     */
    public static void reportEmailCodeSent(int errorCode, String errMsg, String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errMsg, reason}, null, changeQuickRedirect, true, "163b4a55730f0bdc231d67e89dba2dc0") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // ui_flag comes from the config service here, not the fixed 0 used by the login status
            // reporters.
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // The int code is sent as a string, for example 1001 becomes "1001".
            data.put("error_code", String.valueOf(errorCode));
            data.put("error_msg", errMsg);
            data.put("send_reason", reason);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("send_email_code", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportLoginResult, except login_way is always the platform name for user
     * type 17 rather than the configured login way.
     */
    public static void reportThirdPartyLoginResult(String eventName, boolean success, String errorCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{eventName, new Byte(success ? (byte) 1 : (byte) 0), errorCode, errMsg}, null, changeQuickRedirect, true, "380e336173d4e1c0d5446015d56bb62b") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(17));
            data.put("ui_flag", 0);
            data.put("is_success", success ? 1 : 0);
            data.put("error_code", errorCode == null ? "0" : errorCode);
            data.put("error_msg", errMsg == null ? "" : errMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportThirdPartyLoginEvent(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, null, changeQuickRedirect, true, "fea8a9f81a34fa0949a5b41e4dd96552") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(17));
            data.put("ui_flag", 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void  reportOneClickRequestStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "868c3b9e37627abc7e153507358e3982") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // getPlatformByUserType is used here, while the policy and third-party reporters use
            // getPlatformNameByUserType. Keep whichever one each event already sends.
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "phone_one_click");
            data.put("MONET", getMobileDataType());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // sendLog sits outside the try. The event is still sent when building the payload throws
        // partway, carrying only the fields put before the failure. An exception from sendLog
        // itself is not caught.
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("bsdk_mobile_one_click_request_start", data);
    }

    public static void reportOneClickRequestSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f8e41e00a476025d63148a84d3b6605f") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "phone_one_click");
            data.put("MONET", getMobileDataType());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("bsdk_mobile_one_click_request_success", data);
    }

    /**
     * Reports a failed one-click request. duration is written as a long under "duration" with no
     * unit conversion.
     */
    public static void reportOneClickRequestFail(GSDKError gsdkError, long duration) {
        if (PatchProxy.proxy(new Object[]{gsdkError, new Long(duration)}, null, changeQuickRedirect, true, "354f00324eda9b8dbf80f0e056c1d89f") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // With a null gsdkError, all five error_* keys are left out, not filled with defaults.
            // Inside the block, null message, extra message and additional info become "".
            if (gsdkError != null) {
                // The numeric codes are sent as strings, so a code of -1 becomes "-1".
                data.put("error_g_code", String.valueOf(gsdkError.getCode()));
                data.put("error_g_msg", gsdkError.getMessage() == null ? "" : gsdkError.getMessage());
                data.put("error_code", String.valueOf(gsdkError.getExtraErrorCode()));
                data.put("error_msg", gsdkError.getExtraErrorMessage() == null ? "" : gsdkError.getExtraErrorMessage());
                data.put("error_extra", gsdkError.getAdditionalInfo() != null ? gsdkError.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "phone_one_click");
            data.put("duration", duration);
            data.put("MONET", getMobileDataType());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("bsdk_mobile_one_click_request_fail", data);
    }

    /**
     * The login start, success and fail events read login_type, login_way and event_seq from the
     * config service at send time. They do not use the fixed phone one-click values of the request
     * events.
     */
    public static void  reportOneClickLoginStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6a9b5ea5ea8c31175028af50ffad701c") != null) {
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
        // As with the request events, the send happens even if building the payload failed, and it
        // is not guarded.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_start", data);
    }

    public static void reportOneClickLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "90a79d25f0b9c77e8181bf4976ecd480") != null) {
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_success", data);
    }

    /**
     * The error fields follow the same rule as reportOneClickRequestFail: they are omitted
     * entirely when gsdkError is null.
     */
    public static void reportOneClickLoginFail(GSDKError gsdkError) {
        if (PatchProxy.proxy(new Object[]{gsdkError}, null, changeQuickRedirect, true, "fed88cbc84ec921d7886d0876c18d307") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            if (gsdkError != null) {
                data.put("error_g_code", String.valueOf(gsdkError.getCode()));
                data.put("error_g_msg", gsdkError.getMessage() == null ? "" : gsdkError.getMessage());
                data.put("error_code", String.valueOf(gsdkError.getExtraErrorCode()));
                data.put("error_msg", gsdkError.getExtraErrorMessage() == null ? "" : gsdkError.getExtraErrorMessage());
                data.put("error_extra", gsdkError.getAdditionalInfo() != null ? gsdkError.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_fail", data);
    }

    public static void reportNextButtonClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b946bf6d1123fd9e8769b80a54247986") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            // login_type is "home" for this click, while the verification code events use
            // "verification_code".
            data.put("login_type", "home");
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("bsdk_click_next_button", data);
    }

    public static void reportVerificationCodeStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c3da40ec15334f0fe7b36a4de8b80ea9") != null) {
            return;
        }
        // Passing null makes the shared sender build a fresh payload that holds only the common
        // fields.
        sendVerificationCodeStart(null);
    }

    /**
     * isAuto is sent unchanged as is_auto. The shared sender then adds the common fields to the
     * same object.
     */
    public static void reportAutoVerificationCodeStart(int isAuto) {
        if (PatchProxy.proxy(new Object[]{new Integer(isAuto)}, null, changeQuickRedirect, true, "4d7243ea08f916292e79083f6d0e304f") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // If this put throws, the warning is logged and the event still goes out without
            // is_auto.
            data.put("is_auto", isAuto);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        sendVerificationCodeStart(data);
    }

    /**
     * Shared by both verification code start reporters. data may be null or may already hold extra
     * fields. Here the send is inside the try, so any failure is logged and nothing is sent.
     */
    private static void sendVerificationCodeStart(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "c363f6c6bb8a1c96452313e5e53644f0") != null) {
            return;
        }
        try {
            // Null is replaced so the common fields always have an object to go into. A non-null
            // argument is filled in place.
            if (data == null) {
                data = new JSONObject();
            }
            // These puts run after the caller's fields, so a caller key with the same name would
            // be overwritten.
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "verification_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_get_verification_code_start", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportLoginFailure(GSDKError gsdkError, long duration) {
        if (PatchProxy.proxy(new Object[]{gsdkError, new Long(duration)}, null, changeQuickRedirect, true, "05798785434d03fb44935d86ed96ca6d") != null) {
            return;
        }
        // Passes null extra data, so the failure is logged with only what gsdkError and duration
        // provide.
        logVerificationCodeFailure(null, gsdkError, duration);
    }

    /**
     * vc_code_type is always written. difFrom is written under "scence" only when it is non-empty,
     * so both null and "" leave the key out.
     */
    public static void reportVerificationCodeFail(GSDKError gsdkError, int vcCodeType, String difFrom) {
        if (PatchProxy.proxy(new Object[]{gsdkError, new Integer(vcCodeType), difFrom}, null, changeQuickRedirect, true, "7fff57976df7155cce1b9c51dbfa074d") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("vc_code_type", vcCodeType);
            if (!TextUtils.isEmpty(difFrom)) {
                data.put("scence", difFrom);
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The duration is passed as 0 because this path has no timing.
        logVerificationCodeFailure(data, gsdkError, 0L);
    }

}
