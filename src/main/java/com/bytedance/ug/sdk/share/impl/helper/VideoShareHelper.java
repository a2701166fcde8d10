/*
 * Decides how a video share starts. The first several requests show a guide dialog, counted in
 * shared preferences against ShareConfig's configured limit. Once the count reaches that limit,
 * handling passes to VideoShareHelper2. The boolean result tells the caller whether one of these
 * paths took over the share.
 */
package com.bytedance.ug.sdk.share.impl.helper;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.ui.VideoPanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.video.VideoShareDialogHelper;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefUtils;

public class VideoShareHelper {

    public VideoShareHelper() {
    }

    public boolean shouldShowVideoShare(ShareContent2 shareContent) {
        if (shareContent == null) {
            return false;
        }

        //弹起引导弹窗
        return showVideoShareDialog(shareContent);
    }

    private boolean showVideoShareDialog(ShareContent2 shareContent) {
        Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }

        // For example, with a limit of 2 the stored counts 0 and 1 show the guide and store 1 and
        // 2, and the third call delegates. The count is stored before the panel lookup, so a call
        // that returns false for lack of a panel still uses up one showing.
        int times = SharedPrefUtils.getInstance().getInt("show_share_video_share_dialog", 0);
        if (times >= ShareConfig.getInstance().getSaveVideoShareDialogTimes()) {
            return new VideoShareHelper2().handleVideoShare(shareContent);
        } else {
            //记录次数并显示引导弹窗
            SharedPrefUtils.getInstance().putInt("show_share_video_share_dialog", times + 1);
            VideoPanel videoPanel = shareContent.getVideoPanel();
            if (videoPanel == null) {
                videoPanel = ShareConfig.getInstance().getVideoGuideDialog(activity);
                if (videoPanel == null) {
                    return false;
                }
            }
            // The return value true means the guide dialog was shown and now owns the share flow.
            new VideoShareDialogHelper(activity, shareContent, videoPanel).showDialog();
            return true;
        }
    }

}
