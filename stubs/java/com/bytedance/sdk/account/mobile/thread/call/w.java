// Stand-in for the passport SDK (outside code, not served): the callback of setting a password;
// one method receives the answer, successful (d) or not.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.f;

public abstract class w {
    public abstract void a(f<com.bytedance.sdk.account.mobile.thread.aa.a_2> response);
}
