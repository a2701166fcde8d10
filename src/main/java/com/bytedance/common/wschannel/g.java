package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.WsChannelMsg;

/** An open channel. */
public interface g {
    /** Applies a new configuration: reconnects with it. */
    void a(b config);

    /** Sends a frame; callback (may be null) learns whether it went out. */
    void a(WsChannelMsg msg, e callback);

    /** Closes the channel. */
    void b();

    /** True while connected. */
    boolean c();
}
