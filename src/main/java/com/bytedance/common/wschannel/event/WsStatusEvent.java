/*
 * Pairs a channel id with the connection state it reached; immutable, and toString prints both.
 */
package com.bytedance.common.wschannel.event;

/** A channel's connection state changed. */
public class WsStatusEvent {
    public final int channelId;
    public final WsConnectionState state;

    public WsStatusEvent(int channelId, WsConnectionState state) {
        this.channelId = channelId;
        this.state = state;
    }

    @Override
    public String toString() {
        return "WsStatusEvent{channelId=" + channelId + ", state=" + state + "}";
    }
}
