package com.bytedance.ttgame.module.share.api.entity;

import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * Outcome of a share: the error (code 0 on success), the channel it went to, and what the channel
 * reported back.
 */
public class TTShareResult {
    public GSDKError error;
    public TTShareItemType shareType;
    public int detailErrorCode;
    /** The channel app's extras; left out of the JSON the game gets. */
    public transient Bundle extraBundle;
    public String transaction;

    public TTShareResult(GSDKError error, TTShareItemType shareType) {
        this.error = error;
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        return "TTShareResult{error=" + error + ", shareType=" + shareType + ", detailErrorCode=" + detailErrorCode
                + ", transaction='" + transaction + "'}";
    }
}
