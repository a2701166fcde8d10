// Stand-in for the sign-in SDK's call layer (outside code, not served): the answer of an account
// call, with the error fields (g, h, i, j) of every call answer.
package com.bytedance.sdk.account.api.call;

public class b extends BaseApiResponse {
    /** Whether the call succeeded. */
    public boolean d;

    public b() {
        super(false, 0);
    }
}
