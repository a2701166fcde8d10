// Stand-in for the sign-in SDK's callbacks (outside code, not served): the callback of a user-info
// request. Callers override either the answer-typed methods or the call-typed ones; the
// answer-typed ones hand on to the call-typed ones.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.response.aj;

public abstract class ah {
    /** Success. */
    public void g(aj response) {
        g((b) response);
    }

    /** Failure with its error code. */
    public void a(aj response, int errorCode) {
        a((b) response, errorCode);
    }

    public void g(b response) {
    }

    public void a(b response, int errorCode) {
    }
}
