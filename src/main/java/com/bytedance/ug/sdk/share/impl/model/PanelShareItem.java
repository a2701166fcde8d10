/*
 * Share-panel button for one channel type: clicking it hands the content to ShareDispatcher and
 * reports the outcome, while its label and icon are resolved through a three-step fallback. An
 * explicit title or icon set on the base class wins, then values from ShareConfig for this panel
 * type, then built-in resources for copy-link, system, SMS and email. Other types end with an
 * empty label or with the config's non-positive icon id.
 */
package com.bytedance.ug.sdk.share.impl.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.PanelAction;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.ShareDispatcher;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

/**
 * 渠道按钮项
 */
public class PanelShareItem extends BaseShareItem {

    private SharePanelType panel;

    public PanelShareItem(SharePanelType panel) {
        this.panel = panel;
    }

    @Override
    public PanelAction getPanel() {
        return panel;
    }

    @Override
    public void share(Context context, View containerView, ShareContent2 shareContent2) {

        // Null content returns before dispatch, so neither tracking nor a cost report happens.
        if (shareContent2 == null) {
            return;
        }

        boolean isSuccess = ShareDispatcher.share(context, shareContent2);
        if (isSuccess) {
            ShareEventTracker.trackShare(shareContent2, ShareUtils.getEventParams(shareContent2));

            // Elapsed time is measured from ShareEventReporter.startTime; if that was set 1200 ms
            // earlier, 1200 is reported, with code 1 on success or code 3 on failure.
            ShareEventReporter.reportCost(1,
                    System.currentTimeMillis() - ShareEventReporter.startTime);
        } else {
            ShareEventReporter.reportCost(3,
                    System.currentTimeMillis() - ShareEventReporter.startTime);
        }

    }

    @Override
    public String getDisplayText() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }

        String text = ShareConfig.getInstance().getShareIconText(panel);

        // Built-in strings need the manager's context; without one the label stays an empty string
        // rather than null.
        if (TextUtils.isEmpty(text)) {
            text = "";
            if (ShareManager.getInstance().getContext() != null) {
                if (panel == SharePanelType.COPY_LINK) {
                    text = ShareManager.getInstance().getContext().getString(R.string.share_sdk_action_copy_url);
                } else if (panel == SharePanelType.SYSTEM) {
                    text = ShareManager.getInstance().getContext().getString(R.string.share_sdk_action_system_share);
                } else if (panel == SharePanelType.SMS) {
                    text = ShareManager.getInstance().getContext().getString(R.string.share_sdk_action_sms_share);
                } else if (panel == SharePanelType.EMAIL) {
                    text = ShareManager.getInstance().getContext().getString(R.string.share_sdk_action_email_share);
                }
            }

        }
        return text;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getIconResId() {
        if (iconResId > 0) {
            return iconResId;
        }

        int resId = ShareConfig.getInstance().getShareIconResource(panel);
        // A non-positive config id means none was set; if the panel type has no built-in drawable
        // either, that value (for example 0) is returned as is.
        if (resId <= 0) {
            if (panel == SharePanelType.COPY_LINK) {
                resId = R.drawable.share_sdk_share_icon_copylink;
            } else if (panel == SharePanelType.SYSTEM) {
                resId = R.drawable.share_sdk_share_icon_system;
            } else if (panel == SharePanelType.SMS) {
                resId = R.drawable.share_sdk_share_icon_sms;
            } else if (panel == SharePanelType.EMAIL) {
                resId = R.drawable.share_sdk_share_icon_email;
            }
        }

        return resId;
    }

    @Override
    public int getOrder() {
        // Every channel item reports the same order value, 0.
        return 0;
    }

}
