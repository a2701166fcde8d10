// Stand-in for the sign-in SDK (outside code, not served): hands out its account manager (m),
// answered by the sign-in host stand-in (SignInHost); callbacks run on the main thread.
package com.bytedance.sdk.account;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.response.aq;
import com.bytedance.sdk.account.platform.SignInHost;

public final class g {
    private static final m MANAGER = (mobile, password, captcha, callback) -> {
        ApiResponse checked = SignInHost.checkPassword(mobile, password);
        aq response = new aq();
        response.success = checked.success;
        response.d = checked.success;
        response.g = checked.g;
        response.i = checked.i;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.success) {
                callback.g(response);
            } else {
                callback.a(response, response.g);
            }
        });
    };

    private g() {
    }

    public static m a() {
        return MANAGER;
    }
}
