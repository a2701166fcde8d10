// Stand-in for the identity-verification SDK's manager (host service, not served). It keeps the
// parameters and configuration the SDK hands it; face verification needs the vendor's camera and
// liveness service, which this build has not, so every face check answers "not verified".
package com.ss.android.bytedcert.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Map<String, String> params = new HashMap<>();
    private com.ss.android.bytedcert.config.b config;

    public static a_2 i() {
        return INSTANCE;
    }

    public synchronized void c(Map<String, String> params) {
        this.params.putAll(params);
    }

    public synchronized void a(com.ss.android.bytedcert.config.b config) {
        this.config = config;
    }

    public void a(Activity activity, String identityCode, String identityName, FaceLiveCallback callback) {
        FaceLiveResult result = new FaceLiveResult();
        result.c = false;
        result.d = -1;
        result.e = "face verification is not available";
        result.g = "no face verification service";
        result.f = -1;
        callback.a(result);
    }

    /** The answer of a face check: c success, d and e the error, g its detail, f the raw code. */
    public static final class FaceLiveResult {
        public boolean c;
        public int d;
        public String e;
        public String g;
        public Object f;
    }

    public interface FaceLiveCallback {
        void a(FaceLiveResult result);
    }
}
