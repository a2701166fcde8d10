// Stand-in for the passport SDK (outside code, not served): the callback of an SMS code check,
// g(answer) on success, a(answer, code) on failure; the answer-typed methods hand on to the
// call-typed ones unless overridden.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.call.i;

public abstract class aa {
    public void g(i response) {
        g((b) response);
    }

    public void a(i response, int errorCode) {
        a((b) response, errorCode);
    }

    public void g(b response) {
    }

    public void a(b response, int errorCode) {
    }
}
