package com.bytedance.sync.interfaze;

/** {@link WsChannel} under the name the game SDK uses. */
public interface p extends WsChannel {
}
