/*
 * Batch of protocol messages with flags for transport choice and fallback.
 */
package com.bytedance.sync.model;

import com.bytedance.sync.protocal.BsyncProtocol;

import java.util.List;

public class SendRequest {
    public boolean canFallback;
    public boolean forceHttp;
    public List<BsyncProtocol> msgs;
}
