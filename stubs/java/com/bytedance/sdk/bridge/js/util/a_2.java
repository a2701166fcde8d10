// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.util;

/** Short name of {@link UrlUtils}. */
public class a_2 extends UrlUtils {
    public static boolean a(String str) {
        return isNullOrEmpty(str);
    }
}
