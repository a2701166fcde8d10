package com.bytedance.sync.interfaze;

import com.bytedance.common.wschannel.model.WsChannelMsg;

/** The host's websocket channel sync sends over. */
public interface WsChannel {
    boolean isConnect();

    void send(WsChannelMsg msg);

    void registerOnWsStatusChangedListener(q listener);
}
