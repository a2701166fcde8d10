// Stand-in for the sign-in SDK (outside code, not served): its user API - a(userId, callback)
// switches to a signed-in user and answers with the user's account info.
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.callback.ah;

public interface l {
    void a(String userId, ah callback);
}
