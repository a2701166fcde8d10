package gsdk.impl.account.toutiao;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号域登录相关日志
 */

public class AccountEventLogger {
    /**
     * Starts null and is never assigned in this class. Every method first passes it to
     * PatchProxy.proxy so an installed Robust patch can take over the call.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String APP_LOG_TRANSFER_KEY = "gsdk_account_app_log_transfer";
    /**
     * The log methods below send their event names as string literals, so renaming a constant here
     * does not change what they send.
     */
    public static final String LOGIN_CALL = "login_call";
    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String SELF_LOGIN_SUCCESS = "self_login_success";
    public static final String SELF_LOGIN_FAIL = "self_login_fail";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PASSWORD_KEY = "password";
    public static final String MESSAGE_KEY = "message";
    public static final String LOGIN_SHOW_DURATION_KEY = "login_show_duration";
    public static final String INPUT_DURATION_KEY = "input_duration";
    public static final int DEFAULT_STATUS = 1;
    public static final int FLAG_DISABLED = 2;
    public static final int STATE_THREE = 3;
    public static final String LOGIN_WAY = "login_way";
    public static final String GUEST_BIND_SHOW = "guest_bind_show";
    public static final String USER_DEL_START = "user_del_start";
    public static final String RECOVER_REQUEST = "recover_request";
    public static final String POPUP_SHOW = "popup_show";
    public static final String LOGIN_MODE_NORMAL = "normal";
    public static final String AUTO_TYPE = "auto";
    public static final String HISTORY_TYPE = "history";
    public static final String DOUYIN_ONEKEY = "douyin_onekey";
    public static final String LOGIN_MODE_PHONE_ONEKEY = "phone_onekey";
    public static final String HOME_LOGIN_TYPE = "home";
    public static final String ACCOUNT_BINDING = "account_binding";
    public static final String ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";
    public static final String ACCOUNT_UNTIE = "account_untie";
    public static final String QUOTE_ACCOUNT_READ = "quote_account_read";
    public static final String ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";
    public static final String ACCOUNT_BINDING_CHANGE_CONFIRM = "ccount_binding_change_confirm";
    public static final String ACCOUNT_BINDING_CHANGE_CANCEL = "account_binding_change_cancel";
    public static final String BSDK_ACCOUNT_STATUS = "bsdk_account_status";
    public static final String ACCOUNT_ADMIN_3PARTY_BIND_CLICK = "account_admin_3party_bind_click";

    public static final String BIND_VERIFY_OLD_NUM_SHOW = "bind_verify_old_num_show";
    public static final String BIND_VERIFY_OLD_NUM_SMS_SEND_CLICK = "bind_verify_old_num_SMSsend_click";
    public static final String BIND_VERIFY_OLD_NUM_SMS_SEND_RESULT = "bind_verify_old_num_SMSsend_result";
    public static final String BIND_VERIFY_OLD_NUM_SMS_COUNTDOWN_OVER = "bind_verify_old_num_SMSsend_countdown_over";
    public static final String BIND_VERIFY_OLD_NUM_CONFIRM_CLICK = "bind_verify_old_num_confirm_click";
    public static final String BIND_VERIFY_OLD_NUM_CONFIRM_RESULT = "bind_verify_old_num_confirm_result";

    public static final String BIND_VERIFY_NEW_NUM_SHOW = "bind_verify_new_num_show";
    public static final String BIND_VERIFY_NEW_NUM_SMS_SEND_CLICK = "bind_verify_new_num_SMSsend_click";
    public static final String BIND_VERIFY_NEW_NUM_SMS_SEND_RESULT = "bind_verify_new_num_SMSsend_result";
    public static final String BIND_VERIFY_NEW_NUM_SMS_COUNTDOWN_OVER = "bind_verify_new_num_SMSsend_countdown_over";
    public static final String BIND_VERIFY_NEW_NUM_CONFIRM_CLICK = "bind_verify_new_num_confirm_click";
    public static final String BIND_VERIFY_NEW_NUM_CONFIRM_RESULT = "bind_verify_new_num_confirm_result";
    public static final String PASSWORD_SET_SHOW = "password_set_show";
    public static final String PASSWORD_SET_SMS_SEND_CLICK = "password_set_SMSsend_click";
    public static final String PASSWORD_SET_SMS_SEND_RESULT = "password_set_SMSsend_result";

