// Stand-in for the passport SDK (outside code, not served): what a mobile account call asked and
// got: the signed-in user and the host's raw answer.
package com.bytedance.sdk.account.mobile.query;

import com.bytedance.sdk.account.user.c;

public class MobileQuery {
    public final String mobile;
    public c userInfo;
    public String rawResult;

    public MobileQuery(String mobile) {
        this.mobile = mobile;
    }
}
