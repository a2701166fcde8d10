// Stand-in for the sign-in SDK's platform layer (outside code, not served): a callback that takes
// a third-party authorization. Callers override either onSuccess/onError or their obfuscated
// forms a(Bundle)/a(c); the first hand on to the second.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public abstract class a_2 implements AuthCallback {

    /** The authorization arrived. */
    public void a(Bundle data) {
    }

    /** The authorization failed. */
    public void a(c error) {
    }

    @Override
    public void onSuccess(Bundle data) {
        a(data);
    }

    @Override
    public void onError(AuthError error) {
        c failure = new c();
        if (error != null) {
            failure.b = error.isCancel;
            failure.c = error.errorCode;
            failure.d = error.errorMessage != null ? error.errorMessage : error.errorMsg;
        }
        a(failure);
    }
}
