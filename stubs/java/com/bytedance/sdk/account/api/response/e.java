// Stand-in for the sign-in SDK's responses (outside code, not served): the answer of the partner
// app's one-click check; aX tells whether the partner app can sign the user in with one click.
package com.bytedance.sdk.account.api.response;

public class e extends com.bytedance.sdk.account.api.call.b {
    public boolean aX;
}
