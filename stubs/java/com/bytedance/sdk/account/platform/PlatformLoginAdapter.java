// Stand-in for the passport SDK (outside code, not served): a login platform that takes a
// passport sign-in made elsewhere (mobile code, password, one-tap) and logs in with it.
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;

public interface PlatformLoginAdapter {
    void startLoginWith(AccountCallbackHandler handler);
}
