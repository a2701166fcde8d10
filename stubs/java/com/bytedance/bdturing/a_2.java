// Stand-in for the captcha verifier SDK (host service, not served): the verifier under the name some callers use.
package com.bytedance.bdturing;

import android.app.Activity;

/** {@link TuringManager} as the account login helper calls it. */
public class a_2 extends TuringManager {
    a_2() {
    }

    /** The verifier. */
    public static a_2 a() {
        return (a_2) getInstance();
    }

    /** Configures it. */
    public a_2 a(c config) {
        init(config);
        return this;
    }

    /** Its configuration. */
    public c c() {
        return (c) getConfig();
    }

    /** Shows a verify dialog. */
    public void a(Activity activity, int type, b callback) {
        showVerifyDialog(activity, type, callback);
    }
}
