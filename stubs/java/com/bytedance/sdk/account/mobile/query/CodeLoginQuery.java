// Stand-in for the passport SDK (outside code, not served): a sign-in with an SMS code.
package com.bytedance.sdk.account.mobile.query;

public class CodeLoginQuery extends MobileQuery {
    public CodeLoginQuery(String mobile) {
        super(mobile);
    }
}
