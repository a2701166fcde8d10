// Stand-in for the sign-in SDK (outside code, not served): the host configuration the app hands the SDK:
// the sign-in host, the network that reaches it, monitor, captcha and security hooks.
package com.ss.android;

import android.content.Context;

public interface f {
    String host();

    com.bytedance.sdk.account.utils.d getMonitor();

    /** The captcha verifier. */
    com.ss.android.account.dbtring.b a();

    /** The security check. */
    com.ss.android.account.sec.a_2 b();

    boolean c();

    boolean isSaveLoginInfo();

    boolean isSecureCaptchaEnabled();

    Context getApplicationContext();

    boolean isSupportMultiLogin();

    com.bytedance.sdk.account.n getNetwork();
}
