// Stand-in for the captcha verifier SDK (host service, not served): the configuration under the name some callers use.
package com.bytedance.bdturing;

import android.content.Context;

/** {@link BaseEncoder2} as the account login helper builds it: a_2 is its builder, b the region. */
public class c extends BaseEncoder2 {
    public enum b {
        REGION_CHINA("cn"),
        REGION_SINGAPOER("sg"),
        REGION_USA_EAST("va");

        private final String value;

        b(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Sets the verification scene (challenge code); the same as setScene. */
    public void a(int scene) {
        setScene(scene);
    }

    public static class a_2 extends EncoderListener {
        public a_2() {
            super(new c());
        }

        public a_2 a(String v) { appId(v); return this; }
        public a_2 b(String v) { appName(v); return this; }
        public a_2 c(String v) { appVersion(v); return this; }
        public a_2 d(String v) { language(v); return this; }
        public a_2 e(String v) { channel(v); return this; }
        public a_2 i(String v) { deviceId(v); return this; }
        public a_2 h(String v) { installId(v); return this; }
        public a_2 a(b region) { region(region); return this; }

        public c a(Context context) {
            return (c) build(context);
        }
    }
}
