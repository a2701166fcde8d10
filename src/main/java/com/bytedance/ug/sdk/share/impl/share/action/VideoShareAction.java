package com.bytedance.ug.sdk.share.impl.share.action;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.impl.helper.VideoShareHelper;

/**
 * A video share: the video guide dialog first (VideoShareHelper), then the video is saved to the
 * gallery and the partner app opened for the user to share it there.
 */
public final class VideoShareAction {
    private static final VideoShareAction INSTANCE = new VideoShareAction();

    private VideoShareAction() {
    }

    public static VideoShareAction getInstance() {
        return INSTANCE;
    }

    public boolean share(ShareContent2 content) {
        return new VideoShareHelper().shouldShowVideoShare(content);
    }
}
