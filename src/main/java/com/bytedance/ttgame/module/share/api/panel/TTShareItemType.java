package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;

/**
 * The channels a share can go to. Each has a number and a channel name (its lower-case constant
 * name) that the game and the web pages use.
 */
public enum TTShareItemType implements TTPanelItemType {
    WX, WX_TIMELINE, QQ, QZONE, WEIBO, WEIBO_SG, DOUYIN, DOUYIN_IM, SYSTEM, IMAGE_SHARE,
    FACEBOOK, MESSENGER, INSTAGRAM, TWITTER, WHATSAPP, LINE, KAKAO, VK, TIKTOK;

    /** The channel's number as the game and the share bridges pass it: its position in this list. */
    public int getValue() {
        return ordinal();
    }

    /** The channel name of a type, or null for none. */
    public static String getChannel(TTShareItemType type) {
        return type == null ? null : type.name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The type a channel name stands for, or null when there is none. */
    public static TTShareItemType getShareItemType(String channel) {
        if (channel == null) {
            return null;
        }
        for (TTShareItemType type : values()) {
            if (type.name().equalsIgnoreCase(channel)) {
                return type;
            }
        }
        return null;
    }
}
