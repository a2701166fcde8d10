package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;

/**
 * The channels a share can go to. Each has a number and a channel name that the game and the web
 * pages use: its lower-case constant name, but "wechat", "moments" and "sys_share" for WX,
 * WX_TIMELINE and SYSTEM, the names the share service checks.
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
        if (type == null) {
            return null;
        }
        switch (type) {
            case WX:
                return "wechat";
            case WX_TIMELINE:
                return "moments";
            case SYSTEM:
                return "sys_share";
            default:
                return type.name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** The type a channel name stands for, or null when there is none. */
    public static TTShareItemType getShareItemType(String channel) {
        if (channel == null) {
            return null;
        }
        for (TTShareItemType type : values()) {
            if (type.name().equalsIgnoreCase(channel) || channel.equals(getChannel(type))) {
                return type;
            }
        }
        return null;
    }
}
