package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONObject;

// Static helpers that build and send analytics events for password setup, third-party binding,
// unauthorized device handling, user center, age gate and account switching.
public class AccountEventLogger {
    /**
     * Every public method first passes its boxed arguments, this field and a fixed per-method id
     * string to PatchProxy.proxy. A non-null result means the call was handled there, and the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";

    public static final String FOLD = "fold";
    public static final String exposeKey = "expose";
    public static final String MESSAGE_KEY = "message";
    public static final String PASSWORD_KEY = "password";
    public static final String LOGIN_SHOW_DURATION_KEY = "login_show_duration";
    public static final String INPUT_DURATION_KEY = "input_duration";
    /**
     * Switch-account and binding events always send this fixed value as ui_flag. The input-start
     * events instead read the flag from IGameSdkConfigService.
     */
    public static final int GAME_SDK_UI_FLAG = 1;
    public static final String HOME_LOGIN_TYPE = "home";
    public static final String MESSAGE = "message";
    public static final String PASSWORD = "password";
    public static final String SERVICE_PROTOCOL = "service_protocol";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String USER_PROTOCOL = "user_protocol";
    public static final String SET_PASSWORD = "set_password";
    public static final String RISK_CONTROL = "risk_control";
    public static final String MORE_OPTION = "more_option";
    public static final String USER_PROTOCOL_PRIVACY_POLICY = "user_protocol_privacy_policy";

    public static final String LOGIN_POLICY_AGREEMENT_CLICK = "login_policy_agreement_click";
    public static final String LOGIN_POLICY_AGREEMENT_TOAST = "login_policy_agreement_toast";
    public static final String ACTIVATION_CODE = "activation_code";
    
