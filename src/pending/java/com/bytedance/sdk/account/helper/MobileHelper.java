/*
 * Static entry points for mobile-number operations. Each one either calls the AccountApiFactory
 * singleton directly or builds LoginParams with a numeric type and runs them through the
 * AccountExecutor singleton. The methods return nothing and pass the supplied callback, task or
 * call object on to the callee. Each method first consults PatchProxy and returns early when a
 * patch handles it.
 */
package com.bytedance.sdk.account.helper;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.api.callback.BindCallback;
import com.bytedance.sdk.account.api.callback.ChangeMobileCallback;
import com.bytedance.sdk.account.api.callback.SmsCodeCallback;
import com.bytedance.sdk.account.api.callback.VerifyCallback;
import com.bytedance.sdk.account.impl.AccountApiFactory;
import com.bytedance.sdk.account.impl.AccountExecutor;
import com.bytedance.sdk.account.mobile.thread.call.MobileActionCall;
import com.bytedance.sdk.account.mobile.thread.call.Task;
import com.bytedance.sdk.account.param.LoginParams;
import com.bytedance.sdk.account.response.UserResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 手机号
 *
 */
public class MobileHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Makes the same factory call as changeMobile, but with no ticket and
     * "change_mobile_without_old_mobile" in both string slots.
     */
    public static void changeMobileWithoutOldMobile(ChangeMobileCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, patchRedirect, true, "f9d2c0a9acd0870a2d7fffb3feed7cca") != null) {
            return;
        }
        AccountApiFactory.getInstance().changeMobileNumber(null, "change_mobile_without_old_mobile", "change_mobile_without_old_mobile", null, callback);
    }

    /**
     * Passes "change_mobile" in both string slots together with the caller's ticket; the first
     * argument is null.
     */
    public static void changeMobile(String ticket, ChangeMobileCallback callback) {
        if (PatchProxy.proxy(new Object[]{ticket, callback}, null, patchRedirect, true, "4f6976d808b68d63f9c43021fbbb32a9") != null) {
            return;
        }
        AccountApiFactory.getInstance().changeMobileNumber(null, "change_mobile", "change_mobile", ticket, callback);
    }

    /**
     * Only the mobile number and the callback are supplied; both other string arguments are null.
     */
    public static void sendSmsCode(String mobile, SmsCodeCallback callback) {
        if (PatchProxy.proxy(new Object[]{mobile, callback}, null, patchRedirect, true, "7cc4abda345aff6dadf2fe17dc5b951f") != null) {
            return;
        }
        AccountApiFactory.getInstance().requestSmsCode(mobile, (String) null, (String) null, callback);
    }

    public static void queryMobileBinding(String mobile, AccountCallback<UserResponse> callback) {
        if (PatchProxy.proxy(new Object[]{mobile, callback}, null, patchRedirect, true, "3101e98a09b00dd1d7669afa5ceaa955") != null) {
            return;
        }
        // Builds params of type 28 keyed by the given number, the same value requestMobileAction
        // uses when unBind is true.
        LoginParams params = new LoginParams.LoginParamsBuilder(mobile, 28).build();
        AccountExecutor.getInstance().execute(params, callback);
    }

    public static void queryMobileBindingStatus(AccountCallback<UserResponse> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, patchRedirect, true, "8abc265e2f640ba5fc468e5376a48b1e") != null) {
            return;
        }
        // Uses type 22 with no number, the value requestMobileAction picks when unBind is false.
        LoginParams params = new LoginParams.LoginParamsBuilder(null, 22).build();
        AccountExecutor.getInstance().execute(params, callback);
    }

    public static void requestMobileAction(String platformAppIds, boolean unBind, MobileActionCall actionCall) {
        if (PatchProxy.proxy(new Object[]{platformAppIds, Byte.valueOf(unBind ? (byte) 1 : (byte) 0), actionCall}, null, patchRedirect, true, "a9362a144e79367e2c961abbb084b981") != null) {
            return;
        }
        // unBind chooses between the two type values that the query methods above also use.
        int type = unBind ? 28 : 22;
        AccountApiFactory.getInstance().startMobileAction(platformAppIds, type, true, actionCall);
    }

    public static void sendMobileActionWithFlag(String mobile, String captcha, boolean unbind, AccountCallback<UserResponse> callback) {
        if (PatchProxy.proxy(new Object[]{mobile, captcha, Byte.valueOf(unbind ? (byte) 1 : (byte) 0), callback}, null, patchRedirect, true, "c67f0f68b3ac29cb23d6a96b4cd8f28e") != null) {
            return;
        }
        // unbind becomes the send-SMS flag, the captcha travels as the ticket, and scene is set to
        // 1.
        LoginParams params = new LoginParams.LoginParamsBuilder(mobile, 20).setSendSms(unbind).setTicket(captcha).setScene(1).build();
        AccountExecutor.getInstance().execute(params, callback);
    }

    public static void verifyMobileCode(String code, String mobileNumber, String ticket, Task task) {
        if (PatchProxy.proxy(new Object[]{code, mobileNumber, ticket, task}, null, patchRedirect, true, "c9e630fdca158e2dbc1c24ccd55e8836") != null) {
            return;
        }
        // Passes null between the mobile number and the ticket.
        AccountApiFactory.getInstance().checkMobileCode(code, mobileNumber, null, ticket, task);
    }

    public static void unbindMobile(String ticket, String captcha, AccountCallback<UserResponse> callback) {
        if (PatchProxy.proxy(new Object[]{ticket, captcha, callback}, null, patchRedirect, true, "1ae5232f70983d4890c32b2cd4f5bc3a") != null) {
            return;
        }
        // The ticket argument fills the builder's first slot and the captcha goes into the ticket
        // field, with type 26 and scene 1.
        LoginParams params = new LoginParams.LoginParamsBuilder(ticket, 26).setTicket(captcha).setScene(1).build();
        AccountExecutor.getInstance().execute(params, callback);
    }

    public static void bindMobile(String mobileNumber, String code, BindCallback callback) {
        if (PatchProxy.proxy(new Object[]{mobileNumber, code, callback}, null, patchRedirect, true, "cf55accce18544d70151fecbe0e0ebee") != null) {
            return;
        }
        // Passes 26, the same type number that unbindMobile builds its params with.
        AccountApiFactory.getInstance().bindMobileNumber(mobileNumber, code, 26, callback);
    }

    public static void verifyMobileAction(boolean hasPassWord, String unBindTicket, VerifyCallback callback) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasPassWord ? (byte) 1 : (byte) 0), unBindTicket, callback}, null, patchRedirect, true, "acf5498b8733e59cfdeb7d35e2baca3b") != null) {
            return;
        }
        // hasPassWord is sent as 1 or 0.
        AccountApiFactory.getInstance().verifyMobile(hasPassWord ? 1 : 0, unBindTicket, callback);
    }
}
