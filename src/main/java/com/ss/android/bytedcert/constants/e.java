// The SDK's request address under the callers' obfuscated name: hands on to ApiConfig.
package com.ss.android.bytedcert.constants;

public final class e {
    private e() {
    }

    public static void a(String value) {
        ApiConfig.setScheme(value);
    }

    public static String a() {
        return ApiConfig.getScheme();
    }

    public static void b(String value) {
        ApiConfig.setBaseHost(value);
    }
}