    public static final String PASSWORD_SET_SMS_COUNTDOWN_OVER = "password_set_SMSsend_countdown_over";
    public static final String PASSWORD_SET_CONFIRM_CLICK = "password_set_confirm_click";
    public static final String PASSWORD_SET_CONFIRM_RESULT = "password_set_confirm_result";
    public static final String THIRD_PARTY_BIND_PHONE_SHOW = "3party_bind_phone_show";
    public static final String THIRD_PARTY_BIND_RESULT = "3party_bind_result";
    public static final String THIRD_PARTY_UNBIND_AUTH_SHOW = "3party_unbind_auth_show";
    public static final String THIRD_PARTY_UNBIND_AUTH_CANCEL = "3party_unbind_auth_show_cancel";
    public static final String THIRD_PARTY_UNBIND_AUTH_UNBIND = "3party_unbind_auth_show_unbind";
    public static final String SDK_TAG = "sdk";
    public static final String PORT_TAG = "port";
    public static final String BSDK_GUEST_CONTINUE = "bsdk_guest_continue";
    public static final String BSDK_CHECK_MOBILE_ONE_CLICK = "bsdk_check_mobile_one_click";
    public static final String BSDK_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String BSDK_PWD_LOGIN_RES = "bsdk_pwd_login_res";
    public static final String BSDK_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_RES = "bsdk_mobile_passport_login_res";
    public static final String AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String BSDK_LOGIN_RES = "bsdk_login_res";
    public static final String BSDK_CHECK_DOUYIN_ONE_CLICK_RES = "bsdk_check_douyin_one_click_res";
    public static final String CHECK_PHONE_NUMBER_SEGMENT = "check_phone_number_segment";

    public static final String ACCOUNT_BINDING_MANAGE_CARD_SHOW = "account_binding_manage_card_show";
    public static final String ACCOUNT_BINDING_MANAGE_CARD_CLOSE = "account_binding_manage_card_close";
    public static final String ACCOUNT_BINDING_BIND_CLICK = "account_binding_bind_click";
    public static final String ACCOUNT_BINDING_BIND_RESULT = "account_binding_bind_result";
    public static final String ACCOUNT_BINDING_UNBIND_CARD_SHOW = "account_binding_unbind_card_show";
    public static final String ACCOUNT_BINDING_UNBIND_CANCEL_CLICK = "account_binding_unbind_cancel_click";
    public static final String ACCOUNT_BINDING_UNBIND_CONFIRM_CLICK = "account_binding_unbind_confirm_click";
    public static final String ACCOUNT_BINDING_UNBIND_RESULT = "account_binding_unbind_result";
    public static final String ACCOUNT_BINDING_RESERVE_SHOW = "account_binding_reserve_show";
    public static final String ACCOUNT_BINDING_KNOWN_CLICK = "account_binding_known_click";
    public static final String ACCOUNT_BINDING_CONFLICT_SHOW = "account_binding_conflict_show";
    public static final String ACCOUNT_BINDING_CONFLICT_CANCEL_CLICK = "account_binding_conflict_cancel_click";
    public static final String ACCOUNT_BINDING_CONFLICT_CONFIRM_CLICK = "account_binding_conflict_confirm_click";
    public static final String ACCOUNT_ADMIN_SHOW = "account_admin_show";
    public static final String ACCOUNT_ADMIN_BIND_CLICK = "account_admin_bind_click";
    public static final String ACCOUNT_ADMIN_PASSWORD_SET_CLICK = "account_admin_password_set_click";
    public static final String ACCOUNT_ADMIN_PASSWORD_SET_ALERT = "account_admin_password_set_alert";
    public static final String FOLD = "fold";

    public static final String MORE_OPTION = "more_option";
    /**
     * Same value as MESSAGE_KEY, so either constant produces the same JSON key.
     */
    public static final String MESSAGE = "message";
    /**
     * Same value as PASSWORD_KEY, so either constant produces the same JSON key.
     */
    public static final String PASSWORD = "password";

    public static final String AGE_GATE_IS_PASSED = "age_gate_is_passed";
    public static final String AGE_GATE_IS_IN_CD = "age_gate_is_in_cd";
    public static final String AGE_GATE_IS_REQUIRED = "age_gate_is_required";
    public static final String AGE_GATE_NOT_REQUIRED_SHOW = "age_gate_not_required_show";
    public static final String AGE_GATE_NOT_REQUIRED_QUIT = "age_gate_not_required_quit";
    public static final String INPUT_PHONE_NUMBER_START = "input_phone_number_start";
    public static final String INPUT_VERIFICATION_CODE_START = "input_verification_code_start";
    public static final String INPUT_PASSWORD_START = "input_password_start";
    public static final String BACK_ACTION = "back";
    public static final String QUIT_ACTION = "quit";
    public static final String ANDROID_SYSTEM_BACK = "android_system_back";
    public static final String PHONE_LOGIN = "phone_login";

