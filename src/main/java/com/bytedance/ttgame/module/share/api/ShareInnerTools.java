package com.bytedance.ttgame.module.share.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Turns a share library result code into the GSDKError the game gets: 10000 is success, anything
 * else is the share failure -419999 that keeps the library's code and detail.
 */
public class ShareInnerTools {
    public static final int SHARE_SUCCESS = 10000;

    public static GSDKError convertCode(int shareCode, String message, String detail) {
        if (shareCode == SHARE_SUCCESS) {
            return new GSDKError(0, "success");
        }
        return new GSDKError(-419999, message == null ? "share fail" : message, shareCode,
                detail == null ? "" : detail);
    }
}
