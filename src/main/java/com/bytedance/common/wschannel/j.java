package com.bytedance.common.wschannel;

import android.content.Context;

/** Opens channels. */
public final class j {
    private j() {
    }

    /** Opens (connects) a channel with config; listener gets its frames and connection events. */
    public static g a(Context context, b config, com.bytedance.common.wschannel.app.b listener) {
        WsChannelImpl channel = new WsChannelImpl(listener);
        channel.a(config);
        return channel;
    }
}
