// Stand-in for the sign-in host (the sign-in SDK's backend, a host that is not rebuilt): signs a
// user in from an authorization. Users are kept in memory; a
// user is known by the open id of the authorization ("open_id", else the auth code).
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SignInHost {
    private static final Map<String, com.ss.android.account.c> USERS = new HashMap<>();
    private static final Map<String, com.ss.android.account.c> SESSIONS = new HashMap<>();
    private static long nextId = 1;

    private SignInHost() {
    }

    /** Signs in: a user with id, name and a fresh session token, or an error without an authorization. */
    public static synchronized ApiResponse signIn(String platformName, Bundle auth) {
        String openId = auth.getString("open_id", auth.getString("auth_code"));
        if (openId == null || openId.isEmpty()) {
            ApiResponse refused = new ApiResponse(false, 1011);
            refused.error = 1011;
            refused.errorMsg = "no authorization";
            return refused;
        }
        String key = platformName + ":" + openId;
        com.ss.android.account.c user = USERS.get(key);
        if (user == null) {
            long id = nextId++;
            user = new com.ss.android.account.c(id, auth.getString("screen_name", platformName + "_" + id), null);
            user.i().put(platformName, new com.ss.android.account.model2.a_2(platformName, user.w));
            USERS.put(key, user);
        }
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, user);
        ApiResponse response = new ApiResponse(true, 0);
        response.aY = user;
        response.extras = new Bundle(auth);
        response.extras.putString("session_token", token);
        response.f = response.extras;
        return response;
    }
}
