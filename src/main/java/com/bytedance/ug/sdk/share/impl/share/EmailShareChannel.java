/*
 * Starts a mail compose activity holding the content's title and share text. If the activity
 * starts, it reports result 10000 and returns true; if starting it throws, it reports 10002 and
 * returns false.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

/** The e-mail channel: opens the mail app with the title as subject and text and link as body. */
public class EmailShareChannel extends BaseShareHandler {
    public EmailShareChannel(Context context) {
        super(context);
    }

    @Override
    public boolean share(ShareContent2 shareContent) {
        this.shareContent = shareContent;
        // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle mail,
        // leaving the recipient empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, ShareUtils.getShareText(shareContent));
        // NEW_TASK is needed because the context may not be an activity, and starting an activity
        // from one without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            ShareResult.sendResult(10000, shareContent);
            return true;
        } catch (Exception e) {
            ShareResult.sendResult(10002, shareContent);
            return false;
        }
    }
}
