package com.ss.android.bytedcert.net;

/**
 * The answer of a verification: c whether it passed, d and e the error code and message, g its
 * detail, f the server's raw answer.
 */
public class VerifyResult {
    public boolean c;
    public int d;
    public String e;
    public String g;
    public Object f;

    public VerifyResult(boolean success, int errorCode, String errorMsg, String detail, Object raw) {
        c = success;
        d = errorCode;
        e = errorMsg;
        g = detail;
        f = raw;
    }
}
