package com.bytedance.sync.interfaze;

/** Hears the websocket's connection events (name the game SDK uses). */
public interface q {
    void a(com.bytedance.common.wschannel.event.b status);
}
