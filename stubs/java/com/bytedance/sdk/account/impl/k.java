// Stand-in for the sign-in SDK (outside code, not served): the partner app's one-click check. The
// sign-in host has no partner app on this device, so the check answers that one-click sign-in is
// not available (aX false). It also unbinds a platform from the signed-in user (api.l).
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.call.a_2;
import com.bytedance.sdk.account.api.callback.h;
import com.bytedance.sdk.account.api.l;
import com.bytedance.sdk.account.api.response.e;
import com.bytedance.sdk.account.platform.SignInHost;

public final class k implements l {
    private static final k INSTANCE = new k();

    private k() {
    }

    public static k a() {
        return INSTANCE;
    }

    /** Checks whether the partner app can sign the user in with one click. */
    public void a(h callback) {
        e response = new e();
        response.success = true;
        response.aX = false;
        new Handler(Looper.getMainLooper()).post(() -> callback.g(response));
    }

    /** Unbinds a platform (its name) from the signed-in user. */
    @Override
    public void a(String platformName, a_2 callback) {
        ApiResponse host = SignInHost.unbindPlatform(platformName);
        com.bytedance.sdk.account.api.call.b response = new com.bytedance.sdk.account.api.call.b();
        response.success = host.success;
        response.d = host.success;
        response.g = host.g;
        response.i = host.i;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(response));
    }
}
