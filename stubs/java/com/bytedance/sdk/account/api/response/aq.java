// Stand-in for the sign-in SDK's responses (outside code, not served): the answer of a password
// re-check; d tells whether the password was right.
package com.bytedance.sdk.account.api.response;

public class aq extends com.bytedance.sdk.account.api.call.b {
    public boolean d;
}
