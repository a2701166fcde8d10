// Stand-in for the identity-verification SDK (host service, not served): the extra parameters
// its requests carry, kept by key.
package com.ss.android.bytedcert.net;

import java.util.HashMap;
import java.util.Map;

public final class b {
    static final Map<String, String> PARAMS = new HashMap<>();

    private b() {
    }

    public static synchronized void a(String key, String value) {
        PARAMS.put(key, value);
    }
}
