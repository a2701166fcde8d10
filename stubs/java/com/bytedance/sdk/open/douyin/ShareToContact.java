// Stand-in for the video platform's open SDK (outside code, not served): a share to one of the user's contacts in the partner app (a link or media) and its answer
// (type 6; 20000 sent, 20013 cancelled).
package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

public final class ShareToContact {
    private ShareToContact() {
    }

    public static class Request extends BaseReq {
        public ContactHtmlObject htmlObject;
        public MediaContent mMediaContent;
        public String callerLocalEntry;

        public Request() {
        }

        /** A request as the partner app reads it from a bundle: the link and the caller's entry. */
        public Request(Bundle bundle) {
            callerLocalEntry = bundle.getString("douyin_caller_entry");
            String html = bundle.getString("douyin_html");
            if (html != null) {
                htmlObject = new ContactHtmlObject();
                htmlObject.setHtml(html);
                htmlObject.setTitle(bundle.getString("douyin_title"));
            }
        }

        /** A share to a contact carries a link or media. */
        public boolean checkArgs() {
            return (htmlObject != null && htmlObject.getHtml() != null) || mMediaContent != null;
        }

        @Override
        public int getType() {
            return 5;
        }
    }

    public static class Response extends BaseResp {
        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 6;
        }
    }
}
