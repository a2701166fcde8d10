// Stand-in for the passport SDK's account session (outside code, not served): the session the
// game SDK marks as logged in when it hands an existing login over to the passport.
package com.bytedance.sdk.account.api;

public interface g {
    /** Marks the session as logged in or out. */
    void a(boolean isLogin);

    /** Saves the session. */
    void b();
}
