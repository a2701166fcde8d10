package com.bytedance.ug.sdk.share.impl.share.action;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.ImagePanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.ui.sharetoken.ShareTokenDialogController;

/**
 * A share as a token: shows the token dialog for the content's token; its copy button puts the
 * token text on the clipboard for the user to paste into the partner app.
 */
public final class TokenShareAction {
    private static final TokenShareAction INSTANCE = new TokenShareAction();

    private TokenShareAction() {
    }

    public static TokenShareAction getInstance() {
        return INSTANCE;
    }

    public boolean share(Context context, SharePanelType type, ShareContent2 content) {
        Activity activity = context instanceof Activity ? (Activity) context : ShareConfig.getInstance().getCurrentActivity();
        if (activity == null || content == null || content.getTokenInfo() == null) {
            return false;
        }
        ImagePanel dialog = ShareConfig.getInstance().getShareTokenDialog(activity);
        if (dialog == null) {
            return false;
        }
        ShareEventReporter.startTime = System.currentTimeMillis();
        new ShareTokenDialogController(activity, content, dialog).showDialog();
        return true;
    }
}
