// Stand-in for the video platform's open SDK (outside code, not served): a jump into the partner
// app (1 a user's profile, 2 a chat with a user, 3 the video manager) and its answer (type 10).
package com.bytedance.sdk.open.aweme.commonability;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public final class CommonAbility {
    private CommonAbility() {
    }

    public static class Request extends BaseReq {
        public int commonType;
        public String fromOpenId;
        public String toOpenId;
        public String enterFrom;
        public String callerLocalEntry;

        @Override
        public int getType() {
            return 9;
        }
    }

    public static class Response extends BaseResp {
        public int commonType;

        @Override
        public int getType() {
            return 10;
        }
    }
}
