// Stand-in for the sign-in SDK's responses (outside code, not served): the answer of a user-info
// request (switching to or refreshing a signed-in user); aY holds the user's account info.
package com.bytedance.sdk.account.api.response;

public class aj extends ae {
    public ae aY;
}
