package com.bytedance.ug.sdk.share.impl.share.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

/**
 * Shares through the system's share sheet: to any app (SYSTEM) or, for a partner channel, to that
 * partner app's package. Opening the sheet counts as shared.
 */
public final class PanelShareAction {
    private PanelShareAction() {
    }

    public static boolean share(Context context, SharePanelType type, ShareContent2 content) {
        if (context == null || content == null) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, ShareUtils.getShareText(content));
        String pkg = SharePanelType.getPackageName(type);
        Intent intent = send;
        if (type != SharePanelType.SYSTEM && !TextUtils.isEmpty(pkg)) {
            send.setPackage(pkg);
        } else {
            intent = Intent.createChooser(send, content.getTitle());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        ShareResult.sendResult(10000, content);
        return true;
    }
}
