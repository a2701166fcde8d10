// Stand-in for the passport SDK (outside code, not served): a passport sign-in handed to a login
// platform (PlatformLoginAdapter.startLoginWith) to log in to the game with.
package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.user.c;

public class AccountCallbackHandler extends ApiResponse {
    /** A bind refused for a conflict (1030): the token that confirms it, and what to ask the user. */
    public String conflictToken;
    public String conflictTitle;
    public String conflictDescription;

    public AccountCallbackHandler(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public c getUserInfo() {
        return aY;
    }

    public void setUserInfo(c userInfo) {
        aY = userInfo;
    }
}
