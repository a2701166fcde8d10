// Stand-in for the sign-in SDK (outside code, not served): the host's captcha verifier.
package com.ss.android.account.dbtring;

import android.content.Context;

public interface b {
    /** Shows the captcha for an error code and message; the result goes to callback. */
    void a(int errorCode, String message, a_2 callback);

    boolean a(Context context);

    interface a_2 {
        void a(boolean passed);
    }
}
