// Stand-in for the sign-in SDK's responses (outside code, not served): an answer holding a user.
package com.bytedance.sdk.account.api.response;

public class ae extends com.bytedance.sdk.account.api.call.b {
    public com.bytedance.sdk.account.user.c bg;
}
