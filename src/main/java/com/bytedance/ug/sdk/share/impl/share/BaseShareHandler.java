package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;

/** A channel handler that shares through the context it was made with. */
public abstract class BaseShareHandler implements ShareChannelHandler {
    protected Context context;
    protected ShareContent2 shareContent;

    public BaseShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean isReady() {
        return context != null;
    }

    @Override
    public String getChannelName() {
        return getClass().getSimpleName();
    }

    /** A channel that shares in canShare (image, long image) has no step of its own here. */
    @Override
    public boolean share(ShareContent2 shareContent) {
        return false;
    }

    @Override
    public boolean canShare(ShareContent2 shareContent) {
        return isReady() && share(shareContent);
    }
}
