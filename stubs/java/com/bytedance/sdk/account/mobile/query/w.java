// Stand-in for the passport SDK (outside code, not served): the query of an SMS code request; p is
// the raw answer.
package com.bytedance.sdk.account.mobile.query;

public class w {
    public final String mobile;
    public String p;

    public w(String mobile) {
        this.mobile = mobile;
    }
}
