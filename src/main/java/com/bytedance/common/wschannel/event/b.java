package com.bytedance.common.wschannel.event;

/** The connection event as listeners receive it: a {@link WsStatusEvent}. */
public class b extends WsStatusEvent {
    public b(int channelId, WsConnectionState state) {
        super(channelId, state);
    }
}
