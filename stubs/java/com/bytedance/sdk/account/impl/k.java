// Stand-in for the sign-in SDK (outside code, not served): the partner app's one-click check. The
// sign-in host has no partner app on this device, so the check answers that one-click sign-in is
// not available (aX false).
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.callback.h;
import com.bytedance.sdk.account.api.response.e;

public final class k {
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
}
