// Stand-in for the passport SDK (outside code, not served): a one-tap sign-in with a carrier token.
package com.bytedance.sdk.account.mobile.query;

public class QuickLoginQuery extends MobileQuery {
    public QuickLoginQuery(String mobile) {
        super(mobile);
    }
}
