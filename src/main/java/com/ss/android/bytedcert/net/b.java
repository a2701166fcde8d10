// The identity-verification SDK's extra request parameters, kept by key (the callers' obfuscated
// name).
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
