// Stand-in for the passport SDK (outside code, not served): the callback of a mobile bind; the
// answer-typed methods e/a hand on to the call-typed g/a unless overridden.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.call.f;

public abstract class o {
    /** Success. */
    public void e(f<com.bytedance.sdk.account.mobile.query.s> response) {
        g(response);
    }

    /** Failure with its error code. */
    public void a(f<com.bytedance.sdk.account.mobile.query.s> response, int errorCode) {
        a((b) response, errorCode);
    }

    public void g(b response) {
    }

    public void a(b response, int errorCode) {
    }
}