    public static final String SERVICE_PROTOCOL = "service_protocol";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String USER_PROTOCOL = "user_protocol";
    public static final String SET_PASSWORD = "set_password";
    public static final String RISK_CONTROL = "risk_control";
    public static final String ACTIVATION_CODE = "activation_code";
    // 政策和协议埋点
    public static final String USER_PROTOCOL_PRIVACY_POLICY = "user_protocol_privacy_policy";
    public static final String LOGIN_POLICY_AGREEMENT_CLICK = "login_policy_agreement_click";
    public static final String LOGIN_POLICY_AGREEMENT_TOAST = "login_policy_agreement_toast";
    //一键登录认证埋点
    public static final String DOUYIN_ONE_CLICK_REQUEST = "douyin_one_click_request";
    public static final String DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";
    public static final String DOUYIN_ONE_CLICK_SUCCESS = "douyin_one_click_success";
    public static final String USER_CENTER_BIND_CHANGE = "user_center_bind_change";
    public static final String USER_CENTER_PASSWORD_CHANGE = "user_center_password_change";
    public static final String USER_CENTER_BINDED_PHONE_VERIFY = "user_center_binded_phone_verify";
    public static final String USER_CENTER_KICK_RISK_CONTROL = "user_center_kick_risk_control";
    public static final String FORGOT_PASSWORD = "forgot_password";
    public static final String USER_DEL_RISK_CONTROL = "user_del_risk_control";
    public static final String SWITCHACC_BEGIN = "switchacc_begin";
    public static final String SWITCHACC_CHECK_RES = "switchacc_check_res";
    public static final String SWITCHACC_LOGOUT_CURRENT_RES = "switchacc_logout_current_res";
    public static final String RESET_CALL = "reset_call";
    public static final String RESET_RESULT = "reset_result";
    public static final String ACCOUNT_CREATE_PASSWORD = "account_create_password";
    public static final String ACCOUNT_CREATE_PASSWORD_RES = "account_create_password_res";
    public static final String ACCOUNT_MODIFY_PASSWORD = "account_modify_password";
    public static final String ACCOUNT_ADMIN = "account_admin";
    public static final String VERIFY_OLD_NUM = "verify_old_num";
    public static final String BIND_ACTION = "bind";
    public static final String UNBIND_ACTION = "unbind";
    public static final String AUTH_MANAGER = "auth_manager";
    public static final String ACTION_KEY = "action";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String BIND_RESULT = "bind_result";
    public static final String UNBIND_RESULT = "unbind_result";

    public static final String LOGIN_MANAGE_CARD_SHOW = "login_manage_card_show";
    public static final String UNAUTH_CLICK = "unauth_click";
    public static final String UNAUTH_CONFIRM_CARD_SHOW = "unauth_confirm_card_show";
    public static final String UNAUTH_CONFIRM_CLICK = "unauth_confirm_click";
    public static final String UNAUTH_CANCEL_CLICK = "unauth_cancel_click";
    public static final String UNAUTH_RESULT = "unauth_result";
    public static final String USERCENTER_CARD_SHOW = "usercenter_card_show";
    public static final String CARD_CLOSE_CLICK = "card_close_click";
    public static final String CARD_BACK_CLICK = "card_back_click";
    public static final String USERCENTER_ACCOUNT_SWITCH_CLICK = "usercenter_account_switch_click";
    public static final String USERCENTER_ACCOUNT_MANAGE_CLICK = "usercenter_account_manage_click";
    public static final String USERCENTER_LOGIN_MANAGE_CLICK = "usercenter_login_manage_click";
    public static final String USERCENTER_REAL_NAME_VERIFY_CLICK = "usercenter_real_name_verify_click";
    public static final String USERCENTER_AGREE_ARTICLE_CLICK = "usercenter_agree_article_click";
    public static final String USERCENTER_ACCOUNT_SECURITY_CLICK = "usercenter_account_security_click";
    public static final String USERCENTER_ACCOUNT_LOGOUT_CLICK = "usercenter_account_logout_click";
    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT = "usercenter_account_logout_result";

    public static final String exposeKey = "expose";

