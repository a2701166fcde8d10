// Stand-in for the sign-in SDK's callbacks (outside code, not served): the callback of a password
// re-check, g(answer) on success, a(answer, code) on failure.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.call.b;

public abstract class ao {
    public abstract void g(b response);

    public abstract void a(b response, int errorCode);
}
