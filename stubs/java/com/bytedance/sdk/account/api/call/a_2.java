// Stand-in for the passport SDK's call layer (outside code, not served): the callback of a plain
// passport request (path and parameters); it receives the answer, successful or not.
package com.bytedance.sdk.account.api.call;

public abstract class a_2 {
    /** The answer of the request. */
    public abstract void a(b call);
}