    public static void reportPasswordSetSmsSendResult(boolean isSuccess, int errorCode, String errorMessage) {
        // Booleans are boxed for the proxy argument array as Byte 1 or 0. Every method with a
        // boolean parameter uses this same encoding.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMessage},
                null, changeQuickRedirect, true, "244da6359d89f21db88df60949688ab3") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            // is_success is sent as the string "1" or "0", not as a JSON boolean or number.
            if (isSuccess) {
                logObject.put("is_success", "1");
            } else {
                logObject.put("is_success", "0");
            }
            // error_code is sent as a string, for example -1 becomes "-1".
            logObject.put("error_code", "" + errorCode);
            // With org.json, putting a null value removes the key. A null errorMessage therefore
            // leaves error_msg out of the event rather than sending null.
            logObject.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPasswordSetCountdownOver() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e591afa68fa99baa9d79249fdb21098a") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            // This sends an empty JSONObject. The unauthorize and user center events below pass
            // null instead.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_countdown_over", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPasswordSetConfirmClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a2d1e6dbf577918b3a3e88860dc7d46b") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_click", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPasswordSetConfirmResult(boolean isSuccess, int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMessage},
                null, changeQuickRedirect, true, "8a62adff737e6bb3d39bc5713e837f66") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            if (isSuccess) {
                logObject.put("is_success", "1");
            } else {
                logObject.put("is_success", "0");
            }
            logObject.put("error_code", "" + errorCode);
            logObject.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPasswordSetConfirmResultError(boolean isSuccess, GSDKError gsdkError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), gsdkError},
                null, changeQuickRedirect, true, "20bb1878320c24fd354a5c3d40b6b255") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            if (isSuccess) {
                logObject.put("is_success", "1");
            } else {
                logObject.put("is_success", "0");
            }
            // With a null gsdkError, both error keys are omitted and only is_success is reported.
            // This uses the same event name as reportPasswordSetConfirmResult.
            if (gsdkError != null) {
                logObject.put("error_code", gsdkError.getExtraErrorCode());
                logObject.put("error_msg", gsdkError.getExtraErrorMessage());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportThirdPartyUnbindAuthShow()  {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "21db5dfc0514d53b946ee166f21ec6da") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportThirdPartyUnbindAuthShowCancel()  {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8120c7dd27423ca8412e7f02f1770ecd") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show_cancel", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportThirdPartyUnbindAuthShowUnbind()  {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f9cf4d0bf75f7fe39c304682cec6fc8e") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show_unbind", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportThirdPartyBindPhoneShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "367bd66070532f8b35f41acdddb0936c") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_phone_show", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * This and reportThirdPartyBindResult share the event name 3party_bind_result. This one takes
     * its code and message from the GSDKError extras instead of separate arguments.
     */
    public static void reportThirdPartyBindResultError(boolean isSuccess, GSDKError gsdkError,
                                                       String account3rdType, String actionType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), gsdkError, account3rdType, actionType},
                null, changeQuickRedirect, true, "b460b09b42e7d8f4066bbd46a6ff7442") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            if (isSuccess) {
                logObject.put("is_success", "1");
            } else {
                logObject.put("is_success", "0");
            }
            if (gsdkError != null) {
                logObject.put("error_code", gsdkError.getExtraErrorCode());
                logObject.put("error_msg", gsdkError.getExtraErrorMessage());
            }
            // A null account type or action type drops that key from the event, because org.json
            // removes keys put with null.
            logObject.put("3rd_party_account_type", account3rdType);
            logObject.put("action_type", actionType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportThirdPartyBindResult(boolean isSuccess, int errorCode, String errorMessage,
                                                  String account3rdType, String actionType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMessage,
                account3rdType, actionType}, null, changeQuickRedirect, true, "84f90e8a25ebaaa19d8c8cc7695286d9") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            if (isSuccess) {
                logObject.put("is_success", "1");
            } else {
                logObject.put("is_success", "0");
            }
            logObject.put("error_code", "" + errorCode);
            logObject.put("error_msg", errorMessage);
            logObject.put("3rd_party_account_type", account3rdType);
            logObject.put("action_type", actionType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 登录历史名片展示时上报
     */
    public static void reportLoginManageCardShow(String current_device_name) {
        if (PatchProxy.proxy(new Object[]{current_device_name}, null, changeQuickRedirect, true,
                "a51ea5aab55df2abd076256acd3ed0fb") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("current_device_name", current_device_name);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "login_manage_card_show", logObject
            );
        } catch (Exception e) {
            // The exception is only printed, so the event is lost and the caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * 点击解除授权时触发
     *
     * @param device_name     设备名称
     * @param last_login_time 上次登录时间
     */
    public static void reportUnauthClick(String device_name, String last_login_time) {
        if (PatchProxy.proxy(new Object[]{device_name, last_login_time}, null, changeQuickRedirect, true,
                "ef6ba4cee8bdcad4ee518b81b36a81cc") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("device_name", device_name);
            logObject.put("last_login_time", last_login_time);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "unauth_click", logObject
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除授权二次确认名片弹出时触发
     */
    public static void reportUnauthConfirmCardShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0b60a138e0351b5a9c2afc35c0dd926e") != null) {
            return;
        }
        // There is no try block here, so an exception from getService or sendLog reaches the
        // caller. The event carries null as its parameters object.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                "unauth_confirm_card_show", null
        );
    }

    /**
     * 二次确认名片点击取消时触发
     */
    public static void reportUnauthCancelClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "dcf8c072f67a33d04f66e3f6978db6ba") != null) {
            return;
        }
        // Same as above: null parameters, and exceptions propagate to the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                "unauth_cancel_click", null
        );
    }

    /**
     * 二次确认名片点击确认时触发
     *
     * @param device_name     设备名称
     * @param last_login_time 上次登录时间
     */
    public static void reportUnauthConfirmClick(String device_name, String last_login_time) {
        if (PatchProxy.proxy(new Object[]{device_name, last_login_time}, null, changeQuickRedirect, true,
                "adb113da897830582869969f36503f9e") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("device_name", device_name);
            logObject.put("last_login_time", last_login_time);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "unauth_confirm_click", logObject
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二次确认名片点击确认触发的解除授权的结果
     *
     * @param device_name     设备名称
     * @param last_login_time 上次登录时间
     * @param is_success      是否解除成功
     * @param error_code      错误码
     * @param error_msg       错误信息
     */
    public static void reportUnauthResult(String device_name, String last_login_time, String is_success, String error_code, String error_msg) {
        // All result fields arrive as strings and are put unchanged. The caller chooses the
        // encoding of is_success and error_code for this event.
        if (PatchProxy.proxy(new Object[]{device_name, last_login_time, is_success, error_code, error_msg}, null,
                changeQuickRedirect, true, "cee9d71c6b117060ff8ce1b36df2dbfb") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("device_name", device_name);
            logObject.put("last_login_time", last_login_time);
            logObject.put("is_success", is_success);
            logObject.put("error_code", error_code);
            logObject.put("error_msg", error_msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "unauth_result", logObject
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心界面弹出时上报
     */
    public static void reportUserCenterCardShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cba83465627f567d8e2adc5c32da5209") != null) {
            return;
        }
        // No parameters and no try block, so exceptions propagate to the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_card_show", null);
    }

    /**
     * 用户中心界面关闭按钮点击时上报
     */
    public static void reportCardCloseClick(String card) {
        if (PatchProxy.proxy(new Object[]{card}, null, changeQuickRedirect, true, "5a9aac1b6f6eae9b97d9f32a78bc7d2e") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("card", card);
            // page_type is always 1, both here and in reportCardBackClick.
            logObject.put("page_type", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_close_click", logObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心界面返回按钮点击时上报
     */
    public static void reportCardBackClick(String card) {
        if (PatchProxy.proxy(new Object[]{card}, null, changeQuickRedirect, true, "3fc71d4222e867fcd5611014435f0ffe") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("card", card);
            logObject.put("page_type", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_back_click", logObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户中心某子项被点击时上报, 不做区分直接调用上报接口就行
     */
    public static void reportUserCenterPosClick(String pos) {
        if (PatchProxy.proxy(new Object[]{pos}, null, changeQuickRedirect, true, "21ddd09603ca803d5c45164b0ff50589") != null) {
            return;
        }
        String event = "";
        // pos must not be null. A switch on a null String throws NullPointerException, and nothing
        // in this method catches it. Each supported pos maps to its own event name, so a new user
        // center entry needs a case here.
        switch (pos) {
            case "account_security" :
                event = "usercenter_account_security_click";
                break;
            case "login_management_pos" :
                event = "usercenter_login_manage_click";
                break;
            case "account_switch_account" :
                event = "usercenter_account_switch_click";
                break;
            case "account_management_pos" :
                event = "usercenter_account_manage_click";
                break;
            case "user_agree_and_private_pos" :
                event = "usercenter_agree_article_click";
                break;
            case "logout_pos" :
                event = "usercenter_account_logout_click";
                break;
            case "realname_verify_pos" :
                event = "usercenter_real_name_verify_click";
                break;
        }
        // This is outside any try block, so a failure in sending reaches the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                event, null
        );
    }


    /**
     * 退出登录动作回调
     */
    public static void reportAccountLogoutResult(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, null, changeQuickRedirect, true,
                "1dff379191b8909e67fd8a2d6084ca16") != null) {
            return;
        }
        // The object is created before the try, but sendLog is inside it, so a failed put also
        // stops the event from being sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "usercenter_account_logout_result", jsonObject
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAgeGateIsPassed(boolean status, boolean ui_flag, String window_type) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), new Byte(ui_flag ? (byte) 1 : (byte) 0),
                window_type}, null, changeQuickRedirect, true, "f53b6217ea995c4cd1931f7bbecc741d") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status ? "1" : "0");
            jsonObject.put("ui_flag", ui_flag ? "1" : "0");
            // When ui_flag is false, window_type is replaced with the literal "be_null". The given
            // window_type is only reported when ui_flag is true.
            jsonObject.put("window_type", !ui_flag ? "be_null" : window_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "age_gate_is_passed", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportAgeGateIsRequired(boolean status, boolean ui_flag, String window_type) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), new Byte(ui_flag ? (byte) 1 : (byte) 0),
                window_type}, null, changeQuickRedirect, true, "0add2a516edb1800206edc817cc308b1") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status ? "1" : "0");
            jsonObject.put("ui_flag", ui_flag ? "1" : "0");
            // Same rule as reportAgeGateIsPassed: window_type becomes "be_null" whenever ui_flag
            // is false.
            jsonObject.put("window_type", !ui_flag ? "be_null" : window_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "age_gate_is_required", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportInputPhoneNumberStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4f4ed8f9af8a16585f803ea3decdf185") != null) {
            return;
        }
        // The object is built before the try so that sendLog below still runs when a put fails.
        // The event then carries only the keys added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // All three input-start events pass user type 2, so they report the same login_way
            // value.
            jsonObject.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            // login_type is "home" here, "verification_code" in reportInputVerificationCodeStart
            // and "account_password" in reportInputPasswordStart.
            jsonObject.put("login_type", HOME_LOGIN_TYPE);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // This is outside the try, so an exception from getService or sendLog reaches the caller,
        // unlike the sibling input-start events.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_phone_number_start", jsonObject);

    }

    public static void reportInputVerificationCodeStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ecd63ed025f81be5ee92549c59b6f310") != null) {
            return;
        }
        // Here the whole build and send is inside the try, so any failed put means no event is
        // sent at all.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("input_type", 0);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            jsonObject.put("login_type", "verification_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "input_verification_code_start", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportInputPasswordStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "af8423d9f32f274974c37606e3d3fdb6") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            jsonObject.put("login_type", "account_password");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "input_password_start", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportSwitchAccountBegin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "27fb1cb7e52516b5ba7bd30705d2333c") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // This is the constant GAME_SDK_UI_FLAG, not the configured ui flag that the
            // input-start events report.
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "switchacc_begin", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportSwitchAccountCheckResult(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "094f968d2ae3a1d93939827710a67880") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            // login_status uses 1 for success and 2 for failure, not 0.
            jsonObject.put("login_status", isSuccess ? 1 : 2);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "switchacc_check_res", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportSwitchAccountLogoutCurrentResult(boolean isSuccess, String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), errorCode, errorMessage}, null,
                changeQuickRedirect, true, "a23d5e461d1aff0b83dcb6df655d9465") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            // is_success is a number here, unlike the string "1"/"0" used by the password and
            // binding events.
            jsonObject.put("is_success", isSuccess ? 1 : 0);
            // Nulls are replaced with "" so that error_code and error_message are always present.
            // A null would remove the key under org.json.
            jsonObject.put("error_code", errorCode != null ? errorCode : "");
            // The key here is error_message, while the other events use error_msg.
            jsonObject.put("error_message", errorMessage != null ? errorMessage : "");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "switchacc_logout_current_res", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportAccountBindingChangeConfirm(String curAccountType, String destAccountType) {
        if (PatchProxy.proxy(new Object[]{curAccountType, destAccountType}, null, changeQuickRedirect, true,
                "c1d695ad6e8d72ae5316ef6ce70f5ad8") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            // toLowerCase on a null account type throws NullPointerException. The catch below
            // absorbs it, so no event is sent.
            jsonObject.put("cur_account_type", curAccountType.toLowerCase());
            jsonObject.put("destn_account_type", destAccountType.toLowerCase());
            // The event name is sent exactly as written here; whoever reads these events must use
            // the same string.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "ccount_binding_change_confirm", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
}
