// Stand-in for the passport SDK (outside code, not served): the callback of an SMS code check,
// g(answer) on success, a(answer, code) on failure.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.b;

public abstract class aa {
    public abstract void g(b response);

    public abstract void a(b response, int errorCode);
}
