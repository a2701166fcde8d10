package com.bytedance.ug.sdk.share.api.panel;

import java.util.Locale;

/**
 * The share channels of the panel. A channel's name is its constant in lower case; the game's
 * channel names "wechat", "moments" and "sys_share" stand for WX, WX_TIMELINE and SYSTEM.
 */
public enum SharePanelType implements PanelAction {
    WX, WX_TIMELINE, QQ, QZONE, WEIBO, WEIBO_SG, DOUYIN, DOUYIN_IM, SYSTEM, SMS, EMAIL, COPY_LINK, IMAGE_SHARE, LONG_IMAGE,
    FACEBOOK, MESSENGER, INSTAGRAM, TWITTER, WHATSAPP, LINE, KAKAO, VK, TIKTOK;

    /** The channel a name stands for, or null for none. */
    public static SharePanelType fromChannel(String channel) {
        if (channel == null) {
            return null;
        }
        if (channel.equals("wechat") || channel.equals("moments") || channel.equals("sys_share")) {
            return channel.equals("wechat") ? WX : channel.equals("moments") ? WX_TIMELINE : SYSTEM;
        }
        for (SharePanelType type : values()) {
            if (type.name().equalsIgnoreCase(channel)) {
                return type;
            }
        }
        return null;
    }

    /** The name of a channel, or null for none. */
    public static String getChannelName(SharePanelType type) {
        return type == null ? null : type.name().toLowerCase(Locale.ROOT);
    }

    /** The partner app a channel needs installed, or null. */
    public static String getPackageName(SharePanelType type) {
        if (type == WX || type == WX_TIMELINE) {
            return "com.tencent.mm";
        }
        if (type == QQ || type == QZONE) {
            return "com.tencent.mobileqq";
        }
        if (type == WEIBO) {
            return "com.sina.weibo";
        }
        if (type == DOUYIN || type == DOUYIN_IM) {
            return "com.ss.android.ugc.aweme";
        }
        return null;
    }
}
