// Stand-in for the sign-in SDK (outside code, not served): the base of a host's captcha check; it
// answers the SDK's obfuscated calls (b) through the plain ones (LoginChecker).
package com.ss.android.account.dbtring;

import android.content.Context;

public abstract class BaseLoginChecker implements LoginChecker, a_2 {

    @Override
    public boolean a(Context context) {
        return isAvailable(context);
    }

    @Override
    public void a(int scene, String message, b.a_2 callback) {
        startVerify(scene, message, new LoginCallback() {
            @Override
            public void onSuccess() {
                callback.a(true);
            }

            @Override
            public void onFailure() {
                callback.a(false);
            }
        });
    }
}
