// Stand-in for the sign-in SDK's platform layer (outside code, not served): the video platform's
// authorization. It asks the partner app through the open SDK and keeps the callback until the
// answer comes back through the entry activity (BaseDouyinEntryActivity); an auth code is handed
// on as "auth_code", anything else as an error (-2: the user cancelled).
package com.bytedance.sdk.account.platform.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.d;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.LoginTracker;
import com.bytedance.sdk.account.platform.base.Request;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

import java.util.Set;

class DouyinAuthPlatform implements d {
    private static final String PLATFORM_NAME = "douyin";
    /** The callback of the authorization in flight, null when none is. */
    private static AuthCallback pending;

    @Override
    public void a(Activity activity, Request request, AuthCallback callback) {
        Authorization.Request auth = new Authorization.Request();
        auth.scope = join(request.b);
        auth.optionalScope0 = join(request.c);
        auth.optionalScope1 = join(request.d);
        auth.callerLocalEntry = request.entry;
        auth.extras = request.g;
        pending = callback;
        if (!DouYinOpenApiFactory.create(activity).authorize(auth)) {
            answer(null, -1, "the partner app can't authorize");
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Back in the host before the partner app answered: the user cancelled.
        if (pending != null) {
            answer(null, -2, "cancel");
        }
    }

    @Override
    public boolean b(Activity activity, boolean lite) {
        return DouYinOpenApiFactory.create(activity).isAppSupportAuthorization();
    }

    /** The partner app's answer, as the entry activity read it; null for an unreadable intent. */
    static void onResponse(Authorization.Response response) {
        if (response == null) {
            answer(null, -1, "invalid answer");
        } else if (response.isSuccess() && !TextUtils.isEmpty(response.authCode)) {
            Bundle data = new Bundle();
            data.putString("auth_code", response.authCode);
            data.putString("state", response.state);
            data.putString("granted_permission", response.grantedPermissions);
            data.putBundle("extras", response.extras);
            answer(data, 0, null);
        } else {
            answer(null, response.errorCode == 0 ? -1 : response.errorCode, response.errorMsg);
        }
    }

    private static void answer(Bundle data, int code, String message) {
        AuthCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        if (data != null) {
            LoginTracker.trackResult(PLATFORM_NAME, 1, null, null, false, null);
            callback.onSuccess(data);
            return;
        }
        AuthError error = new AuthError(code, message);
        error.isCancel = code == -2;
        LoginTracker.trackResult(PLATFORM_NAME, 0, error.errorCode, message, error.isCancel, null);
        callback.onError(error);
    }

    private static String join(Set<String> scopes) {
        return scopes == null ? null : TextUtils.join(",", scopes);
    }
}
