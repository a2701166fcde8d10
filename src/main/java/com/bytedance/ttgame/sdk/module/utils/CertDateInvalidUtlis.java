package com.bytedance.ttgame.sdk.module.utils;

/** Tells a TLS failure caused by a wrong device clock (certificate not yet or no longer valid) by its message. */
public class CertDateInvalidUtlis {
    public static boolean isCertDateInvalid(String message) {
        if (message == null) {
            return false;
        }
        String m = message.toLowerCase();
        return m.contains("certificate") && (m.contains("expired") || m.contains("not yet valid")
                || m.contains("notbefore") || m.contains("notafter"));
    }
}
