// Stand-in for the sign-in SDK's callbacks (outside code, not served): the callback of the partner
// app's one-click check, g(answer) on success, a(answer, code) on failure.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.call.b;

public abstract class h {
    public abstract void g(b response);

    public abstract void a(b response, int errorCode);
}
