/*
 * Builds analytics payloads for the account flows and hands each one to
 * IMainInternalService.sendLog under a fixed event name. The flows covered are login, one-key and
 * douyin login, phone binding, password setting, real-name verification, user-center pages,
 * registration and account switching. Most public methods first call PatchProxy.proxy with their
 * own hash string and return at once when that call yields a result, so their bodies run only when
 * it returns null. Payloads share context fetched from IGameSdkConfigService at each call: login
 * id, ui flag, login way, login type and the login event sequence. logLoginCall advances that
 * sequence when the ui flag is 0, and reportLogin advances it when the flag is 1. JSON errors
 * raised while a payload is filled are caught inside the method; depending on the method, the
 * event is then dropped or sent with the fields already set.
 */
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
import android.text.TextUtils;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import java.io.IOException;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.core.internal.Constants;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import androidx.core.app.ActivityCompat;
import com.meituan.robust.PatchProxyResult;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 账号域登录相关日志
 */

public class AccountEventLogger {
    /**
     * Redirect handle passed to PatchProxy.proxy by the methods up to sendPasswordSetSmsSendClick
     * and again from logVerificationCodeFailure to the end. The methods from
     * reportPasswordSetSmsSendResult through reportVerificationCodeFail pass changeQuickRedirect
     * instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the same text as the literal tag that every LoginLogger call below passes, so a search
     * for either finds the log lines of this class.
     */
    private static final String APP_LOG_TRANSFER_KEY = "gsdk_account_app_log_transfer";
    /**
     * Event names and payload keys. Several hold exactly the literal strings the methods below
     * hand to sendLog (for example LOGIN_CALL and logLoginCall), so renaming a constant does not
     * change what a method sends, and changing a literal does not change the constant.
     */
    public static final String LOGIN_CALL = "login_call";
    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String SELF_LOGIN_SUCCESS = "self_login_success";
    public static final String SELF_LOGIN_FAIL = "self_login_fail";
    /**
     * Payload key for the extra error message. It is written next to errorCodeKey by the
     * real-name, binding, SMS and password-set events, and other methods write the same key as the
     * literal "error_msg".
     */
    public static final String ERROR_MSG_KEY = "error_msg";
    /**
     * Key that reportLogin fills with 1 or 0 for phone and douyin logins; reportLoginWayClick
     * writes it only as 1.
     */
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PASSWORD_KEY = "password";
    public static final String MESSAGE_KEY = "message";
    /**
     * Same text as the keys reportLogin writes as literals for the two durations it receives.
     */
    public static final String LOGIN_SHOW_DURATION_KEY = "login_show_duration";
    public static final String INPUT_DURATION_KEY = "input_duration";
    public static final int DEFAULT_STATUS = 1;
    public static final int FLAG_DISABLED = 2;
    public static final int STATE_THREE = 3;
    /**
     * Key used by the four modify-account events for the configured login way.
     */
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
    /**
     * login_type value of input_phone_number_start; reportNextButtonClick writes the same text
     * "home" as a literal.
     */
    public static final String HOME_LOGIN_TYPE = "home";
    public static final String ACCOUNT_BINDING = "account_binding";
    public static final String ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";
    public static final String ACCOUNT_UNTIE = "account_untie";
    public static final String QUOTE_ACCOUNT_READ = "quote_account_read";
    public static final String ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";
    /**
     * Holds the exact event name that reportAccountBindingChangeConfirm sends as a literal, letter
     * for letter.
     */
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
    /**
     * Event name sent by logBindGuestChoice.
     */
    public static final String BSDK_GUEST_CONTINUE = "bsdk_guest_continue";
    public static final String BSDK_CHECK_MOBILE_ONE_CLICK = "bsdk_check_mobile_one_click";
    public static final String BSDK_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String BSDK_PWD_LOGIN_RES = "bsdk_pwd_login_res";
    public static final String BSDK_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_RES = "bsdk_mobile_passport_login_res";
    public static final String AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String BSDK_LOGIN_RES = "bsdk_login_res";
    /**
     * Event name sent by reportQuickLoginCheck through sendLoginEvent.
     */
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
    public static final String MESSAGE = "message";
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
    /**
     * Key for the extra error code. ERROR_CODE and the literal "error_code" used by many methods
     * hold the same text, so all three produce the same JSON key.
     */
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
     * Sends login_call at the start of a login. When the configured ui flag is 0, it first
     * advances the login event sequence and then refreshes the app-log custom headers before
     * building the payload. login_way, login_type and event_seq are written only for ui flag 0;
     * with any other flag the payload holds just login_id and ui_flag.
     */
    public static void logLoginCall() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "110a3c087234a28ea179c1f1549dc9aa") != null) {
            return;
        }
        // The sequence is advanced before the payload is built, so the event_seq read further down
        // is read after the update. reportLogin performs the same step for ui flag 1 instead.
        if (0 == ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }
        // Runs before sendLog, so the header refresh has been requested by the time this event is
        // handed over; logBsdkLoginCall keeps the same order.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // The flag is read once into a local, so the value written under ui_flag and the value
            // tested for the extra fields are the same.
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            object.put("ui_flag", uiFlag);
            if (0 == uiFlag) {
                object.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                object.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                object.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            // A JSON error leaves the payload partly filled; sendLog below still runs with
            // whatever was put.
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_call", object);
    }

    /**
     * Same payload as logLoginCall under bsdk_login_call, but it never advances the event
     * sequence. Its event_seq therefore repeats the value left by the last advance made elsewhere.
     * Headers are still refreshed before the payload is built.
     */
    public static void logBsdkLoginCall() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "29d1a321f6c7b076d949bedd40e47701") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            object.put("ui_flag", uiFlag);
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
     * Sends login_show with the page, source, login id and ui flag. On the CN flavor it also adds
     * MONET, the mobile-data state string from getMobileDataType. A JSON error still sends the
     * partly built payload, since sendLog sits after the catch.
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
            // MONET involves a settings read, a reflective call and a permission check, and is
            // attached only when the CN flavor check passes.
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMobileDataType());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Like logLoginShow with an extra is_fast_login field. That field is written as a string (1
     * becomes "1"), while ui_flag stays numeric. The event name is the same login_show, so
     * receivers tell the variants apart only by which keys are present.
     */
    public static void logLoginShowWithFastLogin(int isFastLogin, String page, String source) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), page, source}, null, patchRedirect, true, "751924287d48dccb6bb93148fffd9778") != null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("is_fast_login", String.valueOf(isFastLogin));
            object.put("page", page);
            object.put("source", source);
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMobileDataType());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Sends login_show with the lists of shown and hidden login ways. Each array becomes a JSON
     * array in its given order; a null array leaves its key out, while an empty array sends [].
     * MONET is added for the CN flavor as in the other variants.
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
            if (loginWayShowed != null) {
                JSONArray array = new JSONArray();
                // Copied element by element, so the order of login_way_showed matches the order of
                // the array passed in.
                for (int i = 0; i < loginWayShowed.length; i++) {
                    array.put(loginWayShowed[i]);
                }
                object.put("login_way_showed", array);
            }
            if (hiddenWay != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < hiddenWay.length; i++) {
                    array.put(hiddenWay[i]);
                }
                object.put("login_way_hidden", array);
            }

            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * Extends logLoginShowWithWayLists with two durations, each omitted when 0. A caller passing 0
     * therefore produces no key rather than a zero value. The duration unit is whatever the caller
     * measured; nothing here converts it.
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
            // Zero means absent: for example, loginDuration 0 and duration 1500 produce only
            // "duration":1500 in the payload.
            if (loginDuration != 0) {
                object.put("login_duration", loginDuration);
            }
            if (duration != 0) {
                object.put("duration", duration);
            }
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * The login_show event of logLoginShowWithFlag with the guest flag and the two durations;
     * zero durations are left out as in logLoginShowWithDurations.
     */
    public static void logLoginShowWithFlagAndDurations(int isFastLogin, String page, boolean isGuest, long loginDuration, long duration) {
        // This variant has no PatchProxy check of its own. logLoginShowWithFlag and, through it,
        // logDefaultLoginShow both end here with 0 for both durations.
        JSONObject object = new JSONObject();
        try {
            object.put("is_fast_login", String.valueOf(isFastLogin));
            object.put("page", page);
            // The guest flag goes out as the number 1 or 0, while is_fast_login above is the
            // string form of its int.
            object.put("is_guest", isGuest ? 1 : 0);
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (loginDuration != 0) {
                object.put("login_duration", loginDuration);
            }
            if (duration != 0) {
                object.put("duration", duration);
            }
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", object);
    }

    /**
     * The detail of a failure as JSON text; empty parts are left out.
     */
    private static String buildDetailError(String detailErrorCode, String detailErrorMsg) {
        // Used by reportSelfLoginFail with the error type as the code. If both parts are empty the
        // result is "{}". For example, ("", "timeout") gives {"detailErrorMsg":"timeout"}, and
        // ("net", null) gives {"detailErrorCode":"net"}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(detailErrorCode)) {
                jsonObject.put("detailErrorCode", detailErrorCode);
            }
            if (!TextUtils.isEmpty(detailErrorMsg)) {
                jsonObject.put("detailErrorMsg", detailErrorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The login id and ui flag the event is sent under, as a JSON object (nothing in the tree
     * says more about it).
     */
    private static JSONObject getMonetInfo() throws JSONException {
        // Returns a new object at each call holding the configured login id and ui flag. Unlike
        // the other helpers, it lets JSONException reach its caller instead of catching it.
        JSONObject monet = new JSONObject();
        monet.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        monet.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        return monet;
    }

    /**
     * Sends login_more_click with is_fast_login as a string plus login id and ui flag. sendLog
     * sits inside the try here, so a JSON error drops the event entirely, unlike logLoginCall,
     * which sends a partial payload.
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

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_more_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends login_show with fixed defaults: fast-login 0, empty page and not guest. Through
     * logLoginShowWithFlag this ends in logLoginShowWithFlagAndDurations with no durations, so the
     * payload has is_guest 0 and no duration keys.
     */
    public static void logDefaultLoginShow() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d57f67148266abb473d78916a3fb3d82") != null) {
            return;
        }
        logLoginShowWithFlag(0, "", false);
    }

    /**
     * Passes 0L for both durations, which logLoginShowWithFlagAndDurations treats as absent, so
     * neither login_duration nor duration appears.
     */
    public static void logLoginShowWithFlag(int isFastLogin, String page, boolean isGuest) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), page, new Byte(isGuest ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "bc30c1251d3fda2ad5f00a0fed983a7c") != null) {
            return;
        }
        logLoginShowWithFlagAndDurations(isFastLogin, page, isGuest, 0L, 0L);
    }


    // 登陆failKey


    public static void reportLogin(int isFastLogin, String loginWayPosition, boolean isOneClickLogin, long loginShowDuration,
                          long clickDuration) {
        // Sends the login event for a completed login, then tells LoginReportManager that the
        // configured login way succeeded. is_one_click_login is added only when the login way is
        // phone or douyin (case ignored), as 1 or 0; other ways omit it. Both durations are left
        // out when 0. For example, loginShowDuration 0 and clickDuration 800 give only
        // input_duration 800.
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), loginWayPosition, new Byte(isOneClickLogin ? (byte) 1 : (byte) 0), new Long(loginShowDuration),
                new Long(clickDuration)}, null, patchRedirect, true, "784ad93fbba24eb9d9025d6025fc20fe") != null) {
            return;
        }

        // For ui flag 1 the sequence is advanced here, mirroring logLoginCall's step for flag 0,
        // so the event_seq written below is read after the update.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()
                == 1) { // set login eventSeq when ui_flag is 1
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }

        // The login way is read once and used for the one-click test, the login_way field and
        // LoginReportManager, so all three refer to the same value even if the configuration
        // changes during the call.
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            // A null or empty position leaves login_way_position out of the payload.
            if (!TextUtils.isEmpty(loginWayPosition)) {
                jsonObject.put("login_way_position", loginWayPosition);
            }

            // Phone and douyin follow the same rule. For any other way, including a null way,
            // equalsIgnoreCase is false and the key stays absent.
            if ("phone".equalsIgnoreCase(loginWay)) {
                if (isOneClickLogin) {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                } else {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }

            if ("douyin".equalsIgnoreCase(loginWay)) {
                if (isOneClickLogin) {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                } else {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());

            if (loginShowDuration != 0) {
                jsonObject.put("login_show_duration", loginShowDuration);
            }

            if (clickDuration != 0) {
                jsonObject.put("input_duration", clickDuration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LoginReportManager is told after sendLog, and this happens even when the payload was
        // only partly built because of a JSON error.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
        LoginReportManager.INSTANCE.reportLoginSuccess(loginWay);
    }

    /**
     * Delegates to the two-argument form with a null position. The position is then dropped as
     * empty, and the click duration 0 is dropped as well.
     */
    public static void reportLoginWayClick(boolean isOneClickLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOneClickLogin ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "fe93818140ff7b81cb2f9d10bfa2a77a") != null) {
            return;
        }
        // The (String) cast selects the (boolean, String) overload for the null argument rather
        // than leaving the call ambiguous.
        reportLoginWayClick(isOneClickLogin, (String) null);
    }

    /**
     * 埋点 点击其他方式登录
     *
     * @param position
     */
    public static void reportLoginWayClick(String position) {
        if (PatchProxy.proxy(new Object[]{position}, null, patchRedirect, true, "c354f1064408b857629c1b90d24eee39") != null) {
            return;
        }

        // Passing false for the one-click flag means is_one_click_login is left out entirely, not
        // sent as 0.
        reportLoginWayClick(false, position, 0L);
    }

    public static void reportLoginWayClick(boolean isOneClickLogin, String position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOneClickLogin ? (byte) 1 : (byte) 0), position}, null, patchRedirect, true,
                "1fe49088a232e1f17637bebec05ff861") != null) {
            return;
        }

        // Adds a zero click duration, which the three-argument form omits.
        reportLoginWayClick(isOneClickLogin, position, 0L);
    }

    /**
     * 埋点 点击一键登录
     *
     * @param isOneClickLogin 是否点击一键登录
     * @param position        登录方式
     * @param clickDuration   点击时间
     */
    public static void reportLoginWayClick(boolean isOneClickLogin, String position, long clickDuration) {
        // Sends login_way_click with the configured login way, login id and ui flag.
        // is_one_click_login appears only as 1, never as 0. The position is sent under the key
        // page and skipped when empty, and input_duration is skipped when 0. sendLog is inside the
        // try, so a JSON error drops the event.
        if (PatchProxy.proxy(new Object[]{new Byte(isOneClickLogin ? (byte) 1 : (byte) 0), position, new Long(clickDuration)}, null, patchRedirect, true,
                "cfc68dbfa1b8ff7f9afe397b46a876f0") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (isOneClickLogin) {
                jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
            }

            if (!TextUtils.isEmpty(position)) {
                jsonObject.put("page", position);
            }

            if (clickDuration != 0) {
                jsonObject.put("input_duration", clickDuration);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_way_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginFail(GSDKError error) {
        // Every shorter reportLoginFail overload fills its missing arguments with null and ends in
        // the four-argument form, so all login_fail events share one payload layout.
        if (PatchProxy.proxy(new Object[]{error}, null, patchRedirect, true, "a05d167202f378306671bd937e50a3e5") != null) {
            return;
        }
        reportLoginFail(error, null, null, null);
    }

    /**
     * 登录失败错误，不包含异常Throwable
     */
    public static void reportLoginFail(GSDKError error, String logId) {
        // With no throwable, appendNetInfo adds only the network flags and net_url, and net_url is
        // removed again because the URL is null.
        if (PatchProxy.proxy(new Object[]{error, logId}, null, patchRedirect, true, "4c59559b92508e84097d702714b72de2") != null) {
            return;
        }
        reportLoginFail(error, logId, null, null);
    }

    /**
     * 登录携带异常错误，补充URL和网络状态
     */
    public static void reportLoginFail(GSDKError error, Throwable throwable, String urlPath) {
        // With no log id, the logid key is removed from the payload, since Android's
        // JSONObject.put drops a key whose value is null.
        if (PatchProxy.proxy(new Object[]{error, throwable, urlPath}, null, patchRedirect, true, "cea63a92e322f2612f55a51daa9ad82c") != null) {
            return;
        }
        reportLoginFail(error, null, throwable, urlPath);
    }

    public static void reportLoginFail(GSDKError error, String logId, Throwable throwable, String urlPath) {
        // Sends login_fail, tells LoginReportManager that the configured login way failed, and
        // writes the payload text to IGLogService when that service exists. Error fields are added
        // only for a non-null error, with null messages written as "". Any exception while
        // filling, including those from appendNetInfo, is logged and the partly filled payload is
        // still sent.
        if (PatchProxy.proxy(new Object[]{error, logId, throwable, urlPath}, null, patchRedirect, true, "c3cd13837ec40ad5d24114f57c9e74d6") != null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            if (error != null) {
                // error_g_code is the GSDK code and error_code is the extra code, both as strings.
                // For example, code 10 with extra code -2 gives "10" and "-2".
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put(errorCodeKey, String.valueOf(error.getExtraErrorCode()));
                jsonObject.put(ERROR_MSG_KEY, error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            // Constant marker; each login_fail event built here carries is_for_bsdkself 1.
            jsonObject.put("is_for_bsdkself", 1);
            // A null logId removes the key under Android's JSONObject.put, so logid appears only
            // when a log id was given.
            jsonObject.put("logid", logId);
            // Network details are appended last, so an exception inside appendNetInfo still leaves
            // all the login fields already written.
            appendNetInfo(jsonObject, throwable, urlPath);
        } catch (Exception e) {
            e.printStackTrace();

            // Checked for null because the log service may be absent. This path records only the
            // exception text, not the payload.
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                        new GLogPathData.Builder("login").setCurrentClass("AppLogTransfer")
                                .setCurrentMethod("sendLoginFail")
                                .setCurrentLogic("excepetion: " + e)
                                .build());
            }
        }

        // Placed after the catch, so a failed build still produces a login_fail event and a
        // failure report.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
        LoginReportManager.INSTANCE.reportLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());

        // The full payload text is also written to the G log, tagged with class AppLogTransfer and
        // method sendLoginFail, the same tags the exception path uses.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                    new GLogPathData.Builder("login").setCurrentClass("AppLogTransfer")
                            .setCurrentMethod("sendLoginFail")
                            .setCurrentLogic(jsonObject.toString())
                            .build());
        }
    }

    private static void appendNetInfo(JSONObject jsonObject, Throwable throwable, String urlPath) throws Exception {
        // Adds network context to a login_fail payload: VPN, proxy and connection type from
        // INetService when it is present, then error details from the throwable, then net_url.
        // net_exception_type is 0, 1 or 2 for the classes d, b and c, tested in that order. It is
        // 3 for any other IOException and 4 for anything else. For type 1, the URL and codes come
        // from the exception's own a() value and replace the urlPath argument.
        if (PatchProxy.proxy(new Object[]{jsonObject, throwable, urlPath}, null, patchRedirect, true, "e1c8e9e2e82cbffe9572c62b7ddd9a58") != null) {
            return;
        }

        // A null payload adds nothing, not even net_url.
        if (jsonObject == null) {
            return;
        }

        // The VPN and proxy flags are written as 1 or 0. If INetService is absent, these three
        // keys are skipped and only the error fields and net_url follow.
        if (ModuleManager.INSTANCE.getService(INetService.class) != null) {
            jsonObject.put("net_vpn_enable",
                    ModuleManager.INSTANCE.getService(INetService.class).isVpnOn(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            jsonObject.put("net_proxy_enable",
                    ModuleManager.INSTANCE.getService(INetService.class).isUsingProxy(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            jsonObject.put("net_conn_type", ModuleManager.INSTANCE.getService(INetService.class).getNetEffectiveConnectionType());
        }



        // Without a throwable, only net_url is added after the network flags.
        if (throwable != null) {
            // The message is capped at 200 characters by getShortErrorMessage; a null message
            // removes the key.
            jsonObject.put("net_error_msg", getShortErrorMessage(throwable));
            // Branch order matters: an exception that matches more than one test takes the first.
            // Type 0 gets every code set to 0.
            if (throwable instanceof com.bytedance.frameworks.baselib.network.http.exception.d) {
                jsonObject.put("net_exception_type", 0);
                jsonObject.put("net_error_code", 0);
                jsonObject.put("net_quic_error_code", 0);
            } else if (throwable instanceof com.bytedance.frameworks.baselib.network.http.cronet.impl.b) {
                jsonObject.put("net_exception_type", 1);

                // the exception carries a JSON request log; take the final URL and error codes from it
                JSONObject object = new JSONObject(((com.bytedance.frameworks.baselib.network.http.cronet.impl.b) throwable).a());
                // A missing base object leaves both codes at 0 and urlPath as passed in.
                JSONObject base = object.optJSONObject("base");
                int webStatus = 0;
                int quicStatus = 0;
                if (base != null) {
                    JSONArray redirectArray = base.optJSONArray("redirect_info");
                    // With redirects, the last entry's url wins; for example, a chain a→b→c
                    // reports c. Without redirects, origin_url is used.
                    if (redirectArray != null && redirectArray.length() > 0) {
                        // get returns Object. A non-object entry throws ClassCastException, which
                        // reaches the catch in reportLoginFail, and the event is sent without
                        // net_url.
                        JSONObject finalUrlObject = (JSONObject) redirectArray.get(redirectArray.length() - 1);
                        urlPath = finalUrlObject.optString("url");
                    } else {
                        urlPath = base.optString("origin_url");
                    }

                    String status = base.optString("status");
                    // On SUCCESS the response code is reported. Otherwise base's net_error is
                    // reported, and the QUIC connection_error is added when a quic object exists.
                    if ("SUCCESS".equals(status)) {
                        JSONObject respObj = object.optJSONObject("response");
                        if (respObj != null) {
                            webStatus = respObj.optInt("code");
                        }
                    } else {
                        webStatus = base.optInt("net_error");
                        JSONObject quicError = object.optJSONObject("quic");
                        if (quicError != null) {
                            quicStatus = quicError.optInt("connection_error");
                        }
                    }
                }

                jsonObject.put("net_error_code", webStatus);
                jsonObject.put("net_quic_error_code", quicStatus);

            } else {
                // net_error_code starts at 0 and is overwritten only for class c, with the int
                // from its a(). IOException and other throwables keep 0.
                int webStatus = 0;
                jsonObject.put("net_error_code", 0);
                if (throwable instanceof com.bytedance.frameworks.baselib.network.http.exception.c) {
                    jsonObject.put("net_exception_type", 2);
                    webStatus = ((com.bytedance.frameworks.baselib.network.http.exception.c) throwable).a();
                    jsonObject.put("net_error_code", webStatus);
                } else if (throwable instanceof IOException) {
                    jsonObject.put("net_exception_type", 3);
                } else {
                    jsonObject.put("net_exception_type", 4);
                }
                jsonObject.put("net_quic_error_code", 0);
            }
        }

        // Always written last. It may hold a URL replaced in the type-1 branch, and a null urlPath
        // removes the key instead of storing null.
        jsonObject.put("net_url", urlPath);
    }

    /**
     * Sends logout with a null payload rather than an empty object, as the other field-less events
     * such as bind_change_start do.
     */
    public static void reportLogout() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "dd3578f7f50304fe4e35efaa836a9e22") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
    }

    /**
     * The catch is empty, so a failure in the put is ignored and real_name_verify_show is still
     * sent.
     */
    public static void reportRealNameVerifyShow() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3db35e9e68e03e0176058c53755de30a") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_type", 1); // 当前实名认证状态 1
        } catch (Exception e) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_show", jsonObject);
    }

    /**
     * isMove goes out under ui_flag instead of the configured flag. verify_type is "douyin" or the
     * empty string, so the key is always present.
     */
    public static void reportRealNameVerifyStart(boolean isDouyin, int isMove) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDouyin ? (byte) 1 : (byte) 0), new Integer(isMove)}, null, patchRedirect, true, "67691a59b1e43b74670aca2fcbb31c19") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (isDouyin) {
                jsonObject.put("verify_type", "douyin");
            } else {
                jsonObject.put("verify_type", "");
            }

            jsonObject.put("ui_flag", isMove);
        } catch (Exception e) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_start", jsonObject);
    }

    /**
     * Adds authorize_type to the start event's fields. sendLog is inside the try, so a JSON error
     * drops the event.
     */
    public static void reportRealNameVerifySuccess(String authorizeType, boolean isDouyin, int isMove) {
        if (PatchProxy.proxy(new Object[]{authorizeType, new Byte(isDouyin ? (byte) 1 : (byte) 0), new Integer(isMove)}, null, patchRedirect, true, "16938484e8830b1eb7d259032192115e") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorize_type", authorizeType);
            if (isDouyin) {
                jsonObject.put("verify_type", "douyin");
            } else {
                jsonObject.put("verify_type", "");
            }
            jsonObject.put("ui_flag", isMove);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error code is sent as a string (1001 becomes "1001"), and the message as given.
     * verify_type and ui_flag follow the same rules as the start event.
     */
    public static void reportRealNameVerifyFail(int errorCode, String errorMsg, boolean isDouyin,
                                                int isMove) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Byte(isDouyin ? (byte) 1 : (byte) 0), new Integer(isMove)}, null, patchRedirect, true, "5cc01d5975fda20d8f09cb0d26c182a5") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(errorCodeKey, String.valueOf(errorCode));
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            if (isDouyin) {
                jsonObject.put("verify_type", "douyin");
            } else {
                jsonObject.put("verify_type", "");
            }

            jsonObject.put("ui_flag", isMove);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * client_code is the policy_client_code value that SpUtil returns at each call, with "" passed
     * as its last argument. sendLog sits inside the try.
     */
    public static void reportAgreementShow() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "116792f632f581db2fc741cda122b044") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String activityId = SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", activityId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same payload as reportAgreementShow under agreement_success; the value is read again, not
     * reused from the show event.
     */
    public static void reportAgreementSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0f97bb7e76f872d978884f8058aded81") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String activityId = SpUtil.getSharedPreferences("policy_client_code",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", activityId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * isEnter is sent under the key is_bind.
     */
    public static void reportTouristBindShow(int isEnter) {
        if (PatchProxy.proxy(new Object[]{new Integer(isEnter)}, null, patchRedirect, true, "362f76aa07cb05f40399d9960c35ff04") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("is_bind", isEnter);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single numeric is_success field; a JSON error drops the event.
     */
    public static void reportTouristBindSuccess(int isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Integer(isSuccess)}, null, patchRedirect, true, "9d333ccb2a08bfe845a94a4485a5e073") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * No fields; the payload passed is null.
     */
    public static void reportBindChangeStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e0b4fb990dfaed78f6812cd2316dc769") != null) {
            return;
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_change_start", null);
    }

    /**
     * The caller's type goes out under is_used.
     */
    public static void reportMobileUsable(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, patchRedirect, true, "8f833d4ecf0add6b0bb62774456ad6d0") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_used", type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_usable", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isBind is sent under is_close. Each of the three ticket strings is replaced by the string
     * "0" when null, so all five keys are always present in the payload.
     */
    public static void reportMobileBindRequest(int isBind, int isSetPwd, String unStabEncryMobi,
                                               String encryMobi, String ticket) {
        if (PatchProxy.proxy(new Object[]{new Integer(isBind), new Integer(isSetPwd), unStabEncryMobi, encryMobi, ticket}, null, patchRedirect, true, "b7582558857bbad2c63aa355732182c3") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_close", isBind);
            jsonObject.put("is_password_set", isSetPwd);
            if (unStabEncryMobi != null) {
                jsonObject.put("unstable_mobile_ticket", unStabEncryMobi);
            } else {
                jsonObject.put("unstable_mobile_ticket", "0");
            }
            if (encryMobi != null) {
                jsonObject.put("mobile_ticket", encryMobi);
            } else {
                jsonObject.put("mobile_ticket", "0");
            }
            if (ticket != null) {
                jsonObject.put("auth_token", ticket);
            } else {
                jsonObject.put("auth_token", "0");
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_bind_request", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty bindType returns before any payload is built, so no bind_show event is sent.
     */
    public static void reportBindShow(String bindType) {
        if (PatchProxy.proxy(new Object[]{bindType}, null, patchRedirect, true, "6402afe1547fdede41e342982e41edbe") != null) {
            return;
        }
        if (TextUtils.isEmpty(bindType)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("show_id", bindType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * error_code and error_msg are added only when non-null. login_way is the platform name that
     * LoginPlatformUtil gives for thirdResultCode, not the configured way.
     */
    public static void reportBindFinish(int isSuccess, String errorCode, String errorMessage,
                                        int thirdResultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(isSuccess), errorCode, errorMessage, new Integer(thirdResultCode)}, null, patchRedirect, true, "5e9f90ae4a8b185dfe3700ed0484350b") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_success", isSuccess);
            if (errorCode != null) {
                jsonObject.put("error_code", errorCode);
            }
            if (errorMessage != null) {
                jsonObject.put("error_msg", errorMessage);
            }
            String thirdPlat = LoginPlatformUtil.getPlatformNameByUserType(thirdResultCode);
            jsonObject.put("login_way", thirdPlat);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same event as the string overload. Here error_code is the raw extra error code, not
     * converted to a string, and both error keys appear only for a non-null error.
     */
    public static void reportBindFinish(int isSuccess, GSDKError error, int thirdResultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(isSuccess), error, new Integer(thirdResultCode)}, null, patchRedirect, true, "b8d32b3bbf87a50313a7057cc4fc8ac2") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_success", isSuccess);
            if (error != null) {
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            String thirdPlat = LoginPlatformUtil.getPlatformNameByUserType(thirdResultCode);
            jsonObject.put("login_way", thirdPlat);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * position goes out under confirm_timing, beside the numeric is_success.
     */
    public static void reportVerifyCodeConfirm(String position, int isSuccess) {
        if (PatchProxy.proxy(new Object[]{position, new Integer(isSuccess)}, null, patchRedirect, true, "9f336e1f9dc52c6de401c477985ba12d") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confirm_timing", position);
            jsonObject.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("verify_code_confirm", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * userType goes under login_way_position, while login_way comes from the configuration. detail
     * is JSON text built from err_type and err_msg, so the message can appear both at the top
     * level and inside detail.
     */
    public static void reportSelfLoginFail(String userType, String err_g_code, String err_code, String err_type, String err_msg) {
        if (PatchProxy.proxy(new Object[]{userType, err_g_code, err_code, err_type, err_msg}, null, patchRedirect, true, "c69cf68549e5d815b329514cbeac988a") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("login_way_position", userType);
            jsonObject.put("error_g_code", err_g_code);
            jsonObject.put("error_code", err_code);
            jsonObject.put("error_msg", err_msg);
            // For example, err_type "net" with err_msg "" gives detail {"detailErrorCode":"net"}
            // as a string value.
            String detail = buildDetailError(err_type, err_msg);
            jsonObject.put("detail", detail);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("self_login_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





    /**
     * Same text as DOUYIN_ONEKEY; PHONE_ONEKEY_TYPE likewise matches LOGIN_MODE_PHONE_ONEKEY.
     */
    public static final String DOUYIN_ONEKEY_TYPE = "douyin_onekey";
    public static final String PHONE_ONEKEY_TYPE = "phone_onekey";

    /**
     * Converts the int user type to its platform name through LoginPlatformUtil, then sends
     * through sendBindResult, so both entry points produce the same account_binding_bind_result
     * layout.
     */
    public static void sendBindResultByUserType(boolean is_success, int type, int errorCode, String errorMessage, int ui_flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0), new Integer(type), new Integer(errorCode), errorMessage, new Integer(ui_flag)}, null, patchRedirect, true, "8f2aed0dc1058868de25dc91baceb522") != null) {
            return;
        }
        sendBindResult(is_success, LoginPlatformUtil.getPlatformNameByUserType(type), errorCode, errorMessage, ui_flag);
    }

    /**
     * bind_result is "1" on success and "2" on failure, not 0. The error code is written as a
     * string, and ui_flag is the caller's value rather than the configured one. The catch is
     * empty, so a JSON error silently drops the event.
     */
    public static void sendBindResult(boolean is_success, String account_type, int errorCode, String errorMessage, int ui_flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0), account_type, new Integer(errorCode), errorMessage, new Integer(ui_flag)}, null, patchRedirect, true, "0ddf63e1d30ad0c08644d9c43f837e2e") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("bind_result", is_success ? "1" : "2");
            params.put("account_type", account_type);
            params.put(errorCodeKey, String.valueOf(errorCode));
            params.put(ERROR_MSG_KEY, errorMessage);
            params.put("ui_flag", ui_flag);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_bind_result", params);
        } catch (JSONException e) {

        }
    }

    /**
     * The int type is mapped to a platform name. As in the other single-field binding events
     * below, a JSON error drops the event without any log.
     */
    public static void sendUnbindCardShow(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "d70f2c427d9c23ad04dfe75a6f093525") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_card_show", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Same single account_type payload, under the cancel-click event.
     */
    public static void sendUnbindCancelClick(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "ab9a7dc17372dc6ae4ccf79edf22c6d2") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_cancel_click", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Same single account_type payload, under the confirm-click event.
     */
    public static void sendUnbindConfirmClick(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "93b9f7785eab08983fc561764aa4ad93") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_confirm_click", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Mirrors sendBindResult with unbind_result "1" or "2" and the type mapped to a platform name.
     * Login id and login way are added from the configuration.
     */
    public static void sendUnbindResult(boolean is_success, int type, int errorCode, String errorMessage, int ui_flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0), new Integer(type), new Integer(errorCode), errorMessage, new Integer(ui_flag)}, null, patchRedirect, true, "7c2681b2e03454af46d312d99651a1d9") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("unbind_result", is_success ? "1" : "2");
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(type));
            params.put(errorCodeKey, String.valueOf(errorCode));
            params.put(ERROR_MSG_KEY, errorMessage);
            params.put("ui_flag", ui_flag);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_result", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Single account_type payload for the reserve-show event; failures are ignored.
     */
    public static void sendReserveShow(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "c66513b42629260ee882b02521d4f3c6") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_reserve_show", params);
        } catch (JSONException e) {

        }
    }


    /**
     * Single account_type payload for the known-click event.
     */
    public static void sendKnownClick(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "23d6a72a2af699ed3c11f6566be351f2") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_known_click", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Single account_type payload for the conflict-show event.
     */
    public static void sendConflictShow(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "455ef02ebdc68aa1b8de72a023ee503f") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_conflict_show", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Single account_type payload for the conflict-cancel event.
     */
    public static void sendConflictCancelClick(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "87f1ae2f066572ed9ed6c8fa64e790cb") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_conflict_cancel_click", params);
        } catch (JSONException e) {

        }
    }


    /**
     * Single account_type payload for the conflict-confirm event.
     */
    public static void sendConflictConfirmClick(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "0be22ffe7bc15f519d7a4faa14083964") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_conflict_confirm_click", params);
        } catch (JSONException e) {

        }
    }

    /**
     * No fields; the payload passed is null.
     */
    public static void sendRealNameOneKeyClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "50ab93612e42085b54c3268b853ca1c4") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_one_key_click", null);
    }

    /**
     * No fields; the payload passed is null.
     */
    public static void sendRealNameManualInputClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7c03ff5f95604390f7ab878e9a2a1658") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_manual_input_click", null);
    }

    /**
     * Sends the shown and hidden login ways of the douyin one-click screen. A null list omits its
     * key, and an empty list sends [].
     */
    public static void sendOneClickLoginShow(String[] showLoginTypeList, String[] hideLoginTypeList) {
        if (PatchProxy.proxy(new Object[]{showLoginTypeList, hideLoginTypeList}, null, patchRedirect, true, "72be99f35993bc1fc1de30db65bafcab") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray;
            if (showLoginTypeList != null) {
                jsonArray = new JSONArray();
                for (int i = 0; i < showLoginTypeList.length; i++) {
                    jsonArray.put(showLoginTypeList[i]);
                }
                params.put("login_way_showed", jsonArray);
            }
            if (hideLoginTypeList != null) {
                // A fresh array is created before reuse; filling the previous one would also put
                // the hidden ways into login_way_showed, which still refers to it.
                jsonArray = new JSONArray();
                for (int i = 0; i < hideLoginTypeList.length; i++) {
                    jsonArray.put(hideLoginTypeList[i]);
                }
                params.put("login_way_hidden", jsonArray);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_douyin_one_click_login_show", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * status is 1 or 0 and duration is sent as given, even 0. The payload is created inside the
     * try and the catch is empty.
     */
    public static void sendPhoneSegmentCheck(boolean success, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Long(duration)}, null, patchRedirect, true, "4860e3f22d39fe891d12ce305794280f") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("status", success ? 1 : 0);
            params.put("duration", duration);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("check_phone_number_segment", params);
        } catch (JSONException e) {

        }
    }

    /**
     * 管理页展示
     */
    public static void sendAdminShow(String params) {
        // The single string argument goes out under source. Failures are logged with LoginLogger.e
        // under the shared tag, and the event is dropped.
        if (PatchProxy.proxy(new Object[]{params}, null, patchRedirect, true, "d4738000669c3b87f97004fbd2449e56") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", params);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }


    /**
     * 点击设置手机号密码
     * isBind,是否已绑定手机号
     */
    public static void sendPasswordSetClick(boolean isBind) {
        // is_mobile_bind is the string "1" or "0", not a number.
        if (PatchProxy.proxy(new Object[]{new Byte(isBind ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "686da1c979d73ad5bdd99565f442f5ae") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_mobile_bind", isBind ? "1" : "0");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_password_set_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 管理页点击+进入 系统弹窗
     */
    public static void sendPasswordSetAlert(int errorCode, String errorMsg) {
        // The error code becomes a string by concatenation (0 becomes "0"); the message is passed
        // as given.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, patchRedirect, true, "248e8075da50d24edcd34361ccfe1a71") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(errorCodeKey, "" + errorCode);
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_password_set_alert", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击三方账号绑定
     */
    public static void send3rdPartyBindClick(String params) {
        // The argument is sent under 3rd_party_account_type.
        if (PatchProxy.proxy(new Object[]{params}, null, patchRedirect, true, "004b4e3f759901357cb6ece5bf9fce92") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("3rd_party_account_type", params);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_3party_bind_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 绑定校验旧手机号
     * 展示页面
     */
    public static void sendBindVerifyOldNumShow() {
        // Sends an empty object rather than null; the other show, click and countdown events in
        // this group do the same.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "9432bd80db1dc1f1608072f17b392167") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击SMSend 发送接口
     */
    public static void sendBindVerifyOldNumSmsSendClick() {
        // Empty payload for the old-number SMS send click.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e0ca90352668d27efed7c15f75f40721") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 发送接口返回结果
     */
    public static void sendBindVerifyOldNumSmsSendResult(boolean result, int errorCode, String errorMsg) {
        // is_success is the string "1" or "0" here, while events such as reportResetResult use
        // numbers. The error code is written as a string.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, null, patchRedirect, true, "0482baf9d02456981c6fcb8c64b15d70") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("is_success", "1");
            } else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put(errorCodeKey, "" + errorCode);
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * sms倒计时结束回调
     */
    public static void sendBindVerifyOldNumSmsCountdownOver() {
        // Empty payload sent when the old-number SMS countdown ends.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "a9289e1d08e9256ebff133cd7aecbbef") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_countdown_over", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击确定
     */
    public static void sendBindVerifyOldNumConfirmClick() {
        // Empty payload for the old-number confirm click.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c3bf02a6433d3ea08da33bbff40e9154") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_confirm_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击确定，返回结果
     */
    public static void sendBindVerifyOldNumConfirmResult(boolean result, int errorCode,
                                                         String errorMsg) {
        // Same layout as the old-number SMS result: string success flag, string error code and
        // message.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, null, patchRedirect, true, "50c175d4814b05777a04014d1c7a9e09") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("is_success", "1");
            } else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put(errorCodeKey, "" + errorCode);
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 绑定校验新手机号
     * 展示
     */
    public static void sendBindVerifyNewNumShow(String source) {
        // The single source field is sent as given.
        if (PatchProxy.proxy(new Object[]{source}, null, patchRedirect, true, "f6ca873069bb168ec59876a0377a4bc1") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击SMSend按钮
     */
    public static void sendBindVerifyNewNumSmsSendClick() {
        // Empty payload for the new-number SMS send click.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "6ba4015ede6cfddff248a71699d7af43") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 发送结果
     */
    public static void sendBindVerifyNewNumSmsSendResult(boolean result, int errorCode,
                                                         String errorMsg) {
        // String success flag with the error code concatenated into a string.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, null, patchRedirect, true, "4f390e17fc8efbe87d95309c584398a0") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("is_success", "1");
            } else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put(errorCodeKey, "" + errorCode);
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_SMSsend_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * sms倒计时结束
     */
    public static void sendBindVerifyNewNumSmsCountdownOver() {
        // Empty payload sent when the new-number SMS countdown ends.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "246c0c54568e8a265860de667764e5b1") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_SMSsend_countdown_over", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击确定
     */
    public static void sendBindVerifyNewNumConfirmClick() {
        // Empty payload for the new-number confirm click.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e9f0fbe0831ab5f8076c294a805644bf") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击确定结果
     */
    public static void sendBindVerifyNewNumConfirmResult(boolean result, int errorCode,
                                                         String errorMsg) {
        // Int-code form of the new-number confirm result; sendBindVerifyNewNumConfirmErrorResult
        // sends the same event from a GSDKError.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, null, patchRedirect, true, "87fa9c524aaadcc9d6972d54381abf4b") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("is_success", "1");
            } else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put(errorCodeKey, "" + errorCode);
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * GSDKError form of the confirm result. error_code is the raw extra code, not the string the
     * int form writes, and both error keys are skipped for a null error.
     */
    public static void sendBindVerifyNewNumConfirmErrorResult(boolean result, GSDKError error) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), error}, null, patchRedirect, true, "4d7b0ad15a743d8f393a1eadbdbb702b") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("is_success", "1");
            } else {
                jsonObject.put("is_success", "0");
            }
            if (error != null) {
                jsonObject.put(errorCodeKey, error.getExtraErrorCode());
                jsonObject.put(ERROR_MSG_KEY, error.getExtraErrorMessage());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 设置手机号密码展示
     */
    public static void sendPasswordSetShow() {
        // Empty payload for the password-set show event.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "9e09d4a723a1a2b1fd966344d77c55ac") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 设置手机号密码 点击sms
     */
    public static void sendPasswordSetSmsSendClick() {
        // Empty payload for the password-set SMS click.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "23d64f55ccdb70130d9dc197db53f8ef") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }


    /**
     * Second redirect handle. It is passed to PatchProxy.proxy by the methods from
     * reportPasswordSetSmsSendResult through reportVerificationCodeFail, so a replacement
     * registered on patchRedirect does not reach them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Fixed ui_flag value that the switch-account events and reportAccountBindingChangeConfirm
     * send instead of the configured flag; the binding-change cancel and show events write the
     * literal 1 to the same effect.
     */
    public static final int GAME_SDK_UI_FLAG = 1;

    
    /**
     * This method and the following ones up to reportVerificationCodeFail look up replacements
     * through changeQuickRedirect rather than patchRedirect. Otherwise it follows the pattern of
     * string success flag, string error code and message.
     */
    public static void reportPasswordSetSmsSendResult(boolean isSuccess, int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMessage},
                null, changeQuickRedirect, true, "244da6359d89f21db88df60949688ab3") != null) {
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
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Empty payload sent when the password-set SMS countdown ends.
     */
    public static void reportPasswordSetCountdownOver() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e591afa68fa99baa9d79249fdb21098a") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_countdown_over", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Empty payload for the password-set confirm click.
     */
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

    /**
     * Int-code form of the password-set confirm result, with the code written as a string.
     */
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

    /**
     * GSDKError form of password_set_confirm_result. The raw extra code is used, and both error
     * keys are skipped for a null error.
     */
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
            if (gsdkError != null) {
                logObject.put("error_code", gsdkError.getExtraErrorCode());
                logObject.put("error_msg", gsdkError.getExtraErrorMessage());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Empty payload for the third-party unbind authorization dialog.
     */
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

    /**
     * Empty payload for the cancel choice in that dialog.
     */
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

    /**
     * Empty payload for the unbind choice in that dialog.
     */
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

    /**
     * Empty payload for the third-party bind phone page.
     */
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
     * GSDKError form of 3party_bind_result. The account type and action type strings are passed
     * through unchanged, and the error keys appear only for a non-null error.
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
            logObject.put("3rd_party_account_type", account3rdType);
            logObject.put("action_type", actionType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_result", logObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Int-code form of 3party_bind_result, with the code written as a string and the type strings
     * passed through.
     */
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
        // The device name is the only field; failures are printed and the event is dropped.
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
        // Device name and last login time are both passed as caller strings; nothing here formats
        // the time.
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
        // No fields; the payload passed is null.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0b60a138e0351b5a9c2afc35c0dd926e") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                "unauth_confirm_card_show", null
        );
    }

    /**
     * 二次确认名片点击取消时触发
     */
    public static void reportUnauthCancelClick() {
        // No fields; the payload passed is null.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "dcf8c072f67a33d04f66e3f6978db6ba") != null) {
            return;
        }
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
        // Same two fields as unauth_click, under the confirm event.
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
        // All five values are caller strings, including is_success, so its form is whatever the
        // caller chose. A null value removes its key.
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
        // No fields; the payload passed is null.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "cba83465627f567d8e2adc5c32da5209") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_card_show", null);
    }

    /**
     * 用户中心界面关闭按钮点击时上报
     */
    public static void reportCardCloseClick(String card) {
        // page_type is fixed at 1 beside the card name passed in.
        if (PatchProxy.proxy(new Object[]{card}, null, changeQuickRedirect, true, "5a9aac1b6f6eae9b97d9f32a78bc7d2e") != null) {
            return;
        }
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("card", card);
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
        // Same fields as the close click, under card_back_click.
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
        // Maps a user-center item to its event name; for example, "logout_pos" sends
        // usercenter_account_logout_click. pos must be non-null, because a switch on a null String
        // throws NullPointerException and nothing here catches it. A value outside the seven cases
        // keeps event at "" and is sent with that name.
        if (PatchProxy.proxy(new Object[]{pos}, null, changeQuickRedirect, true, "21ddd09603ca803d5c45164b0ff50589") != null) {
            return;
        }
        String event = "";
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                event, null
        );
    }


    /**
     * 退出登录动作回调
     */
    public static void reportAccountLogoutResult(String errorCode, String errorMsg) {
        // Both strings are passed through; a null one removes its key rather than storing null.
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, null, changeQuickRedirect, true,
                "1dff379191b8909e67fd8a2d6084ca16") != null) {
            return;
        }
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

    /**
     * status and ui_flag go out as "1" or "0" strings. When ui_flag is false, window_type is
     * replaced by "be_null". For example, (true, false, "pop") gives status "1", ui_flag "0" and
     * window_type "be_null".
     */
    public static void reportAgeGateIsPassed(boolean status, boolean ui_flag, String window_type) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), new Byte(ui_flag ? (byte) 1 : (byte) 0),
                window_type}, null, changeQuickRedirect, true, "f53b6217ea995c4cd1931f7bbecc741d") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status ? "1" : "0");
            jsonObject.put("ui_flag", ui_flag ? "1" : "0");
            jsonObject.put("window_type", !ui_flag ? "be_null" : window_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "age_gate_is_passed", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same rules as reportAgeGateIsPassed under age_gate_is_required; the caller's window_type is
     * used only when ui_flag is true.
     */
    public static void reportAgeGateIsRequired(boolean status, boolean ui_flag, String window_type) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), new Byte(ui_flag ? (byte) 1 : (byte) 0),
                window_type}, null, changeQuickRedirect, true, "0add2a516edb1800206edc817cc308b1") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status ? "1" : "0");
            jsonObject.put("ui_flag", ui_flag ? "1" : "0");
            jsonObject.put("window_type", !ui_flag ? "be_null" : window_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "age_gate_is_required", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * login_way is the platform that LoginPlatformUtil gives for user type 2, and login_type is
     * HOME_LOGIN_TYPE. sendLog sits after the catch, so a failed build still sends the partial
     * payload.
     */
    public static void reportInputPhoneNumberStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4f4ed8f9af8a16585f803ea3decdf185") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            jsonObject.put("login_type", HOME_LOGIN_TYPE);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_phone_number_start", jsonObject);

    }

    /**
     * input_type is fixed at 0 and login_type is verification_code. Here sendLog is inside the
     * try, so a failure drops the event.
     */
    public static void reportInputVerificationCodeStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ecd63ed025f81be5ee92549c59b6f310") != null) {
            return;
        }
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

    /**
     * Same fields as the phone-number start event, with login_type account_password.
     */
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

    /**
     * ui_flag is the fixed GAME_SDK_UI_FLAG, not the configured flag, as in all three
     * switch-account events.
     */
    public static void reportSwitchAccountBegin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "27fb1cb7e52516b5ba7bd30705d2333c") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "switchacc_begin", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * login_status is 1 for success and 2 for failure, never 0.
     */
    public static void reportSwitchAccountCheckResult(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "094f968d2ae3a1d93939827710a67880") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            jsonObject.put("login_status", isSuccess ? 1 : 2);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "switchacc_check_res", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * A null code or message becomes "", so both keys are always present. is_success is numeric 1
     * or 0.
     */
    public static void reportSwitchAccountLogoutCurrentResult(boolean isSuccess, String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), errorCode, errorMessage}, null,
                changeQuickRedirect, true, "a23d5e461d1aff0b83dcb6df655d9465") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            jsonObject.put("is_success", isSuccess ? 1 : 0);
            jsonObject.put("error_code", errorCode != null ? errorCode : "");
            jsonObject.put("error_message", errorMessage != null ? errorMessage : "");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "switchacc_logout_current_res", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Both account types are lower-cased. A null type throws NullPointerException, which the catch
     * logs, and the event is dropped.
     */
    public static void reportAccountBindingChangeConfirm(String curAccountType, String destAccountType) {
        if (PatchProxy.proxy(new Object[]{curAccountType, destAccountType}, null, changeQuickRedirect, true,
                "c1d695ad6e8d72ae5316ef6ce70f5ad8") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ui_flag", GAME_SDK_UI_FLAG);
            jsonObject.put("cur_account_type", curAccountType.toLowerCase());
            jsonObject.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(
                    "ccount_binding_change_confirm", jsonObject
            );
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Same text as errorCodeKey and ERROR_MSG_KEY respectively, so any of them may be used as the
     * key.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Same payload as the confirm event with the literal ui_flag 1, under
     * account_binding_change_cancel.
     */
    public static void reportBindingChangeCancel(String curAccountType, String destAccountType) {
        if (PatchProxy.proxy(new Object[]{curAccountType, destAccountType}, null, changeQuickRedirect, true, "5127b5cfc099827ccfebd6cc5d2d0f37") != null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("ui_flag", 1);
            data.put("cur_account_type", curAccountType.toLowerCase());
            data.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("account_binding_change_cancel", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same payload again, under account_binding_change_show; null types drop the event as above.
     */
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

    /**
     * Sends an empty object.
     */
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
     * reset_type is set only when code is 0: "guest" or "not_guest" depending on isGuest. For
     * example, code 0 with isGuest true gives reset_type guest, while code 5 omits it. Here the
     * code is sent as a number.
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
     * Generic event under a caller-chosen name. status is inverted on the wire: true sends 0 and
     * false sends 1. ui_flag is fixed at 0 regardless of the configuration.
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
            data.put("status", status ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same base fields as reportLoginStatus, without status, under the given event name.
     */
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
     * A null errorCode becomes "0" and a null message becomes "", so both keys are always present.
     * is_success is 1 or 0.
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
            data.put("error_code", errorCode == null ? "0" : errorCode);
            data.put("error_msg", errorMsg == null ? "" : errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_select is 1 when the box is selected and 0 otherwise.
     */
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

    /**
     * The int platform type is mapped to a name and sent as login_way.
     */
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
     * The error code is sent as a string and ui_flag comes from the configuration; the reason
     * string goes under send_reason.
     */
    public static void reportEmailCodeSent(int errorCode, String errMsg, String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errMsg, reason}, null, changeQuickRedirect, true, "163b4a55730f0bdc231d67e89dba2dc0") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("error_code", String.valueOf(errorCode));
            data.put("error_msg", errMsg);
            data.put("send_reason", reason);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("send_email_code", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * login_way is the platform name LoginPlatformUtil gives for user type 17, whatever the
     * configured way is, and ui_flag is fixed at 0. Null code and message get the same defaults as
     * reportLoginResult.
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

    /**
     * Base fields of reportThirdPartyLoginResult without the result fields.
     */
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

    /**
     * Unlike login_show, MONET is added here for every flavor. login_type is phone_one_click and
     * login_way is the platform for user type 2. sendLog is outside the try, so the event goes out
     * even if a field fails.
     */
    public static void  reportOneClickRequestStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "868c3b9e37627abc7e153507358e3982") != null) {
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
                .sendLog("bsdk_mobile_one_click_request_start", data);
    }

    /**
     * Same fields as the request-start event, under the success name.
     */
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
     * Error fields are added only for a non-null error, with null messages written as "". duration
     * is always sent, even 0, unlike logVerificationCodeFailure, which drops a zero duration.
     */
    public static void reportOneClickRequestFail(GSDKError gsdkError, long duration) {
        if (PatchProxy.proxy(new Object[]{gsdkError, new Long(duration)}, null, changeQuickRedirect, true, "354f00324eda9b8dbf80f0e056c1d89f") != null) {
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
     * Full login context from the configuration, including event_seq; sendLog sits outside the
     * try.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_start", data);
    }

    /**
     * Same context fields under bsdk_one_click_login_success.
     */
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
     * Error fields are added before the login context; a null error sends only the context.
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

    /**
     * login_type is the literal "home", the same text as HOME_LOGIN_TYPE, and login_way is the
     * platform for user type 2.
     */
    public static void reportNextButtonClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b946bf6d1123fd9e8769b80a54247986") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "home");
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("bsdk_click_next_button", data);
    }

    /**
     * Delegates with no extra fields, so sendVerificationCodeStart creates the object itself.
     */
    public static void reportVerificationCodeStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c3da40ec15334f0fe7b36a4de8b80ea9") != null) {
            return;
        }
        sendVerificationCodeStart(null);
    }

    /**
     * is_auto is put first, then sendVerificationCodeStart adds the shared fields into this same
     * object. If the put fails, the object is still passed on without it.
     */
    public static void reportAutoVerificationCodeStart(int isAuto) {
        if (PatchProxy.proxy(new Object[]{new Integer(isAuto)}, null, changeQuickRedirect, true, "4d7243ea08f916292e79083f6d0e304f") != null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("is_auto", isAuto);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        sendVerificationCodeStart(data);
    }

    /**
     * Fills data in place, creating it when null, and sends bsdk_get_verification_code_start. Keys
     * the caller set are kept unless they share a name with the four added here, which overwrite
     * them.
     */
    private static void sendVerificationCodeStart(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "c363f6c6bb8a1c96452313e5e53644f0") != null) {
            return;
        }
        try {
            if (data == null) {
                data = new JSONObject();
            }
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

    /**
     * Sends bsdk_get_verification_code_fail through logVerificationCodeFailure with no extra
     * fields. The duration is included only when it is not 0.
     */
    public static void reportLoginFailure(GSDKError gsdkError, long duration) {
        if (PatchProxy.proxy(new Object[]{gsdkError, new Long(duration)}, null, changeQuickRedirect, true, "05798785434d03fb44935d86ed96ca6d") != null) {
            return;
        }
        logVerificationCodeFailure(null, gsdkError, duration);
    }

    /**
     * vc_code_type is always sent, and scence only when difFrom is non-empty. A duration of 0 is
     * passed, so no duration key appears.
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
        logVerificationCodeFailure(data, gsdkError, 0L);
    }

    //埋点key

    //事件

    private static void logVerificationCodeFailure(JSONObject data, GSDKError error, long duration) {
        // Shared builder for bsdk_get_verification_code_fail. It adds error fields for a non-null
        // error (null messages as ""), login id and ui flag, login_way for user type 2 and
        // login_type verification_code. Duration is added only when it is not 0. Fields go into
        // the caller's object, or a new one when null.
        if (PatchProxy.proxy(new Object[]{data, error, new Long(duration)}, null, patchRedirect, true, "9dd891927207fe668ea6bbf51a56979c") != null) {
            return;
        }
        try {
            if (data == null) {
                data = new JSONObject();
            }
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                data.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformByUserType(2));
            data.put("login_type", "verification_code");
            if (duration != 0) {
                data.put("duration", duration);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_fail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }


    /**
     * Same event name as reportVerificationCodeSuccess, but this one carries the configured login
     * type and event_seq instead of vc_code_type and scene.
     */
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

    /**
     * Full login context under bsdk_mobile_passport_login_start; sendLog inside the try, so a
     * failure drops the event.
     */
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

    /**
     * Same context under the success name.
     */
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
     * Error fields for a non-null error, then the login context.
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

    /**
     * Full login context under bsdk_pwd_login_start.
     */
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

    /**
     * Same context under the success name.
     */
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
     * Error fields for a non-null error, then the login context; a build failure drops the event.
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

    /**
     * Unlike the password-login events, sendLog is outside the try here, so a JSON error still
     * sends the partial payload.
     */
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_start", data);

    }

    /**
     * Same context under the success name; also sent after the catch.
     */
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_success", data);

    }

    /**
     * Error fields for a non-null error, then the context; the event is sent even if building
     * fails.
     */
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_fail", data);

    }


    /**
     * Login context under bsdk_login_start, with sendLog inside the try.
     */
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

    /**
     * Same context under bsdk_login_success.
     */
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
     * Error fields plus login context, and the caller's from string under login_from.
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
            data.put("login_from", from);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_fail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    //用户中心按钮点击日志简化版
    public static void logButtonClick(int pageLevel, String pageName, String buttonName, int userType) {
        // Passes associatedType 0, which the detailed form leaves out of extra, so the short form
        // never sends an extra object.
        if (PatchProxy.proxy(new Object[]{new Integer(pageLevel), pageName, buttonName, new Integer(userType)}, null, patchRedirect, true, "02785d9f3b9ef1956e35fe0deea1bdba") != null) {
            return;
        }
        logUserCenterButtonClickDetailed(pageLevel, pageName, buttonName, userType, 0);
    }

    //用户中心按钮点击日志详细版
    public static void logUserCenterButtonClickDetailed(int pageLevel, String pageName, String buttonName, int userType, int associatedType) {
        // Sends usercenter_button_click. page_id is whatever Constants.getPageMap() holds for
        // pageName, and user_type is the platform name for userType. A millisecond timestamp is
        // added. extra is attached only when it has a key, which happens only for a nonzero
        // associatedType. For example, associatedType 3 gives extra {"associated_type":3}.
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

            // User type 1 is the only one sent as unbound (is_bind 0); every other type, including
            // unknown ones, sends 1.
            if (userType != 1) {
                data.put("is_bind", 1);
            } else {
                data.put("is_bind", 0);
            }
            data.put("user_type", LoginPlatformUtil.getPlatformNameByUserType(userType));

            data.put("timestamp", System.currentTimeMillis());
            JSONObject extra = new JSONObject();
            //关联类型
            if (associatedType != 0) {
                extra.put("associated_type", associatedType);
            }
            // An empty extra is skipped rather than sent as {}.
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
        // Same page fields as the button click, without button name, bind flag or extra.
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





    /**
     * Only a timestamp in epoch milliseconds.
     */
    public static void logGetVerification() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "2605c756eb1e693e68537257d4e3b112") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Duration as given, plus the timestamp.
     */
    public static void logGetVerificationSuccess(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "ce507a701f61608e922156d41d0a0c4e") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Error fields for a non-null error, with null messages as ""; duration and timestamp are
     * always sent.
     */
    public static void logGetVerificationFail(GSDKError error, long duration) {
        if (PatchProxy.proxy(new Object[]{error, new Long(duration)}, null, patchRedirect, true, "203007803b2893013ff56828622ebfe0") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            if (error != null) {
                js.put("error_g_code", String.valueOf(error.getCode()));
                js.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                js.put("error_code", String.valueOf(error.getExtraErrorCode()));
                js.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                js.put("error_extra", (error.getAdditionalInfo() != null ? error.getAdditionalInfo(): ""));
            }
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }


    /**
     * input_type is fixed at 0 beside the duration and timestamp.
     */
    public static void logInputVerification(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "a91592c790502be40595980ed25771ed") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("input_type", 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_input_verification", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same fields as the input event, under the confirm-click event name.
     */
    public static void logClickConfirm(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "ec512d199f44775e66049ab39d131add") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("input_type", 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_click_comfirm", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * bind_type here is the platform name for userType, while logBindSuccess and logBindFail send
     * their raw int.
     */
    public static void logBindStart(int userType) {
        if (PatchProxy.proxy(new Object[]{new Integer(userType)}, null, patchRedirect, true, "4629449aa72f2be56eaa88c550eb29c6") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("timestamp", System.currentTimeMillis());
            js.put("bind_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_start", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * bind_type is the raw int, not mapped to a platform name.
     */
    public static void logBindSuccess(long duration, int bindType) {
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Integer(bindType)}, null, patchRedirect, true,
                "648f6305604b8354836d2a1109bd3fb2") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            js.put("bind_type", bindType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * fail_path is "passport" when bgsdkBind is true and "bsdk" otherwise. The error fields follow
     * the usual null-to-"" rules.
     */
    public static void logBindFail(GSDKError error, long duration, int bindType, boolean bgsdkBind) {
        if (PatchProxy.proxy(new Object[]{error, new Long(duration), new Integer(bindType), new Byte(bgsdkBind ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, "0143fb6b27f7e818de3602f118743f93") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            if (error != null) {
                js.put("error_g_code", String.valueOf(error.getCode()));
                js.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                js.put("error_code", String.valueOf(error.getExtraErrorCode()));
                js.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                js.put("error_extra", (error.getAdditionalInfo() != null ? error.getAdditionalInfo(): ""));
            }
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            js.put("bind_type", bindType);
            js.put("fail_path", bgsdkBind ? "passport" : "bsdk");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_set_again is 1 or 0, with a timestamp.
     */
    public static void logAdminGetVerification(boolean is_set_again) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "07b7de7f6e70960bf3de47766e9a01a1") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_set_again, duration and timestamp.
     */
    public static void logAdminGetVerificationSuccess(boolean is_set_again, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0), new Long(duration)}, null, patchRedirect, true,
                "2d6c2a401ac105f6a9e49f51cec47bc1") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_set_again is written first, then the error fields for a non-null error, then duration and
     * timestamp.
     */
    public static void logAdminGetVerificationFail(boolean is_set_again, GSDKError error, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0), error, new Long(duration)}, null, patchRedirect, true,
                "a90bc2e9395cd01b94b04fa000f81698") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            if (error != null) {
                js.put("error_g_code", String.valueOf(error.getCode()));
                js.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                js.put("error_code", String.valueOf(error.getExtraErrorCode()));
                js.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                js.put("error_extra", (error.getAdditionalInfo() != null ? error.getAdditionalInfo(): ""));
            }
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_set_again, duration and timestamp under the new-password input event.
     */
    public static void logAdminInputNewPassword(boolean is_set_again, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0), new Long(duration)}, null, patchRedirect, true,
                "f2b298d79d7d1800f4e185a695857886") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_input_newpassword", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same three fields under the confirm event name given here.
     */
    public static void logAdminClickConfirm(boolean is_set_again, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0), new Long(duration)}, null, patchRedirect, true,
                "242470e3f3b8b4f381ac4fe1f0be44dd") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenterr_accadm_click_comfirm", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same three fields under the password-set success event.
     */
    public static void logAdminPasswordSetSuccess(boolean is_set_again, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0), new Long(duration)}, null, patchRedirect, true,
                "015708426707b10d969a7a0e99d3e931") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_pswset_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same layout as logAdminGetVerificationFail, under usercenter_accadm_pswset_fail.
     */
    public static void logAdminPasswordSetFail(boolean is_set_again, GSDKError error, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0), error, new Long(duration)}, null, patchRedirect, true,
                "69521afd1ef91158bf930817b3a43a12") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("is_set_again", is_set_again ? 1: 0);
            if (error != null) {
                js.put("error_g_code", String.valueOf(error.getCode()));
                js.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                js.put("error_code", String.valueOf(error.getExtraErrorCode()));
                js.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                js.put("error_extra", (error.getAdditionalInfo() != null ? error.getAdditionalInfo(): ""));
            }
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_pswset_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }




    /**
     * Same event as logAdminBindFunctionSuccess with the configured ui_flag added.
     */
    public static void logAdminBindFunctionSuccessWithUiFlag(int bind_action, int bind_type) {
        if (PatchProxy.proxy(new Object[]{new Integer(bind_action), new Integer(bind_type)}, null, patchRedirect, true,
                "f3528633455639b7d35c1017de4100d3") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("bind_action", bind_action);
            js.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            js.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bind_type));
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * bind_action raw, and bind_channel is the platform name for bind_type.
     */
    public static void logAdminBindFunctionSuccess(int bind_action, int bind_type) {
        if (PatchProxy.proxy(new Object[]{new Integer(bind_action), new Integer(bind_type)}, null, patchRedirect, true,
                "94fc24f4322dd13b1c6becee6072e7a4") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("bind_action", bind_action);
            js.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bind_type));
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Adds error fields for a non-null error, the duration and a timestamp to the bind_action and
     * bind_channel pair.
     */
    public static void logAdminBindFunctionFail(int bind_action, int bind_type, GSDKError error, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(bind_action), new Integer(bind_type), error, new Long(duration)}, null, patchRedirect, true,
                "0e1ccf15351d59465a2a15e06382c3bc") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("bind_action", bind_action);
            js.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bind_type));

            if (error != null) {
                js.put("error_g_code", String.valueOf(error.getCode()));
                js.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                js.put("error_code", String.valueOf(error.getExtraErrorCode()));
                js.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                js.put("error_extra", (error.getAdditionalInfo() != null ? error.getAdditionalInfo(): ""));
            }
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }


    /**
     * Duration plus login id and ui flag; a JSON error drops the event.
     */
    public static void logLoginTermsShow(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "75a14dc0d14ead748052afd01055f9c0") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_terms_show", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * choose_list is sent as Arrays.toString text: {1,3} gives "[1, 3]" and a null array gives
     * "null". choose_num is sent as given, independent of the list length.
     */
    public static void logLoginTermsClick(int button_id, String button_name, int choose_num, int[] choose_list) {
        if (PatchProxy.proxy(new Object[]{new Integer(button_id), button_name, new Integer(choose_num), choose_list}, null, patchRedirect, true,
                "b0ae2e5c4a7ef3c7eede731c192d96b5") != null) {
            return;
        }
        JSONObject json = new JSONObject();

        try {
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            json.put("button_id", button_id);
            json.put("button_name", button_name);
            json.put("choose_num", choose_num);
            json.put("choose_list", Arrays.toString(choose_list));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_terms_click", json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 记录用户选择的认证类型
     * @param age_gate_type 认证类型
     */
    public static void logAgeGateTypeChoose(int age_gate_type) {
        // The chosen type goes under agegate_type with the login id and ui flag.
        if (PatchProxy.proxy(new Object[]{new Integer(age_gate_type)}, null, patchRedirect, true, "b8bc16d236c3de8defd2bb8cb241287d") != null) {
            return;
        }
        JSONObject json = new JSONObject();

        try {
            json.put("agegate_type", age_gate_type);
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_type_choose", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the mobile-data state as a string. It returns "closed" by default, which covers
     * airplane mode on, no SIM and data disabled. Once data is found enabled it becomes "unknown".
     * It becomes a generation label when READ_PHONE_STATE is granted and the network type is one
     * of those listed. Any exception keeps the value reached so far, so a failure after data was
     * found enabled returns "unknown".
     */
    private static  String getMobileDataType() {
        // This default is what every path that does not reach the data-enabled check returns.
        String packetDataType = "closed";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "03502a455e4c919ca2557e9c7359d20b");
        if (result != null) {
            return (String) result.result;
        }

        try {

            // Only the value 1 counts as airplane mode on; the default 0 applies when the setting
            // is missing.
            int airplanemode = Settings.System.getInt(ModuleManager.INSTANCE.getAppContext()
                    .getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
            LoginLogger.d("gsdk_account_app_log_transfer", "ariplane mode: " + airplanemode);
            if (airplanemode != 1) {
                TelephonyManager telephonyManager = (TelephonyManager) ModuleManager.INSTANCE.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

                // hasSimCard treats anything but a confirmed absent SIM as present.
                if (!hasSimCard(telephonyManager)) {
                    LoginLogger.d("gsdk_account_app_log_transfer", "isSimCradReady: false");
                } else {
                    Class cmClass = telephonyManager.getClass();
                    // getDeclaredMethod searches only the runtime class itself. If that class does
                    // not declare getDataEnabled, NoSuchMethodException is caught below and
                    // "closed" is returned.
                    Method getDataEnabled = cmClass.getDeclaredMethod("getDataEnabled");
                    Boolean isOpenNetwork = (Boolean) getDataEnabled.invoke(telephonyManager);
                    LoginLogger.d("gsdk_account_app_log_transfer", "data enabled: " + isOpenNetwork);
                    // Unboxing a null result would throw NullPointerException, also caught below,
                    // leaving "closed".
                    if (isOpenNetwork) {
                        packetDataType = "unknown";
                        // Without the permission the network type is never read, and the value
                        // stays "unknown".
                        if (ActivityCompat.checkSelfPermission(ModuleManager.INSTANCE.getAppContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            int netWorkType = telephonyManager.getNetworkType();
                            // Types not listed, such as an unknown type, leave "unknown". Each
                            // listed group maps to one label; for example, LTE gives "4G".
                            switch (netWorkType) {
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    packetDataType = "2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    packetDataType = "3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    packetDataType = "4G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    packetDataType = "5G";
                                    break;
                            }
                        }

                        LoginLogger.d("gsdk_account_app_log_transfer", "mobile data type: " + packetDataType);
                    }
                }
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }

        return packetDataType;
    }


    public static void reportLinkDirect(String originalPage, String directPage, String buttonId) {
        // a non-null patch result means a hotfix handled the call
        if (PatchProxy.proxy(new Object[]{originalPage, directPage, buttonId}, null, patchRedirect,
                true, "3b20189a73e0f2a871c93d81671cb790") != null) {
            return;
        }
        // Records a navigation from originalPage to directPage through buttonId, plus the login id
        // and ui flag; a JSON error drops the event.
        JSONObject params = new JSONObject();
        try {
            params.put("original_page", originalPage);
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("direct_page", directPage);
            params.put("button_id", buttonId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("link_direct", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean hasSimCard(TelephonyManager manager) {
        // a non-null patch result means a hotfix handled the call
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{manager}, null, patchRedirect,
                true, "062d5fe966b3953c511d01ba65529c68");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        // Starts as true and turns false only on the absent state, so a null manager or a
        // getSimState exception counts as having a SIM.
        boolean hasSim = true;

        if (manager != null) {
            try {
                int simState = manager.getSimState();
                // 1 == SIM_STATE_ABSENT
                if (simState == 1) {
                    hasSim = false;
                }
            } catch (Exception e) {
                LoginLogger.e("gsdk_account_app_log_transfer", e);
            }
        }
        return hasSim;
    }

    private static String getShortErrorMessage(Throwable throwable) {
        // a non-null patch result means a hotfix handled the call
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{throwable}, null,
                patchRedirect, true, "c30849b9b59f46fd8ba41f2ae05b754b");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // Caps the message at 200 characters; for example, a 350-character message keeps its first
        // 200. A null throwable gives "", while a null message stays null.
        String message = "";
        if (throwable != null) {
            message = throwable.getMessage();
            // isEmpty also covers null, so substring is never reached with a null message.
            if (!TextUtils.isEmpty(message) && message.length() > 200) {
                message = message.substring(0, 200);
            }
        }

        return message;
    }


    // 验证码发送相关
    public static void reportVerificationCodeStart(int vcCodeType, boolean status, String scene) {
        // Same event name as the no-argument reportVerificationCodeStart, but with a different
        // payload: the configured login_way, vc_code_type, an inverted status (true sends 0) and
        // the scene under scence.
        if (PatchProxy.proxy(new Object[]{vcCodeType, (byte) (status ? 1 : 0), scene}, null,
                patchRedirect, true, "bb65e4e5f06678ed880fded565a06b8a") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("status", status ? 0 : 1);
            params.put("scence", scene);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_get_verification_code_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportVerificationCodeSuccess(int verificationCodeType, String scene) {
        // Same event name as logGetVerificationCodeSuccess, carrying vc_code_type and scene
        // instead of login type and event_seq.
        if (PatchProxy.proxy(new Object[]{verificationCodeType, scene}, null, patchRedirect,
                true, "f25c1099600fdcef2797e6a4cca4505d") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", verificationCodeType);
            params.put("scence", scene);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_get_verification_code_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // 查询用户信息接口埋点
    public static void reportPassportCheckInfoRequest(int vcCodeType, boolean status) {
        // status is inverted like the other request events: true sends 0 and false sends 1.
        if (PatchProxy.proxy(new Object[]{vcCodeType, (byte) (status ? 1 : 0)}, null,
                patchRedirect, true, "74ef93f5cdeac521b0c903afc094e07d") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("status", status ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_passport_check_info_request", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPassportCheckInfoSuccess(int vcCodeType) {
        // Base fields plus vc_code_type.
        if (PatchProxy.proxy(new Object[]{vcCodeType}, null, patchRedirect, true,
                "12ce26144381209824488dc5c1141925") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_passport_check_info_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportPassportCheckInfoFail(int vcCodeType, int errorCode,
            String errorMsg) {
        // Here the error code is numeric, unlike the string codes many other events send.
        if (PatchProxy.proxy(new Object[]{vcCodeType, errorCode, errorMsg}, null, patchRedirect,
                true, "70e4e14b7cc77ffab0daea7a7ae48cef") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_passport_check_info_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // GetAccountInfo 接口
    public static void reportGetAccountInfoRequest() {
        // Base fields only: login id, login way and ui flag.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true,
                "2ceca29e1e288620178d73df74510dd5") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("get_account_info_request", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportGetAccountInfoSuccess(boolean hasPassword) {
        // has_password is 1 or 0.
        if (PatchProxy.proxy(new Object[]{(byte) (hasPassword ? 1 : 0)}, null, patchRedirect,
                true, "68a4df2c0ef6d0633752f888578c69ec") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("has_password", hasPassword ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("get_account_info_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportGetAccountInfoFail(boolean hasPassword, int errorCode,
            String errorMsg) {
        // has_password plus a numeric error code and the message.
        if (PatchProxy.proxy(new Object[]{(byte) (hasPassword ? 1 : 0), errorCode, errorMsg},
                null, patchRedirect, true, "bcf70eab39eb95d750a1176e6dfb5b83") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("has_password", hasPassword ? 1 : 0);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("get_account_info_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // Passport/MobilePassport/register接口埋点
    // 注册接口调用
    public static void reportPassportRegisterCall(int vcCodeType, boolean status) {
        // status is inverted: true sends 0.
        if (PatchProxy.proxy(new Object[]{vcCodeType, (byte) (status ? 1 : 0)}, null,
                patchRedirect, true, "fbf55a728c0c3438ae186948cc8fd9a6") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("status", status ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_passport_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // 注册接口成功
    public static void reportPassportRegisterSuccess(int vcCodeType) {
        // Base fields plus vc_code_type.
        if (PatchProxy.proxy(new Object[]{vcCodeType}, null, patchRedirect, true,
                "e9167d1ec64c451501b78a450409b2e4") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_passport_register_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // 注册接口失败
    public static void reportPassportRegisterFail(int errorCode, String errorMsg,
            int vcCodeType) {
        // Numeric error code, message and vc_code_type.
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg, vcCodeType}, null, patchRedirect,
                true, "13bcade1663778de2bb8e3cb0ae92115") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_passport_register_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // login/register接口埋点
    // login/register接口调用
    public static void reportRegisterCall() {
        // Base fields only, under bsdk_register_call.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true,
                "1c937380a9d9036a43dcc75ea1006b94") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // login/register接口成功
    public static void reportRegisterSuccess() {
        // Base fields only, under bsdk_register_success.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true,
                "163331d94ff9a29e1e289d2214d5c767") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_register_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // login/register接口失败
    public static void reportRegisterFail(int errorCode, String errorMsg) {
        // Numeric error code and message beside the base fields.
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, null, patchRedirect, true,
                "cc6a86abbbc09101900b954dc7d9f514") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_register_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // 检测查询用户接口
    public static void reportCheckRegisterCall(int input, boolean status) {
        // The input argument goes under user_type, and status is inverted. No login id or login
        // way is sent.
        if (PatchProxy.proxy(new Object[]{input, (byte) (status ? 1 : 0)}, null, patchRedirect,
                true, "a95275546134f31f86c3228f28464fb7") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("user_type", input);
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("status", status ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("check_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    // 检测查询用户接口
    public static void reportCheckRegisterResult(boolean isExisted, int result, int errorCode,
            String errorMsg, int userType) {
        // is_registered is 1 or 0, and result and user_type are sent raw. error_code is numeric.
        if (PatchProxy.proxy(new Object[]{(byte) (isExisted ? 1 : 0), result, errorCode, errorMsg,
                userType}, null, patchRedirect, true, "75749fd35788547c4a5e02ef3ccccd6c") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("result", result);
            params.put("is_registered", isExisted ? 1 : 0);
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("error_code", errorCode);
            params.put("user_type", userType);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("check_register_result", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    //设置账号
    public static void reportModifyAccountInputCheck(String seq_id, boolean accountBlank) {
        // is_account_blank is inverted: accountBlank true sends 0. type is fixed at "mobile" and
        // is_open_api at 0. Each of the four modify-account events carries the caller's seq_id and
        // a millisecond timestamp.
        if (PatchProxy.proxy(new Object[]{seq_id, (byte) (accountBlank ? 1 : 0)}, null,
                patchRedirect, true, "47f7e31c3d1769e0bab50e46a23f2b6b") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seq_id);
            // 设置的账号类型
            params.put("type", "mobile");
            // 用户是否填写
            params.put("is_account_blank", accountBlank ? 0 : 1);
            //是否为openApi调用
            params.put("is_open_api", 0);
            params.put(LOGIN_WAY, ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("modify_account_input_check", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fixed type and is_open_api as the input-check event, without the blank flag.
     */
    public static void reportModifyAccountCall(String seq_id) {
        if (PatchProxy.proxy(new Object[]{seq_id}, null, patchRedirect, true,
                "51c0c27aa66dbbeecabc62bbff97119b") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seq_id);
            // 设置的账号类型
            params.put("type", "mobile");
            //是否为openApi调用
            params.put("is_open_api", 0);
            params.put(LOGIN_WAY, ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("modify_account_call", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as the call event, under modify_account_success.
     */
    public static void reportModifyAccountSuccess(String seq_id) {
        if (PatchProxy.proxy(new Object[]{seq_id}, null, patchRedirect, true,
                "c142f21d1a10f267a3c822b0203ce1b4") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seq_id);
            // 设置的账号类型
            params.put("type", "mobile");
            //是否为openApi调用
            params.put("is_open_api", 0);
            params.put(LOGIN_WAY, ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("modify_account_success", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the error code as a string and the message to the shared modify-account fields.
     */
    public static void reportModifyAccountFail(int errorCode, String errorMsg, String seq_id) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg, seq_id}, null, patchRedirect,
                true, "a324cbd7c7837eb457a5d50b4389d4a6") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seq_id);
            // 设置的账号类型
            params.put("type", "mobile");
            //是否为openApi调用
            params.put("is_open_api", 0);
            params.put(LOGIN_WAY, ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            // 设置失败error code
            params.put("error_code", String.valueOf(errorCode));
            // 设置失败error msg
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("modify_account_fail", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user's answer to the bind-guest dialog: 1 links the guest account, 2 logs in without it.
     */
    public static void logBindGuestChoice(int choice) {
        // No PatchProxy check here. The choice is sent as given with login id, ui flag and login
        // way under BSDK_GUEST_CONTINUE.
        try {
            JSONObject data = new JSONObject();
            data.put("choice", choice);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_GUEST_CONTINUE, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Result of linking the guest account: 1 success, 2 failure with the server's code and message.
     */
    public static void logBindGuestResult(int result, String errorCode, String errorMsg, int userType) {
        // result, the two error strings and user_type are passed through, with login id and ui
        // flag added; no patch check.
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("error_code", errorCode);
            data.put("error_msg", errorMsg);
            data.put("user_type", userType);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("guest_bind_result", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Single info string; there is no patch check, and failures are logged with LoginLogger.w.
     */
    public static void reportLoginInfo(String info) {
        try {
            JSONObject logObject = new JSONObject();
            logObject.put("info", info);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_info", logObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportVisitorLoginStart() {
        // No try and no patch check; sends an empty object rather than null.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("visitor_login_start", new JSONObject());
    }

    public static void reportVisitorLoginSuccess() {
        // Same as the start event, under visitor_login_success.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("visitor_login_success", new JSONObject());
    }

    /** Result of the phone-number prefetch of the one-key login: 1 on success, 0 on failure. */
    public static void reportOneClickRequestResult(int result) {
        // Goes through sendLoginEvent, so login_id and ui_flag are added next to the single result
        // key.
        sendLoginEvent("bsdk_mobile_one_click_request_result", "result", result);
    }

    /** The carrier authorized the one-key login; the account-binding check follows. */
    public static void reportOneClickAuthSuccess() {
        // A null key means the payload holds only login_id and ui_flag.
        sendLoginEvent("bsdk_mobile_one_click_auth_success", null, null);
    }

    /** The sign-in of the one-key login answered. */
    public static void reportOneClickLoginResponse() {
        // Same shape as the auth-success event: only the shared fields.
        sendLoginEvent("bsdk_mobile_one_click_login_response", null, null);
    }

    /** Details of a login error: where it came from, its code, extra code, detail and message. */
    public static void reportErrorDetail(String from, String code, String extraCode, String detail, String message) {
        // All five strings are passed through. A JSONException from sendLoginEvent is caught here,
        // since that overload lets it escape.
        try {
            JSONObject data = new JSONObject();
            data.put("from", from);
            data.put("error_g_code", code);
            data.put("error_code", extraCode);
            data.put("error_extra", detail);
            data.put("error_msg", message);
            sendLoginEvent("login_error_detail", data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /** Result of the douyin one-click check (1 available, 0 not) in the given login scene. */
    public static void reportQuickLoginCheck(String errorCode, String errorMsg, String scene, int result) {
        // The scene goes under login_type, beside result and the two error strings.
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("error_code", errorCode);
            data.put("error_msg", errorMsg);
            data.put("login_type", scene);
            sendLoginEvent(BSDK_CHECK_DOUYIN_ONE_CLICK_RES, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /** The douyin one-click button was tapped, in the login attempt reportId. */
    public static void reportAwemeLoginClick(String reportId) {
        // The report id is the only field beyond the shared ones.
        sendLoginEvent(DOUYIN_ONE_CLICK_REQUEST, "report_id", reportId);
    }

    public static void reportAwemeLoginSuccess(String reportId) {
        // Same layout as the click event, under the success name.
        sendLoginEvent(DOUYIN_ONE_CLICK_SUCCESS, "report_id", reportId);
    }

    /**
     * Numeric error code, message and report id, plus the shared fields.
     */
    public static void reportAwemeLoginFail(int errorCode, String errorMsg, String reportId) {
        try {
            JSONObject data = new JSONObject();
            data.put("report_id", reportId);
            data.put("error_code", errorCode);
            data.put("error_msg", errorMsg);
            sendLoginEvent(DOUYIN_ONE_CLICK_FAIL, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    private static void sendLoginEvent(String event, String key, Object value) {
        // Builds a payload with at most one key, skipping the put when the key is null, then
        // delegates. A null value with a non-null key removes that key again, leaving just the
        // shared fields.
        try {
            JSONObject data = new JSONObject();
            if (key != null) {
                data.put(key, value);
            }
            sendLoginEvent(event, data);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    private static void sendLoginEvent(String event, JSONObject data) throws JSONException {
        // Adds login_id and ui_flag in place, overwriting any same-named keys the caller set, then
        // sends. JSONException is left to the caller's catch.
        data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, data);
    }
}
