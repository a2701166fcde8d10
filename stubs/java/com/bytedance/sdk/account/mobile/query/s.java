// Stand-in for the passport SDK (outside code, not served): the query of a mobile bind; f is the
// user the mobile was bound to.
package com.bytedance.sdk.account.mobile.query;

public class s {
    public final String mobile;
    public com.bytedance.sdk.account.user.c f;

    public s(String mobile) {
        this.mobile = mobile;
    }
}
