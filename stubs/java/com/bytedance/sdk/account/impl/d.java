// Stand-in for the passport SDK (outside code, not served): hands out its mobile account API
// (api.i), answered by the sign-in host stand-in (SignInHost); callbacks run on the main thread.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.i;
import com.bytedance.sdk.account.platform.SignInHost;

import org.json.JSONObject;

public final class d {
    private static final i API = (code, type, unbindExist, scene, extra, callback) -> {
        ApiResponse checked = SignInHost.checkCode("", code);
        com.bytedance.sdk.account.api.call.i response =
                new com.bytedance.sdk.account.api.call.i(new JSONObject().toString());
        response.success = checked.success;
        response.g = checked.g;
        response.i = checked.i;
        response.j = checked.i;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.success) {
                callback.g(response);
            } else {
                callback.a(response, response.g);
            }
        });
    };

    private d() {
    }

    public static i a() {
        return API;
    }
}
