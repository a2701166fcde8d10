/*
 * Adapts the game SDK's listener q: its a(status) callback is forwarded to onWsStatusChanged, so
 * implementers write only that method.
 */
package com.bytedance.sync.interfaze;

import com.bytedance.common.wschannel.event.WsStatusEvent;

/** Hears the websocket's connection state. */
public interface ReactHostDelegate extends q {
    void onWsStatusChanged(WsStatusEvent event);

    @Override
    default void a(com.bytedance.common.wschannel.event.b status) {
        onWsStatusChanged(status);
    }
}
