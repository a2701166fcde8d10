/*
 * Maps numeric account error codes to user-facing messages and decides whether a failure should be
 * surfaced at all. showErrorToast prefers a message supplied by the caller; otherwise it asks
 * shouldShowErrorToast whether the code qualifies, then looks up text through getErrorMessage,
 * which resolves Android string resources via getStringResource. isLoginStatusCode is a separate
 * range check. Each method first passes its arguments to PatchProxy.proxy and, when that returns a
 * non-null result, returns that result instead of running its own body.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginErrorMessages {

    /**
     * Passed to PatchProxy.proxy at the top of every method here; a non-null proxy result
     * short-circuits the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginErrorMessages() {
    }

    /**
     * Builds the message by appending one lookup to an empty string, so codes with no case return
     * "" and never null. For example, -3000 resolves R.string.gsdk_account_network_error, and
     * -1303 and -1305 resolve the same expired-code resource.
     */
    public static String getErrorMessage(int errCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errCode)}, null, changeQuickRedirect, true,
                "608f49ea43338eb3210350a89adadb69");
        if (result != null) {
            return (String) result.result;
        } else {
            String errMsg = "";
            switch(errCode) {
                case -109800:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_not_login);
                    break;
                case -105081:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_invalid_qrcode);
                    break;
                case -105080:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_guest_no_authorization);
                    break;
                case -100999:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_qrcode_authorization_failed);
                    break;
                case -100001:
                    // This is a hard-coded literal rather than a resource, so the text is the same
                    // in every locale.
                    errMsg = errMsg + "账号授权失败，请稍后再进行尝试";
                    break;
                case -5000:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_server_error);
                    break;
                case -3000:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_network_error);
                    break;
                case -1404:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_rebind_new_phone_ticket_error);
                    break;
                case -1403:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_rebind_origin_phone_ticket_error);
                    break;
                case -1402:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_rebind_origin_phone_error);
                    break;
                case -1309:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_replace_the_retry);
                    break;
                case -1308:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_try_again_tomorrow);
                    break;
                case -1307:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_email_address_invalid);
                    break;
                case -1306:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_mailbox_has_bound);
                    break;
                case -1305:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_verification_code_expired);
                    break;
                case -1304:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_verification_code_error);
                    break;
                case -1303:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_verification_code_expired);
                    break;
                case -1302:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_captcha_not_cooled);
                    break;
                case -1301:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_user_type_error);
                    break;
                case -1201:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_real_name_error);
                    break;
                case -1012:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_multi_device_touchmax_error);
                    break;
                case -1008:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_device_not_match);
                    break;
                case -1007:
                    errMsg = errMsg + getStringResource(R.string.gsdk_account_login_status_has_bind);
                    break;
                case -1004:
                case -1003:
                case -1002:
                    // The three codes share one hard-coded literal, which likewise does not change
                    // with locale.
                    errMsg = errMsg + "登录已过期，请重新登录";
                    break;
                // Unknown codes leave errMsg empty. This includes -1005 and -1010, which
                // shouldShowErrorToast accepts.
                default:
                    break;
            }

            return errMsg;
        }
    }

    /**
     * Resolves the id against the application context from IMainInternalService rather than an
     * Activity. This lets static callers use it without holding a screen.
     */
    private static String getStringResource(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true,
                "e1970dffa416c45ba868e0bc547d1306");
        if (result != null) {
            return (String) result.result;
        } else {
            Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
            return appContext.getResources().getString(id);
        }
    }

    /**
     * A non-empty errMsg from the caller wins, and errCode is then ignored. With a null or empty
     * errMsg, the code must pass shouldShowErrorToast and also yield non-empty text from
     * getErrorMessage before anything reaches GAccountToast.newBuilder.
     */
    public static void showErrorToast(Activity activity, int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(errCode), errMsg}, null, changeQuickRedirect, true,
                "22ceca78ba478900a1aced2dc0e574d5") != null) {
            return;
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                GAccountToast.newBuilder(activity, errMsg);
            } else if (shouldShowErrorToast(errCode)) {
                // -4001 passes shouldShowErrorToast but is never looked up, so without caller text
                // nothing is passed on for it.
                if (errCode != -4001) {
                    errMsg = getErrorMessage(errCode);
                }

                if (!TextUtils.isEmpty(errMsg)) {
                    GAccountToast.newBuilder(activity, errMsg);
                }
            }

        }
    }

    /**
     * The codes listed in the if condition are accepted through the else branch: -100001, -5000,
     * -4001, -1201, -1012, -1010, -1008 and -1007. Any other code is accepted only in
     * -1404..-1402, -1309..-1301 or -1005..-1002. For example, -1306 returns true, while -3000 and
     * -109800 return false even though getErrorMessage has text for them.
     */
    public static boolean shouldShowErrorToast(int errCode) {
        if (errCode != -100001 && errCode != -5000 && errCode != -4001 && errCode != -1201 && errCode != -1012
                && errCode != -1010 && errCode != -1008 && errCode != -1007) {
            switch(errCode) {
                case -1404:
                case -1403:
                case -1402:
                    return true;
                default:
                    switch(errCode) {
                        case -1309:
                        case -1308:
                        case -1307:
                        case -1306:
                        case -1305:
                        case -1304:
                        case -1303:
                        case -1302:
                        case -1301:
                            return true;
                        default:
                            switch(errCode) {
                                case -1005:
                                case -1004:
                                case -1003:
                                case -1002:
                                    return true;
                                default:
                                    return false;
                            }
                    }
            }
        } else {
            return true;
        }
    }

    /**
     * Returns true only for the contiguous range -1517 through -1511. Every other code returns
     * false, including all the codes handled above.
     */
    public static boolean isLoginStatusCode(int errCode) {
        switch(errCode) {
            case -1517:
            case -1516:
            case -1515:
            case -1514:
            case -1513:
            case -1512:
            case -1511:
                return true;
            default:
                return false;
        }
    }
}
