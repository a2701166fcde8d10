package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one analytics event and pass it to IMainInternalService.sendLog.
 * Event names and key strings are fixed per method, so renaming any of them changes the data that
 * is reported.
 */
public class AccountEventLogger {

    /**
     * Static and public so it can be set from outside this class; every method's guard reads it
     * before doing any work.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String FOLD = "fold";
    public static final String exposeKey = "expose";
    public static final String errorCodeKey = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";

    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PASSWORD_KEY = "password";
    public static final String MESSAGE_KEY = "message";
    public static final String LOGIN_SHOW_DURATION_KEY = "login_show_duration";
    public static final String INPUT_DURATION_KEY = "input_duration";
    /**
     * DEFAULT_STATUS and FLAG_DISABLED are plain int constants. They are not read by any method in
     * this class.
     */
    public static final int DEFAULT_STATUS = 1;
    public static final int FLAG_DISABLED = 2;

    public static final String SELF_LOGIN_FAIL = "self_login_fail";
    public static final String SELF_LOGIN_SUCCESS = "self_login_success";
    public static final String GUEST_BIND_SHOW = "guest_bind_show";
    public static final String USER_DEL_START = "user_del_start";
    public static final String RECOVER_REQUEST = "recover_request";
    public static final String POPUP_SHOW = "popup_show";

    public static final String LOGIN_MODE_NORMAL = "normal";

    public static final String AUTO_TYPE = "auto";
    public static final String HISTORY_TYPE = "history";
    public static final String DOUYIN_ONEKEY_TYPE = "douyin_onekey";
    public static final String PHONE_ONEKEY_TYPE = "phone_onekey";

