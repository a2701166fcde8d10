/*
 * Builds a SEND intent, or SEND_MULTIPLE when images are given, with the title as subject and
 * ShareUtils' share text as body. For SYSTEM, or a type with no package, the intent is wrapped in
 * a chooser; otherwise it is sent straight to the partner's package. Result 10000 is reported only
 * after startActivity succeeds, and a null context or content returns false with no result
 * reported.
 */
package com.bytedance.ug.sdk.share.impl.share.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.util.ArrayList;

/**
 * Shares through the system's share sheet: to any app (SYSTEM) or, for a partner channel, to that
 * partner app's package. Opening the sheet counts as shared.
 */
public final class PanelShareAction {
    private PanelShareAction() {
    }

    public static boolean share(Context context, SharePanelType type, ShareContent2 content) {
        return share(context, type, content, null);
    }

    /** The same, with the images the app shows beside the text. */
    public static boolean share(Context context, SharePanelType type, ShareContent2 content, ArrayList<Uri> images) {
        if (context == null || content == null) {
            return false;
        }
        // An empty image list is treated the same as null, giving a text/plain share.
        boolean withImages = images != null && !images.isEmpty();
        Intent send = new Intent(withImages ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                .setType(withImages ? "image/*" : "text/plain");
        if (withImages) {
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
            // The receiving app is granted read access to the image content URIs, because it
            // cannot open them without that.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, ShareUtils.getShareText(content));
        String pkg = SharePanelType.getPackageName(type);
        Intent intent = send;
        // SYSTEM always opens the chooser, even when it has a package; any other type does so only
        // when it has no package.
        if (type != SharePanelType.SYSTEM && !TextUtils.isEmpty(pkg)) {
            send.setPackage(pkg);
        } else {
            intent = Intent.createChooser(send, content.getTitle());
        }
        // The flag goes on whichever intent is started, either the chooser or the targeted send,
        // so that a non-activity context can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed start, such as when the partner app is not installed, returns false without
            // sending any result.
            return false;
        }
        ShareResult.sendResult(10000, content);
        return true;
    }
}
