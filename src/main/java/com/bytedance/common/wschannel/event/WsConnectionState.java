package com.bytedance.common.wschannel.event;

/** Where a channel's connection stands. */
public enum WsConnectionState {
    CONNECTING,
    CONNECTED,
    CONNECT_FAILED,
    CONNECT_CLOSED
}
