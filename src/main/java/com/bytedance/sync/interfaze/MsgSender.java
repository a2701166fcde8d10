package com.bytedance.sync.interfaze;

import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.protocal.BsyncProtocol;

/** Sends protocol frames to the server (over the websocket or HTTP). */
public interface MsgSender {
    void send(BsyncProtocol msg, boolean canFallback);

    void send(SendRequest request);

    /** True while data frames wait to be sent. */
    boolean hasPendingData();

    /** True while the transport is connected; senders that can't tell say false. */
    default boolean isConnected() {
        return false;
    }
}
