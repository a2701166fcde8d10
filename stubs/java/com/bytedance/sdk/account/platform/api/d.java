// Stand-in for the sign-in SDK's platform layer (outside code, not served): the video platform's
// authorization by its obfuscated name; a(activity, request, callback) asks the partner app,
// a(requestCode, resultCode, data) takes the host activity's result, b(activity, lite) tells
// whether the partner app can authorize.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.Request;

public interface d extends PlatformApi {
    void a(Activity activity, Request request, AuthCallback callback);

    void a(int requestCode, int resultCode, Intent data);

    boolean b(Activity activity, boolean lite);
}