    public static final String USERCENTER_BUTTON_CLICK = "usercenter_button_click";
    public static final String USERCENTER_PAGEVIEW = "usercenter_pageview";
    public static final String USERCENTER_ACCUPD_GET_VERIFICATION = "usercenter_accupd_get_verification";
    public static final String USERCENTER_ACCUPD_GET_VERIFICATION_SUCCESS = "usercenter_accupd_get_verification_success";
    public static final String USERCENTER_ACCUPD_GET_VERIFICATION_FAIL = "usercenter_accupd_get_verification_fail";
    public static final String USERCENTER_ACCUPD_INPUT_VERIFICATION = "usercenter_accupd_input_verification";
    public static final String USERCENTER_ACCUPD_CLICK_CONFIRM = "usercenter_accupd_click_comfirm";
    public static final String USERCENTER_ACCUPD_BIND_START = "usercenter_accupd_bind_start";
    public static final String USERCENTER_ACCUPD_BIND_SUCCESS = "usercenter_accupd_bind_success";
    public static final String USERCENTER_ACCUPD_BIND_FAIL = "usercenter_accupd_bind_fail";

    public static final String USERCENTER_ACCADM_GET_VERIFICATION = "usercenter_accadm_get_verification";
    public static final String USERCENTER_ACCADM_GET_VERIFICATION_SUCCESS = "usercenter_accadm_get_verification_success";
    public static final String USERCENTER_ACCADM_GET_VERIFICATION_FAIL = "usercenter_accadm_get_verification_fail";
    public static final String USERCENTER_ACCADM_INPUT_NEW_PASSWORD = "usercenter_accadm_input_newpassword";
    public static final String USERCENTER_ACCADM_CLICK_CONFIRM = "usercenterr_accadm_click_comfirm";
    public static final String USERCENTER_ACCADM_PSWSET_SUCCESS = "usercenter_accadm_pswset_success";
    public static final String USERCENTER_ACCADM_PSWSET_FAIL = "usercenter_accadm_pswset_fail";
    public static final String USERCENTER_ACCADM_BIND_START = "usercenter_accadm_bind_start";
    public static final String USERCENTER_ACCADM_BIND_FUNCTION_SUCCESS = "usercenter_accadm_bind_function_success";
    public static final String USERCENTER_ACCADM_BIND_FUNCTION_FAIL = "usercenter_accadm_bind_function_fail";

    public static final String ORIGINAL_PAGE = "original_page";
    public static final String DIRECT_PAGE = "direct_page";
    public static final String BUTTON_ID = "button_id";
    public static final String LINK_DIRECT = "link_direct";
    public static final String VC_CODE_TYPE = "vc_code_type";


