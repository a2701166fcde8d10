package com.bytedance.ug.sdk.share.impl.share.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

/** A video share: hands the saved video file to the partner app (the video download helpers are not built). */
public final class VideoShareAction {
    private static final VideoShareAction INSTANCE = new VideoShareAction();

    private VideoShareAction() {
    }

    public static VideoShareAction getInstance() {
        return INSTANCE;
    }

    public boolean share(ShareContent2 content) {
        if (content == null || TextUtils.isEmpty(content.getVideoPath()) || ShareManager.getInstance().getContext() == null) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(content.getVideoPath()));
        String pkg = SharePanelType.getPackageName(content.getPanelType());
        if (pkg != null) {
            send.setPackage(pkg);
        }
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ShareManager.getInstance().getContext().startActivity(send);
        } catch (Exception e) {
            return false;
        }
        ShareResult.sendResult(10000, content);
        return true;
    }
}
