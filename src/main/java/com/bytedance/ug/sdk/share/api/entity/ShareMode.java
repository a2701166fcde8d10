package com.bytedance.ug.sdk.share.api.entity;

/**
 * How a channel is reached: through its SDK, or by token, video, image token or the system's
 * share components. The strings are the game side's strategy names.
 */
public enum ShareMode {
    NORMAL("sdk"), SHARE_WITH_VIDEO("video"), SHARE_WITH_IMAGE_TOKEN("image"), SHARE_WITH_TOKEN("token"),
    SHARE_WITH_COMPONET_OPTIMIZE("sys_opt"), SHARE_WITH_COMPONENT("sys");

    private final String strategy;

    ShareMode(String strategy) {
        this.strategy = strategy;
    }

    /** The mode for a strategy name; an unknown name gives null. */
    public static ShareMode fromString(String strategy) {
        for (ShareMode mode : values()) {
            if (mode.strategy.equals(strategy)) {
                return mode;
            }
        }
        return null;
    }
}
