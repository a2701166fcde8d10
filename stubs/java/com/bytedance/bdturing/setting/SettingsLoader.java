// Stand-in for the captcha verifier SDK (host service, not served): settings load results.
package com.bytedance.bdturing.setting;

public final class SettingsLoader {
    private SettingsLoader() {
    }

    /** A settings load finished with an HTTP-like code, a message and the time it finished. */
    public interface ResultCallback2 {
        void onResult(int code, String msg, long now);
    }
}
