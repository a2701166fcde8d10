// Stand-in for the sign-in SDK's call layer (outside code, not served): the answer of an SMS code
// check; d (of every call answer) tells whether the code was right, e() gives the answer's data as JSON.
package com.bytedance.sdk.account.api.call;

public class i extends b {
    private final String data;

    public i(String data) {
        this.data = data;
    }

    public String e() {
        return data;
    }
}
