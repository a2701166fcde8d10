package com.bytedance.ug.sdk.share.image.utils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.constant.ShareConfigKeys;

/**
 * The image share's switches from the share config: saving the image at once without the preview
 * dialog, and sending an image token's image straight to WeChat or QQ.
 */
public final class ShareImageConfig {
    private ShareImageConfig() {
    }

    public static boolean isEnabled() {
        return Boolean.TRUE.equals(ShareConfig.getInstance().getConfigValue(ShareConfigKeys.HIDE_SAVE_IMAGE_PREVIEW_DIALOG, false));
    }

    public static boolean isDirectShareEnabled() {
        return Boolean.TRUE.equals(ShareConfig.getInstance().getConfigValue(ShareConfigKeys.OPT_IMAGE_TOKEN_SHARE, false));
    }
}
