// Stand-in for the sign-in SDK (outside code, not served): its account manager - b(mobile,
// password, captcha, callback) re-checks a password of the signed-in user (risk control).
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.callback.ao;

public interface m {
    void b(String mobile, String password, String captcha, ao callback);
}
