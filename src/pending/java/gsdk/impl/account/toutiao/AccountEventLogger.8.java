package gsdk.impl.account.toutiao;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build one JSON payload per account event and hand it to
 * IMainInternalService.sendLog. Each method first offers the call to PatchProxy with its own
 * identifier string and its arguments in parameter order. It goes on only when the proxy returns
 * null.
 */
public class AccountEventLogger {
    /**
     * Shared by every method here as the redirect passed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Sends "link_direct" with the source page, target page and button. Unlike the report methods
     * below, only JSONException is caught. Any other exception from the service lookups therefore
     * reaches the caller.
     */
    public static void reportLinkDirect(String originalPage, String directPage, String buttonId) {
        // a non-null patch result means a hotfix handled the call
        if (PatchProxy.proxy(new Object[]{originalPage, directPage, buttonId}, null, patchRedirect,
                true, "3b20189a73e0f2a871c93d81671cb790") != null) {
            return;
        }
        // Null arguments are not rejected. With org.json, putting a null value leaves that key out
        // of the payload.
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

    /**
     * Returns true unless the SIM state reads as absent. A null manager, any other state and any
     * exception from getSimState all count as having a SIM.
     */
    private static boolean hasSimCard(TelephonyManager manager) {
        // a non-null patch result means a hotfix handled the call
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{manager}, null, patchRedirect,
                true, "062d5fe966b3953c511d01ba65529c68");
        if (patchResult != null) {
            // The patch supplies the whole answer, and the lookup below is skipped.
            return (Boolean) patchResult.result;
        }
        // Starting from true is what makes an unreadable state count as having a SIM.
        boolean hasSim = true;

        if (manager != null) {
            try {
                int simState = manager.getSimState();
                // 1 == SIM_STATE_ABSENT
                if (simState == 1) {
                    hasSim = false;
                }
            } catch (Exception e) {
                // Logged, not rethrown, so hasSim keeps its default of true.
                LoginLogger.e("gsdk_account_app_log_transfer", e);
            }
        }
        return hasSim;
    }

    /**
     * Returns at most the first 200 chars of the throwable's message. A null throwable gives "". A
     * throwable whose message is null gives null, because TextUtils.isEmpty accepts null and the
     * substring is skipped.
     */
    private static String getShortErrorMessage(Throwable throwable) {
        // a non-null patch result means a hotfix handled the call
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{throwable}, null,
                patchRedirect, true, "c30849b9b59f46fd8ba41f2ae05b754b");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        String message = "";
        if (throwable != null) {
            message = throwable.getMessage();
            // For example, a 350-char message comes back as chars 0 to 199. A message of 200 chars
            // or fewer is returned unchanged.
            if (!TextUtils.isEmpty(message) && message.length() > 200) {
                message = message.substring(0, 200);
            }
        }

        return message;
    }

    /**
     * Event names and payload keys. LOGIN_WAY is used by the modify-account events, and the other
     * events write the same "login_way" text as a literal. Changing the constant alone would make
     * the two sets of events disagree.
     */
    public static final String BSDK_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_RES = "bsdk_mobile_passport_login_res";
    public static final String AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String FOLD = "fold";
    public static final String exposeKey = "expose";
    public static final String errorCodeKey = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PASSWORD_KEY = "password";
    public static final String LOGIN_WAY = "login_way";
    public static final String SELF_LOGIN_FAIL = "self_login_fail";
    public static final String USER_DEL_START = "user_del_start";
    public static final String RECOVER_REQUEST = "recover_request";

    // 验证码发送相关
    public static void reportVerificationCodeStart(int vcCodeType, boolean status, String scene) {
        // Booleans go into the patch argument array as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{vcCodeType, (byte) (status ? 1 : 0), scene}, null,
                patchRedirect, true, "bb65e4e5f06678ed880fded565a06b8a") != null) {
            return;
        }
        // Catches Exception, so a failure anywhere while building or sending the event is only
        // logged and never reaches the caller.
        try {
            JSONObject params = new JSONObject();
            // Each field asks ModuleManager for the config service again. The values are whatever
            // the service returns at the moment of that put.
            params.put("login_id", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            // The flag is inverted on the wire: true is sent as 0 and false as 1. This holds for
            // every "status" field in this class.
            params.put("status", status ? 0 : 1);
            // The payload key is exactly "scence". Anything reading this event matches on that
            // spelling.
            params.put("scence", scene);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("bsdk_get_verification_code_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same base fields as the start event, without status, under the success event name.
     */
    public static void reportVerificationCodeSuccess(int verificationCodeType, String scene) {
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
        // Payload: login_id, login_way, ui_flag, vc_code_type, and status with true sent as 0.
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

    /**
     * Success counterpart of the check-info request. It sends the base fields plus vc_code_type.
     */
    public static void reportPassportCheckInfoSuccess(int vcCodeType) {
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

    /**
     * The argument order here is type, then code, then message. reportPassportRegisterFail takes
     * the same three values in a different order.
     */
    public static void reportPassportCheckInfoFail(int vcCodeType, int errorCode,
            String errorMsg) {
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

    /**
     * Unlike status, has_password is not inverted: true is sent as 1.
     */
    public static void reportGetAccountInfoSuccess(boolean hasPassword) {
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

    /**
     * Failure payload keeps has_password with true as 1. error_code is sent as an int.
     */
    public static void reportGetAccountInfoFail(boolean hasPassword, int errorCode,
            String errorMsg) {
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
        // Same payload shape as reportPassportCheckInfoRequest, under the register-call event
        // name.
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
        // Base fields plus vc_code_type, under the register-success event name.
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
        // The patch argument array follows this method's own parameter order.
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
        // Sends only the three base fields, under the register-call event name.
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
        // Sends only the three base fields, under the register-success event name.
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
        // Base fields plus error_code as an int and error_msg. A null message leaves error_msg
        // out.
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
        // Sends no login_id or login_way, only user_type, ui_flag and status. As elsewhere, status
        // true is sent as 0.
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
        // Sends no login_id or login_way. is_registered uses 1 for true, the opposite of status.
        // result, error_code and user_type pass through unchanged.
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
        // The payload always has type "mobile" and is_open_api 0, whatever the caller passes.
        if (PatchProxy.proxy(new Object[]{seq_id, (byte) (accountBlank ? 1 : 0)}, null,
                patchRedirect, true, "47f7e31c3d1769e0bab50e46a23f2b6b") != null) {
            return;
        }
        // The payload is built before the try. Only JSONException is caught, so other runtime
        // exceptions from the service calls propagate to the caller.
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
            // Wall-clock milliseconds taken when the event is built, not when it is delivered.
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("modify_account_input_check", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fixed fields as the input check, without is_account_blank.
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
     * Same payload as reportModifyAccountCall, under the success event name.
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
     * Same fixed fields as the other modify-account events, plus error code and message.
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

}