    public static void sendBindResultByUserType(boolean is_success, int type, int errorCode, String errorMessage, int ui_flag) {
        // A non-null result from PatchProxy.proxy means the call was handled through
        // patchRedirect, so the body must not run as well. Every method here opens with this guard
        // and returns early in the same way. Booleans are passed to it as a Byte of 1 or 0, and
        // other primitives are boxed.
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0), new Integer(type), new Integer(errorCode), errorMessage, new Integer(ui_flag)}, null, patchRedirect, true, "8f2aed0dc1058868de25dc91baceb522") != null) {
            return;
        }
        // Turns the numeric user type into its platform name and then hands off to sendBindResult.
        // The two methods therefore always send the same event with the same keys.
        sendBindResult(is_success, LoginPlatformUtil.getPlatformNameByUserType(type), errorCode, errorMessage, ui_flag);
    }

    public static void sendBindResult(boolean is_success, String account_type, int errorCode, String errorMessage, int ui_flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0), account_type, new Integer(errorCode), errorMessage, new Integer(ui_flag)}, null, patchRedirect, true, "0ddf63e1d30ad0c08644d9c43f837e2e") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // This event codes the result as "1" for success and "2" for failure. The
            // verify-number events below use "1" and "0" under is_success, so the two schemes must
            // not be mixed when reading the data.
            params.put("bind_result", is_success ? "1" : "2");
            params.put("account_type", account_type);
            // The error code goes in as a string, while ui_flag goes in as a number. For example,
            // errorCode 1001 is sent as "1001" but ui_flag 3 is sent as 3.
            params.put(errorCodeKey, String.valueOf(errorCode));
            // With org.json, putting a null value removes the key. A null errorMessage therefore
            // leaves error_msg out of the event instead of sending an empty value.
            params.put(ERROR_MSG_KEY, errorMessage);
            params.put("ui_flag", ui_flag);
            // login_way and login_id are read from the config service again on every call, so they
            // reflect its state at the moment the event is sent.
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_bind_result", params);
        } catch (JSONException e) {

        }
    }

    public static void sendUnbindCardShow(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, null, patchRedirect, true, "d70f2c427d9c23ad04dfe75a6f093525") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The numeric account type is mapped to a platform name before sending, so the event
            // carries the name and not the number. The same mapping is used by the other unbind,
            // reserve, known and conflict events.
            params.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(accountType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_card_show", params);
        } catch (JSONException e) {

        }
    }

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

    public static void sendUnbindResult(boolean is_success, int type, int errorCode, String errorMessage, int ui_flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte) 1 : (byte) 0), new Integer(type), new Integer(errorCode), errorMessage, new Integer(ui_flag)}, null, patchRedirect, true, "7c2681b2e03454af46d312d99651a1d9") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Uses the same "1"/"2" coding as bind_result. The order in which login_id and
            // login_way are put makes no difference, because JSONObject keys are unordered.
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

    public static void sendRealNameOneKeyClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "50ab93612e42085b54c3268b853ca1c4") != null) {
            return;
        }
        // Sends null rather than an empty JSONObject as the params. Other no-argument events below
        // send an empty object, so callers of sendLog receive both forms.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_one_key_click", null);
    }

    public static void sendRealNameManualInputClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7c03ff5f95604390f7ab878e9a2a1658") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_manual_input_click", null);
    }

    /**
     * Either array may be null. A null array leaves its key out of the event, and an empty array
     * still sends the key holding []. Elements are copied in array order.
     */
    public static void sendOneClickLoginShow(String[] showLoginTypeList, String[] hideLoginTypeList) {
        if (PatchProxy.proxy(new Object[]{showLoginTypeList, hideLoginTypeList}, null, patchRedirect, true, "72be99f35993bc1fc1de30db65bafcab") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray;
            if (showLoginTypeList != null) {
                // A new JSONArray is made for each list, so the shown and hidden entries never
                // share an instance even though the variable is reused.
                jsonArray = new JSONArray();
                for (int i = 0; i < showLoginTypeList.length; i++) {
                    jsonArray.put(showLoginTypeList[i]);
                }
                params.put("login_way_showed", jsonArray);
            }
            if (hideLoginTypeList != null) {
                jsonArray = new JSONArray();
                for (int i2 = 0; i2 < hideLoginTypeList.length; i2++) {
                    jsonArray.put(hideLoginTypeList[i2]);
                }
                params.put("login_way_hidden", jsonArray);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_douyin_one_click_login_show", params);
        } catch (JSONException e) {
            // Unlike the account_binding methods, a failure here prints a stack trace. The event
            // is still not sent.
            e.printStackTrace();
        }
    }

    public static void sendPhoneSegmentCheck(boolean success, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Long(duration)}, null, patchRedirect, true, "4860e3f22d39fe891d12ce305794280f") != null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            // Success is sent as the integer 1 and failure as 0, not as a string. The duration is
            // passed through unchanged with no conversion of units.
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
        if (PatchProxy.proxy(new Object[]{params}, null, patchRedirect, true, "d4738000669c3b87f97004fbd2449e56") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The incoming string is stored under "source" as given, even though the parameter is
            // named params.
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
        if (PatchProxy.proxy(new Object[]{new Byte(isBind ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "686da1c979d73ad5bdd99565f442f5ae") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The bind state is sent as the string "1" or "0" rather than as a boolean.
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
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, patchRedirect, true, "248e8075da50d24edcd34361ccfe1a71") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Putting "" + errorCode gives the same string as String.valueOf, so error_code is a
            // string here as in the binding events.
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
        if (PatchProxy.proxy(new Object[]{params}, null, patchRedirect, true, "004b4e3f759901357cb6ece5bf9fce92") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The parameter is stored under 3rd_party_account_type without any mapping, unlike the
            // account_binding events, which convert a numeric type to a name.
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
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "9432bd80db1dc1f1608072f17b392167") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends an empty object, so the event carries only its name.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }

    }

    /**
     * 点击SMSend 发送接口
     */
    public static void sendBindVerifyOldNumSmsSendClick() {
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
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, null, patchRedirect, true, "0482baf9d02456981c6fcb8c64b15d70") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // is_success is sent as the string "1" or "0". The other result events in this class
            // follow the same pattern.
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
        if (PatchProxy.proxy(new Object[]{source}, null, patchRedirect, true, "f6ca873069bb168ec59876a0377a4bc1") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json a null source removes the key, so the event is then sent with no
            // source.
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
     * Reports under the same event name as sendBindVerifyNewNumConfirmResult, but takes the code
     * and message from the error's extra fields and puts the code as returned rather than turning
     * it into a string. When error is null, both keys are left out and only is_success is sent.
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


}
