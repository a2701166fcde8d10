package com.bytedance.ug.sdk.share.api.panel;

/**
 * The share channels of the panel.
 */
public enum SharePanelType {
    WX, WX_TIMELINE, QQ, QZONE, WEIBO, WEIBO_SG, DOUYIN, DOUYIN_IM, SYSTEM, SMS, EMAIL, COPY_LINK, IMAGE_SHARE, LONG_IMAGE
}
