// Stand-in for the passport SDK's platform layer (outside code, not served): an authorization
// error that also carries the platform's numeric code (n).
package com.bytedance.sdk.account.platform.base;

public class i extends c {
    public int n;
}
