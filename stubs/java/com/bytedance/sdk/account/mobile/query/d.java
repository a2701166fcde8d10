// Stand-in for the passport SDK (outside code, not served): the query of a password change by SMS
// code.
package com.bytedance.sdk.account.mobile.query;

public class d {
    public final String code;

    public d(String code) {
        this.code = code;
    }
}
