// Stand-in for the passport SDK (outside code, not served): a sign-in with a password.
package com.bytedance.sdk.account.mobile.query;

public class PasswordLoginQuery extends MobileQuery {
    public PasswordLoginQuery(String mobile) {
        super(mobile);
    }
}
