// Stand-in for the passport SDK (outside code, not served): hands out its mobile account API
// (api.i), answered by the sign-in host stand-in (SignInHost); callbacks run on the main thread.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.call.f;
import com.bytedance.sdk.account.api.i;
import com.bytedance.sdk.account.mobile.thread.call.aa;
import com.bytedance.sdk.account.mobile.thread.call.o;
import com.bytedance.sdk.account.mobile.thread.call.v;
import com.bytedance.sdk.account.mobile.thread.call.w;
import com.bytedance.sdk.account.platform.SignInHost;

import org.json.JSONObject;

import java.util.Map;

/**
 * Answers each mobile account call in-process from SignInHost and posts the callback to the main
 * looper, whereas the passport SDK sends these calls as requests to its server; here the captcha,
 * type, scene and extra arguments go unused, and fill copies the host's success into both success
 * and d and its message into both i and j.
 */
public final class d {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final i API = new i() {
        @Override
        public void a(String code, int type, boolean unbindExist, int scene, Map<String, String> extra, aa callback) {
            ApiResponse checked = SignInHost.checkCode("", code);
            com.bytedance.sdk.account.api.call.i response =
                    new com.bytedance.sdk.account.api.call.i(new JSONObject().toString());
            fill(response, checked);
            MAIN.post(() -> {
                if (response.success) {
                    callback.g(response);
                } else {
                    callback.a(response, response.g);
                }
            });
        }

        @Override
        public void a(String mobile, int type, Map<String, String> extra, v callback) {
            ApiResponse sent = SignInHost.sendCode(mobile);
            f<com.bytedance.sdk.account.mobile.query.w> response =
                    new f<>(new com.bytedance.sdk.account.mobile.query.w(mobile));
            fill(response, sent);
            response.aX.p = raw(sent);
            MAIN.post(() -> {
                if (response.success) {
                    callback.e(response);
                } else {
                    callback.a(response, response.g);
                }
            });
        }

        @Override
        public void a(String mobile, String code, String captcha, o callback) {
            ApiResponse bound = SignInHost.bindMobile(mobile, code);
            f<com.bytedance.sdk.account.mobile.query.s> response =
                    new f<>(new com.bytedance.sdk.account.mobile.query.s(mobile));
            fill(response, bound);
            response.aX.f = bound.aY;
            MAIN.post(() -> {
                if (response.success) {
                    callback.e(response);
                } else {
                    callback.a(response, response.g);
                }
            });
        }

        @Override
        public void a(String code, String password, String captcha, com.bytedance.sdk.account.mobile.thread.call.d callback) {
            ApiResponse changed = SignInHost.changePassword(code, password);
            f<com.bytedance.sdk.account.mobile.query.d> response =
                    new f<>(new com.bytedance.sdk.account.mobile.query.d(code));
            fill(response, changed);
            MAIN.post(() -> {
                if (response.success) {
                    callback.e(response);
                } else {
                    callback.a(response, response.g);
                }
            });
        }

        @Override
        public void a(String password, String captcha, w callback) {
            ApiResponse set = SignInHost.setCurrentPassword(password);
            f<com.bytedance.sdk.account.mobile.thread.aa.a_2> response =
                    new f<>(new com.bytedance.sdk.account.mobile.thread.aa.a_2());
            fill(response, set);
            MAIN.post(() -> callback.a(response));
        }
    };

    private d() {
    }

    public static i a() {
        return API;
    }

    private static void fill(com.bytedance.sdk.account.api.call.b response, ApiResponse host) {
        response.success = host.success;
        response.d = host.success;
        response.g = host.g;
        response.i = host.i;
        response.j = host.i;
    }

    private static String raw(ApiResponse host) {
        return "{\"error_code\":" + host.g + ",\"description\":\"" + (host.i == null ? "" : host.i) + "\"}";
    }
}
