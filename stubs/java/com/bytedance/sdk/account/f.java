// Stand-in for the sign-in SDK (outside code, not served): hands out its user API (l), answered by
// the sign-in host stand-in (SignInHost); callbacks run on the main thread.
package com.bytedance.sdk.account;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.response.ae;
import com.bytedance.sdk.account.api.response.aj;
import com.bytedance.sdk.account.platform.SignInHost;

public final class f {
    private static final l API = (userId, callback) -> {
        com.bytedance.sdk.account.user.c user = SignInHost.userById(userId);
        aj response = new aj();
        if (user != null) {
            response.success = true;
            response.aY = new ae();
            response.aY.bg = user;
            response.bg = user;
        } else {
            response.g = 1105;
            response.h = 1105;
            response.i = "user not signed in";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.success) {
                callback.g(response);
            } else {
                callback.a(response, response.g);
            }
        });
    };

    private f() {
    }

    public static l a() {
        return API;
    }
}