    public static final String BSDK_PASSPORT_CHECK_INFO_REQUEST = "bsdk_passport_check_info_request";
    public static final String ACCOUNT_MODIFY_PASSWORD_RES = "account_modify_password_res";
    public static final String ACCOUNT_INQUIRY_PASSWORD = "account_inquiry_password";
    public static final String SEND_EMAIL_CODE = "send_email_code";
    public static final String SEND_REASON = "send_reason";
    public static final String BSDK_MOBILE_ONE_CLICK_REQUEST_START = "bsdk_mobile_one_click_request_start";
    public static final String BSDK_MOBILE_ONE_CLICK_REQUEST_SUCCESS = "bsdk_mobile_one_click_request_success";
    public static final String BSDK_MOBILE_ONE_CLICK_REQUEST_FAIL = "bsdk_mobile_one_click_request_fail";
    public static final String BSDK_ONE_CLICK_LOGIN_START = "bsdk_one_click_login_start";
    public static final String BSDK_ONE_CLICK_LOGIN_SUCCESS = "bsdk_one_click_login_success";
    public static final String BSDK_ONE_CLICK_LOGIN_FAIL = "bsdk_one_click_login_fail";
    public static final String BSDK_CLICK_NEXT_BUTTON = "bsdk_click_next_button"; //点击下一步
    public static final String BSDK_GET_VERIFICATION_CODE_START = "bsdk_get_verification_code_start";
    public static final String BSDK_GET_VERIFICATION_CODE_SUCCESS = "bsdk_get_verification_code_success";
    public static final String BSDK_GET_VERIFICATION_CODE_FAIL = "bsdk_get_verification_code_fail";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_START = "bsdk_mobile_passport_login_start";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_SUCCESS = "bsdk_mobile_passport_login_success";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String BSDK_PWD_LOGIN_START = "bsdk_pwd_login_start";
    public static final String BSDK_PWD_LOGIN_SUCCESS = "bsdk_pwd_login_success";
    public static final String BSDK_PWD_LOGIN_FAIL = "bsdk_pwd_login_fail";
    public static final String BSDK_AUTHORIZED_PASSPORT_LOGIN_START = "bsdk_authorized_passport_login_start";
    public static final String BSDK_AUTHORIZED_PASSPORT_LOGIN_SUCCESS = "bsdk_authorized_passport_login_success";
    public static final String BSDK_AUTHORIZED_PASSPORT_LOGIN_FAIL = "bsdk_authorized_passport_login_fail";
    public static final String BSDK_LOGIN_START = "bsdk_login_start";
    public static final String BSDK_LOGIN_SUCCESS = "bsdk_login_success";
    public static final String BSDK_LOGIN_FAIL = "bsdk_login_fail";
    public static final String errorCodeKey = "error_code";
    public static final String BSDK_PASSPORT_CHECK_INFO_SUCCESS = "bsdk_passport_check_info_success";
    public static final String BSDK_PASSPORT_CHECK_INFO_FAIL = "bsdk_passport_check_info_fail";
    public static final String GET_ACCOUNT_INFO_REQUEST = "get_account_info_request";
    public static final String GET_ACCOUNT_INFO_SUCCESS = "get_account_info_success";
    public static final String GET_ACCOUNT_INFO_FAIL = "get_account_info_fail";
    public static final String BSDK_PASSPORT_REGISTER_CALL = "bsdk_passport_register_call";
    public static final String BSDK_PASSPORT_REGISTER_SUCCESS = "bsdk_passport_register_success";
    public static final String BSDK_PASSPORT_REGISTER_FAIL = "bsdk_passport_register_fail";
    public static final String BSDK_REGISTER_CALL = "bsdk_register_call";
    public static final String BSDK_REGISTER_SUCCESS = "bsdk_register_success";
    public static final String BSDK_REGISTER_FAIL = "bsdk_register_fail";
    public static final String CHECK_REGISTER_CALL = "check_register_call";
    public static final String CHECK_REGISTER_RESULT = "check_register_result";
    public static final String MODIFY_ACCOUNT_INPUT_CHECK = "modify_account_input_check";
    public static final String MODIFY_ACCOUNT_CALL = "modify_account_call";
    public static final String MODIFY_ACCOUNT_SUCCESS = "modify_account_success";
    public static final String MODIFY_ACCOUNT_FAIL = "modify_account_fail";

    /**
     * Sends "login_call". When the ui flag is 0 it first advances the login event sequence and
     * records login_way, login_type and the new event_seq. The custom headers are refreshed before
     * the payload is built, so this event and later ones carry the current values.
     */
    public static void logLoginCall() {
        // A non-null result means a Robust patch handled the call, so the body must not run as
        // well. The other methods repeat this guard with their own arguments boxed into the array.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "110a3c087234a28ea179c1f1549dc9aa") != null) {
            return;
        }
        // This must run before event_seq is read below, so the number sent is the one this call
        // produces, not the previous one.
        if (0 == ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }
        // Refresh the app-log custom headers before sending, so the event goes out with the
        // current header values.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            object.put("ui_flag", uiFlag);
            // The three login fields are only added for ui flag 0. For any other flag the event
            // carries just login_id and ui_flag.
            if (0 == uiFlag) {
                object.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                object.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                object.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is only printed, so the event is still sent with whatever fields were
        // added before the failure.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_call", object);
    }

