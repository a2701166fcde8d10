package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Context;

/** A partner channel's module: its share handler and, for apps that answer by activity result, that handler. */
public interface ChannelProvider {
    ShareChannelHandler getChannel(Context context);

    ActivityResultHandler2 getChannelHandler();

    default int getChannelIcon() {
        return 0;
    }

    default String getChannelName() {
        return null;
    }

    /** Whether the panel leaves the channel out (its app is not installed). */
    default boolean needFiltered() {
        return false;
    }

    default String getPackageName() {
        return null;
    }
}
