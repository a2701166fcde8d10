// Stand-in for the identity-verification SDK (host service, not served): the scheme and host its
// requests go to.
package com.ss.android.bytedcert.constants;

public final class e {
    private static String scheme = "https://";
    private static String host = "";

    private e() {
    }

    public static void a(String value) {
        scheme = value;
    }

    public static String a() {
        return scheme;
    }

    public static void b(String value) {
        host = value;
    }
}
