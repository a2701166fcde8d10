// Stand-in for the video platform's open SDK (outside code, not served): the answer to a share
// (type 4), with the partner app's finer error code, and the share asked of the partner app.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public final class Share {
    private Share() {
    }

    /** A share of text, a link, an image or media (with hashtags and an anchor); the answer goes to callerLocalEntry. */
    public static class Request extends BaseReq {
        public String title;
        public String text;
        public String linkUrl;
        public String imageUrl;
        public String callerLocalEntry;
        public com.bytedance.sdk.open.aweme.base.MediaContent mMediaContent;
        public java.util.List<String> mHashTagList;
        public com.bytedance.sdk.open.aweme.base.AnchorObject mAnchorInfo;
        public com.bytedance.sdk.open.aweme.base.MicroAppInfo mMicroAppInfo;
        /** Handed back unchanged in the answer. */
        public String mState;

        @Override
        public int getType() {
            return 3;
        }
    }

    public static class Response extends BaseResp {
        public int subErrorCode;
        public String state;

        @Override
        public int getType() {
            return 4;
        }
    }
}
