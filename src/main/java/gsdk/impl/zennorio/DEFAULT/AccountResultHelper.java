/*
 * Helpers for the account login flow. They build UserInfoResult objects that carry only a
 * GSDKError, deliver a login outcome to a caller's callback and, in a cloud runtime, echo it to
 * GsdkMsgManager. They also show or hide a loading indicator on activities that implement
 * IProgressDialog. Each method first passes its arguments to PatchProxy and either returns early
 * or returns the proxied result when that call yields non-null.
 */
package gsdk.impl.zennorio.DEFAULT;

import android.app.Activity;

import com.bytedance.msgsdk.business.gsdk.GsdkMsgManager;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountResultHelper {
    public static ChangeQuickRedirect redirector;

    /**
     * Returns a fresh result whose only assigned field is gsdkError; every other field keeps
     * UserInfoResult's defaults.
     */
    public static UserInfoResult errorResult(int gsdkErrorCode, String errorMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(gsdkErrorCode), errorMsg}, null, redirector, true, "f4a11e78745d6429b3508934abe5470f");
        if (proxy != null) {
            return (UserInfoResult) proxy.result;
        }
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.gsdkError = new GSDKError(gsdkErrorCode, errorMsg);
        return userInfoResult;
    }

    public static UserInfoResult errorResultWithDetail(int gsdkErrorCode, String errorMsg, int detailErrorCode, String detailErrorMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(gsdkErrorCode), errorMsg, new Integer(detailErrorCode), detailErrorMsg}, null, redirector, true, "d6feffba5dd996637b4a8b2f37d7a4ae");
        if (proxy != null) {
            return (UserInfoResult) proxy.result;
        }
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.gsdkError = new GSDKError(gsdkErrorCode, errorMsg, detailErrorCode, detailErrorMsg);
        return userInfoResult;
    }

    /**
     * Runs in a fixed order: debug log, then the callback, then the cloud-runtime report, so the
     * caller hears the result before the message manager does.
     */
    public static void notifyLoginResult(boolean success, IAccountCallback<UserInfoResult> callback, UserInfoResult userInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), callback, userInfo}, null, redirector, true, "cb114a367a96b8e4d72f7488b5b809f5") != null) {
            return;
        }
        ZennoRioLogger.logDebug("" + success);
        // A null callback skips notification but does not stop the cloud-runtime report below.
        if (callback != null) {
            if (success) {
                callback.onSuccess(userInfo);
            } else {
                callback.onFailed(userInfo);
            }
        }

        // Only results carrying a gsdkError are reported. userInfo is read here even when callback
        // was null, so it must be non-null whenever the cloud-runtime check passes.
        if (GsdkMsgManager.inst().isCloudRuntime() && userInfo.gsdkError != null) {
            GsdkMsgManager.inst().loginResult(userInfo.gsdkError.getCode(), userInfo.gsdkError.getMessage());
        }
    }

    /**
     * 显示全局Loading
     */
    public static void showLoadingDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, redirector, true, "b0e4201ca9d551e85bf1e01667c986c9") != null) {
            return;
        }
        // Activities that do not implement IProgressDialog are silently skipped, which is also
        // what keeps the cast in showLoadingOnUiThread valid.
        if (activity instanceof IProgressDialog) {
            // runOnUiThread runs the action at once when already on the UI thread and posts it
            // otherwise, so callers may use any thread.
            activity.runOnUiThread(() -> showLoadingOnUiThread(activity));
        }
    }

    private static void showLoadingOnUiThread(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, redirector, true, "7881a529a39bf2b9416c6e00c3dbb25a") != null) {
            return;
        }
        IProgressDialog progressDialog = (IProgressDialog) activity;
                        progressDialog.showLoading();
    }

    /**
     * Mirrors showLoadingDialog, with the same interface check and UI-thread hop, but calls
     * dismissLoadingDialog instead.
     */
    public static void dismissLoadingDialog2(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, redirector, true, "f575e1bac105b961cf4b6751a5cfde2e") != null) {
            return;
        }
        if (activity instanceof IProgressDialog) {
            activity.runOnUiThread(() -> dismissLoadingOnUiThread(activity));
        }
    }

    private static void dismissLoadingOnUiThread(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, redirector, true, "2a4a344b70af952134cc3beaf05ee6b8") != null) {
            return;
        }
        IProgressDialog progressDialog = (IProgressDialog) activity;
        progressDialog.dismissLoadingDialog();
    }
}
