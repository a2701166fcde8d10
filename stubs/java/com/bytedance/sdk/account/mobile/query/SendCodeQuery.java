// Stand-in for the passport SDK (outside code, not served): an SMS code request.
package com.bytedance.sdk.account.mobile.query;

public class SendCodeQuery extends MobileQuery {
    public SendCodeQuery(String mobile) {
        super(mobile);
    }
}
