// Stand-in for the passport SDK's call layer (outside code, not served): the answer of a mobile
// account call with the query it answers (aX).
package com.bytedance.sdk.account.api.call;

public class f<T> extends b {
    public T aX;

    public f(T query) {
        this.aX = query;
    }
}
