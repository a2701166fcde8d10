// Stand-in for the video platform's open SDK (outside code, not served): a request to the partner
// app.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
