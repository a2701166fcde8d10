// The SDK's entry under the callers' obfuscated name: hands on to BytedCertManager.
package com.ss.android.bytedcert.manager;

import android.app.Activity;

import com.ss.android.bytedcert.callback.FaceLiveCallbacks;

import java.util.Map;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /**
     * One shared instance with no state of its own; every call goes straight to the
     * BytedCertManager singleton.
     */
    public static a_2 i() {
        return INSTANCE;
    }

    /**
     * Merged into the manager's parameters: keys given here overwrite the same keys, and other
     * keys already set are kept.
     */
    public void c(Map<String, String> params) {
        BytedCertManager.getInstance().setParams(params);
    }

    public void a(com.ss.android.bytedcert.config.b config) {
        BytedCertManager.getInstance().setConfig(config);
    }

    /**
     * Replaces any callback still pending; the new one is called once, when the check's screen
     * finishes.
     */
    public void a(Activity activity, String identityCode, String identityName,
                  FaceLiveCallbacks.FaceLiveFinishCallback callback) {
        BytedCertManager.getInstance().doFaceLive(activity, identityCode, identityName, callback);
    }
}
