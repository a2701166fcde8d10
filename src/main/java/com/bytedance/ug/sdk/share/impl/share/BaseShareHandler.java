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

    @Override
    public boolean canShare(ShareContent2 shareContent) {
        return isReady() && share(shareContent);
    }
}
