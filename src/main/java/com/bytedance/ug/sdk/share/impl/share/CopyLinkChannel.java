/*
 * Copies the content's target URL, or its text when there is no URL, to the clipboard with an
 * empty label. It reports result code 10000 after copying, or 10002 and false when both are empty.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;

/** The copy-link channel: puts the link (else the text) on the clipboard. */
public class CopyLinkChannel extends BaseShareHandler {
    public CopyLinkChannel(Context context) {
        super(context);
    }

    @Override
    public boolean share(ShareContent2 shareContent) {
        this.shareContent = shareContent;
        // The link wins whenever it is non-empty. The text is only a fallback.
        String text = TextUtils.isEmpty(shareContent.getTargetUrl()) ? shareContent.getText() : shareContent.getTargetUrl();
        if (TextUtils.isEmpty(text)) {
            // The content is stored in shareContent before this check, so it is kept even when the
            // share fails.
            ShareResult.sendResult(10002, shareContent);
            return false;
        }
        ClipboardUtils.setClipboardText(context, "", text);
        ShareResult.sendResult(10000, shareContent);
        return true;
    }
}
