/*
 * Contract for one share channel: it reports readiness and its name, checks whether content can be
 * shared, then shares it.
 */
package com.bytedance.ug.sdk.share.impl.share.api;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

public interface ShareChannelHandler {

    boolean isReady();

    /**
     * ShareChannelName
     */
    String getChannelName();

    /**
     * 是否能够分享
     */
    boolean canShare(ShareContent2 shareContent);

    /**
     * 执行分享
     */
    boolean share(ShareContent2 shareContent);
}
