package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Context;

/** A partner channel's module: its share handler and, for apps that answer by activity result, that handler. */
public interface ChannelProvider {
    ShareChannelHandler getChannel(Context context);

    ActivityResultHandler2 getChannelHandler();
}
