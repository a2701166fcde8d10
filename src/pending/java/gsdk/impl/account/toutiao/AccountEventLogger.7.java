package gsdk.impl.account.toutiao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.lang.reflect.Method;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each static method builds one JSON payload and sends it through IMainInternalService.sendLog
 * under a fixed event name. Every method first offers the call to the Robust patchRedirect; a
 * non-null result means a patch handled it and the body is skipped.
 */
public class AccountEventLogger {

    public static ChangeQuickRedirect patchRedirect;

    public static final String BSDK_LOGIN_RES = "bsdk_login_res";
    public static final String FOLD = "fold";

    public static final String exposeKey = "expose";
    /**
     * This is the same key string the failure methods use for the extra error code.
     */
    public static final String errorCodeKey = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String LOGIN_SHOW_DURATION_KEY = "login_show_duration";

    public static void logGetVerification() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "2605c756eb1e693e68537257d4e3b112") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("timestamp", System.currentTimeMillis());
            // The timestamp is the wall-clock time at the moment of sending. Durations elsewhere
            // are supplied by the caller, not measured here.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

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

    public static void logGetVerificationFail(GSDKError error, long duration) {
        if (PatchProxy.proxy(new Object[]{error, new Long(duration)}, null, patchRedirect, true, "203007803b2893013ff56828622ebfe0") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            // Error fields are written only when an error is given; otherwise the payload carries
            // just duration and timestamp. Codes go out as strings, so code -1 becomes "-1". Null
            // messages become "" so the keys are still present.
            if (error != null) {
                js.put("error_g_code", String.valueOf(error.getCode()));
                js.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                js.put("error_code", String.valueOf(error.getExtraErrorCode()));
                js.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                // Additional info is stored as returned, or "" when null.
                js.put("error_extra", (error.getAdditionalInfo() != null ? error.getAdditionalInfo(): ""));
            }
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }


    public static void logInputVerification(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "a91592c790502be40595980ed25771ed") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            // input_type is always 0 from this method.
            js.put("input_type", 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_input_verification", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logClickConfirm(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "ec512d199f44775e66049ab39d131add") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            // input_type is always 0 from this method.
            js.put("input_type", 0);
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_click_comfirm", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logBindStart(int userType) {
        if (PatchProxy.proxy(new Object[]{new Integer(userType)}, null, patchRedirect, true, "4629449aa72f2be56eaa88c550eb29c6") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("timestamp", System.currentTimeMillis());
            // The user type is converted to its platform name before sending.
            js.put("bind_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_start", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logBindSuccess(long duration, int bindType) {
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Integer(bindType)}, null, patchRedirect, true,
                "648f6305604b8354836d2a1109bd3fb2") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("duration", duration);
            js.put("timestamp", System.currentTimeMillis());
            // Here bind_type is the raw int, while logBindStart sends the platform name under the
            // same key.
            js.put("bind_type", bindType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logBindFail(GSDKError error, long duration, int bindType, boolean bgsdkBind) {
        // The boolean is boxed as Byte 1/0, and the array follows parameter order, so a patch
        // reads arguments by position and type.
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
            // True maps to "passport", false to "bsdk".
            js.put("fail_path", bgsdkBind ? "passport" : "bsdk");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_fail", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void logAdminGetVerification(boolean is_set_again) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_set_again ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "07b7de7f6e70960bf3de47766e9a01a1") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            // Sent as the int 1 or 0, not as a JSON boolean.
            js.put("is_set_again", is_set_again ? 1: 0);
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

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
     * Sends the same event name as logAdminBindFunctionSuccess; the only difference is the extra
     * ui_flag field.
     */
    public static void logAdminBindFunctionSuccessWithUiFlag(int bind_action, int bind_type) {
        if (PatchProxy.proxy(new Object[]{new Integer(bind_action), new Integer(bind_type)}, null, patchRedirect, true,
                "f3528633455639b7d35c1017de4100d3") != null) {
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("bind_action", bind_action);
            // ui_flag is read from the config service at log time.
            js.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            js.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bind_type));
            js.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_success", js);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same event as the variant above, but without ui_flag.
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
     * bind_channel is written before the error fields. An error that is null still produces
     * bind_action, bind_channel, duration and timestamp.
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

    public static final String BSDK_PWD_LOGIN_RES = "bsdk_pwd_login_res";
    public static final String SELF_LOGIN_SUCCESS = "self_login_success";
    public static final String GUEST_BIND_SHOW = "guest_bind_show";

    public static void logLoginTermsShow(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, null, patchRedirect, true, "75a14dc0d14ead748052afd01055f9c0") != null) {
            return;
        }
        // Only JSONException is caught here, so exceptions from service lookups or sendLog reach
        // the caller. The usercenter methods above catch every Exception instead.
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

    public static void logLoginTermsClick(int button_id, String button_name, int choose_num, int[] choose_list) {
        if (PatchProxy.proxy(new Object[]{new Integer(button_id), button_name, new Integer(choose_num), choose_list}, null, patchRedirect, true,
                "b0ae2e5c4a7ef3c7eede731c192d96b5") != null) {
            return;
        }
        // Same catch rule as logLoginTermsShow: non-JSON exceptions propagate.
        JSONObject json = new JSONObject();

        try {
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            json.put("button_id", button_id);
            // With org.json, putting a null value removes the key, so a null button_name leaves
            // button_name out of the payload.
            json.put("button_name", button_name);
            // choose_num is sent as given and is not checked against the length of choose_list.
            json.put("choose_num", choose_num);
            // Sent as text, for example {1, 3} becomes "[1, 3]" and a null array becomes "null".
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
        if (PatchProxy.proxy(new Object[]{new Integer(age_gate_type)}, null, patchRedirect, true, "b8bc16d236c3de8defd2bb8cb241287d") != null) {
            return;
        }
        // Same catch rule as logLoginTermsShow: non-JSON exceptions propagate.
        JSONObject json = new JSONObject();

        try {
            // The type is sent as the raw int, with no mapping to a name.
            json.put("agegate_type", age_gate_type);
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_type_choose", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one of "closed", "unknown", "2G", "3G", "4G" or "5G". "closed" covers airplane mode
     * on, no SIM, mobile data off, and any exception thrown before data was found enabled.
     */
    private static  String getMobileDataType() {
        String packetDataType = "closed";
        // A patched result is cast straight to String, so a patch for this method must return a
        // String or null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "03502a455e4c919ca2557e9c7359d20b");
        if (result != null) {
            return (String) result.result;
        }

        try {

            int airplanemode = Settings.System.getInt(ModuleManager.INSTANCE.getAppContext()
                    .getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
            LoginLogger.d("gsdk_account_app_log_transfer", "ariplane mode: " + airplanemode);
            // Only the value 1 counts as airplane mode; a missing setting reads as 0 and the check
            // continues.
            if (airplanemode != 1) {
                TelephonyManager telephonyManager = (TelephonyManager) ModuleManager.INSTANCE.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

                if (!hasSimCard(telephonyManager)) {
                    LoginLogger.d("gsdk_account_app_log_transfer", "isSimCradReady: false");
                } else {
                    Class cmClass = telephonyManager.getClass();
                    Method getDataEnabled = cmClass.getDeclaredMethod("getDataEnabled");
                    // Reflection lookup or invoke failures land in the catch below with the result
                    // still "closed".
                    Boolean isOpenNetwork = (Boolean) getDataEnabled.invoke(telephonyManager);
                    LoginLogger.d("gsdk_account_app_log_transfer", "data enabled: " + isOpenNetwork);
                    // Auto-unboxing: a null result throws here and is caught, so the result stays
                    // "closed".
                    if (isOpenNetwork) {
                        // Set before the permission check, so a device with data on but without
                        // READ_PHONE_STATE, or with an unlisted network type, reports "unknown"
                        // rather than "closed".
                        packetDataType = "unknown";
                        if (ActivityCompat.checkSelfPermission(ModuleManager.INSTANCE.getAppContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            int netWorkType = telephonyManager.getNetworkType();
                            // Network types not listed below leave the value at "unknown".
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

}