    /**
     * Sends "bsdk_login_call" with the same payload shape as logLoginCall. It never advances the
     * event sequence, so for ui flag 0 it reports the event_seq set by the last logLoginCall.
     */
    public static void logBsdkLoginCall() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "29d1a321f6c7b076d949bedd40e47701") != null) {
            return;
        }
        // Headers are refreshed here too. logLoginCall is not required to run first.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            object.put("ui_flag", uiFlag);
            // As in logLoginCall, the login fields are only present when the ui flag is 0.
            if (0 == uiFlag) {
                object.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                object.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                object.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_call", object);
    }

    /**
     * Sends "login_show" with the page, the source, the login id and the ui flag. The login-show
     * methods below all use this event name and differ only in which extra fields they add.
     */
    public static void logLoginShow(String page, String source) {
        if (PatchProxy.proxy(new Object[]{page, source}, null, patchRedirect, true, "4328b7d8000dec41fbebd229e3bfb15a") != null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            object.put("source", source);
            // MONET is only attached on the CN flavor. Other flavors send the event without that
            // key.
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMonetInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Same as logLoginShow but adds is_fast_login. No validation is done on the value, so any int
     * is passed through as-is.
     */
    public static void logLoginShowWithFastLogin(int isFastLogin, String page, String source) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), page, source}, null, patchRedirect, true, "751924287d48dccb6bb93148fffd9778") != null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // is_fast_login is sent as a string, so 1 becomes "1" and not the number 1. Keep this
            // type when adding new callers, since all the login-show methods send it the same way.
            object.put("is_fast_login", String.valueOf(isFastLogin));
            object.put("page", page);
            object.put("source", source);
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMonetInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Sends "login_show" with the lists of login ways shown and hidden. Each array is copied
     * element by element into a JSON array in the same order.
     */
    public static void logLoginShowWithWayLists(int isFastLogin, String page, String[] loginWayShowed, String[] hiddenWay, String source) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), page, loginWayShowed, hiddenWay, source}, null, patchRedirect, true, "f932ae0009378009ea90afc7e9c226fb") != null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("is_fast_login", String.valueOf(isFastLogin));
            object.put("page", page);
            object.put("source", source);
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // A null array leaves login_way_showed out of the event completely. An empty array
            // still sends the key with [].
            if (loginWayShowed != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < loginWayShowed.length; i++) {
                    array.put(loginWayShowed[i]);
                }
                object.put("login_way_showed", array);
            }
            // Same rule for the hidden list: null omits login_way_hidden, and an empty array sends
            // [].
            if (hiddenWay != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < hiddenWay.length; i++) {
                    array.put(hiddenWay[i]);
                }
                object.put("login_way_hidden", array);
            }

            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMonetInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Like logLoginShowWithWayLists, plus two optional durations in whatever unit the caller
     * measured. Both longs are boxed into the PatchProxy argument array.
     */
    public static void logLoginShowWithDurations(int isFastLogin, String page,
                                                 String[] loginWayShowed, String[] loginWayHidden, long loginDuration, long duration, String source) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), page, loginWayShowed, loginWayHidden, new Long(loginDuration), new Long(duration), source}, null, patchRedirect, true, "67c3a3bb635a434dbe2126d0e6c3fdf3") != null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("is_fast_login", String.valueOf(isFastLogin));
            object.put("page", page);
            object.put("source", source);
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (loginWayShowed != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < loginWayShowed.length; i++) {
                    array.put(loginWayShowed[i]);
                }
                object.put("login_way_showed", array);
            }
            if (loginWayHidden != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < loginWayHidden.length; i++) {
                    array.put(loginWayHidden[i]);
                }
                object.put("login_way_hidden", array);
            }
            // Zero means "not measured". The key is dropped, so a real duration of 0 cannot be
            // told apart from a missing one, while negative values are sent unchanged.
            if (loginDuration != 0) {
                object.put("login_duration", loginDuration);
            }
            // Same zero-means-absent rule as login_duration.
            if (duration != 0) {
                object.put("duration", duration);
            }
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMonetInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Sends "login_more_click" with is_fast_login as a string, plus the login id and ui flag.
     */
    public static void logLoginMoreClick(int isFastLogin) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin)}, null, patchRedirect, true, "f36d74e38abe968aec70ada59eea1f4e") != null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("is_fast_login", String.valueOf(isFastLogin));
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            // Unlike the other methods, sendLog sits inside the try, so a JSONException from any
            // put drops this event entirely instead of sending a partial payload.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_more_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience entry point: not a fast login, an empty page, not a guest.
     */
    public static void logDefaultLoginShow() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d57f67148266abb473d78916a3fb3d82") != null) {
            return;
        }
        // The empty page string is sent as given. It is not turned into null or left out.
        logLoginShowWithFlag(0, "", false);
    }

    /**
     * Forwards to the duration variant with both durations set to 0L.
     */
    public static void logLoginShowWithFlag(int isFastLogin, String page, boolean isGuest) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array
        // PatchProxy expects.
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), page, new Byte(isGuest ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "bc30c1251d3fda2ad5f00a0fed983a7c") != null) {
            return;
        }
        // Passing 0L for both durations matches the "not measured" value used in
        // logLoginShowWithDurations.
        logLoginShowWithFlagAndDurations(isFastLogin, page, isGuest, 0L, 0L);
    }
}
