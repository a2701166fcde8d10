// Stand-in for the video platform's open SDK (outside code, not served): opening the partner app's
// camera to record a video for the game (hashtags, a state and an anchor travel along), and its
// answer (type 8; 20000 published, 20013 cancelled) with the state given back.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public final class OpenRecord {
    private OpenRecord() {
    }

    public static class Request extends BaseReq {
        public String callerLocalEntry;
        public ArrayList<String> mHashTagList;
        public String mState;
        public AnchorObject mAnchorInfo;

        public Request() {
        }

        /** A request as the partner app reads it from a bundle. */
        public Request(Bundle bundle) {
            callerLocalEntry = bundle.getString("douyin_caller_entry");
            mHashTagList = bundle.getStringArrayList("douyin_hashtags");
            mState = bundle.getString(BaseResp.KEY_STATE);
        }

        public boolean checkArgs() {
            return callerLocalEntry != null;
        }

        @Override
        public int getType() {
            return 7;
        }
    }

    public static class Response extends BaseResp {
        public String state;

        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
            state = bundle.getString(KEY_STATE);
        }

        @Override
        public int getType() {
            return 8;
        }
    }
}
