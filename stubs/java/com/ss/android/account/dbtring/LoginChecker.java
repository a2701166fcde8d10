// Stand-in for the sign-in SDK (outside code, not served): the captcha check a host plugs in, by
// its plain names (the obfuscated form is b).
package com.ss.android.account.dbtring;

import android.content.Context;

public interface LoginChecker {
    boolean isAvailable(Context context);

    /** Shows the captcha for a scene; the result goes to callback. */
    void startVerify(int scene, String activityCode, LoginCallback callback);

    interface LoginCallback {
        void onSuccess();

        void onFailure();
    }
}
