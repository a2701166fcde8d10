/*
 * Carries a call outcome: a result code fixed at construction, mutable success, error and status
 * fields, and a mapping from logout reason text to integer codes.
 */
package com.bytedance.sdk.account.api;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ApiResult {
    public static final int LOGOUT_USER = 0;            // user_logout
    public static final int LOGOUT_SDK_EXPIRED = 1;     // sdk_expired_logout
    public static final int LOGOUT_CANCEL_ACCOUNT = 2;  // cancel_account_logout
    public static ChangeQuickRedirect changeQuickRedirect;

    public final int resultCode;

    public boolean success;

    public int errorCode;

    public String errorMessage;

    public int statusCode;

    public ApiResult(int resultCode) {
        this.resultCode = resultCode;
    }



    public static int parseLogoutReason(String logoutReason) {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logoutReason}, null, changeQuickRedirect, true, "54e87011a3453e771a5a2356f4f2dec2");
        // A non-null patch result replaces the mapping below and is returned as an Integer.
        if (result != null) {
            return (Integer) result.result;
        }
        // Null or empty input maps to LOGOUT_USER; this check must come before the switch, which
        // throws on a null String.
        if (TextUtils.isEmpty(logoutReason)) {
            return LOGOUT_USER;
        }

        // Matching is exact and case-sensitive: "frontier" gives 4, "cancel_account_logout" gives
        // 2, and any other text such as "User_Logout" gives 3.
        switch (logoutReason) {
            case "user_logout":
                return LOGOUT_USER;
            case "sdk_expired_logout":
                return LOGOUT_SDK_EXPIRED;
            case "cancel_account_logout":
                return LOGOUT_CANCEL_ACCOUNT;
            case "frontier":
                return 4;
            default:
                return 3;
        }
    }

}
