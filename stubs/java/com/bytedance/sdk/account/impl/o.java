// Stand-in for the passport SDK (outside code, not served): its plain request API (a passport path
// with parameters). Each request is answered by the sign-in host stand-in (SignInHost) and the
// callback runs on the main thread; an unknown path is answered "not found".
package com.bytedance.sdk.account.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.call.a_2;
import com.bytedance.sdk.account.api.response.ae;
import com.bytedance.sdk.account.api.response.r;
import com.bytedance.sdk.account.platform.SignInHost;

import org.json.JSONException;

import java.util.Map;

/**
 * Answers three passport paths in-process from SignInHost, unlike the passport SDK, which sends
 * GET (b) and POST (d) requests to its server; here both methods share one handler, and any other
 * path gets error 404.
 */
public final class o {
    private static final o INSTANCE = new o();
    private final Handler main = new Handler(Looper.getMainLooper());

    private o() {
    }

    public static o a() {
        return INSTANCE;
    }

    /** GET request. */
    public void b(String path, Map<String, String> params, a_2 callback) {
        request(path, params, callback);
    }

    /** POST request. */
    public void d(String path, Map<String, String> params, a_2 callback) {
        request(path, params, callback);
    }

    private void request(String path, Map<String, String> params, a_2 callback) {
        ApiResponse host;
        switch (path) {
            case "/passport/remote_device/gen_verify_ticket/":
                host = SignInHost.genVerifyTicket(params.get("target_device_id"));
                break;
            case "/passport/user/login_by_verify_ticket/":
                host = SignInHost.verifyTicketSignIn(params.get("verify_ticket"));
                break;
            case "/passport/auth/mobile_auth_login/":
                Bundle auth = new Bundle();
                auth.putString("auth_code", params.get("access_token"));
                host = SignInHost.signIn("mobile_auth_" + params.get("platform_app_id"), auth);
                break;
            default:
                host = new ApiResponse(false, 404);
                host.i = "not found: " + path;
        }
        r response = new r();
        response.d = host.success;
        response.g = host.g;
        response.i = host.i != null ? host.i : host.errorMsg;
        if (host.aY != null) {
            response.aY = new ae();
            response.aY.bg = host.aY;
        }
        if (host.extras != null) {
            for (String key : host.extras.keySet()) {
                try {
                    response.bl.put(key, host.extras.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
        main.post(() -> callback.a(response));
    }
}
