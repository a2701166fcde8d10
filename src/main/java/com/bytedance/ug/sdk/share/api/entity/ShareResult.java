package com.bytedance.ug.sdk.share.api.entity;

import android.os.Bundle;

import com.bytedance.ug.sdk.share.api.panel.SharePanelType;

/**
 * The outcome of a share on one channel: status 10000 shared, 10001 cancelled, 10002 failed, with
 * the channel app's own codes beside it.
 */
public class ShareResult {
    public int status;
    public final SharePanelType channelType;
    public int errorCode;
    public int subErrorCode;
    public String errorMsg;
    public String detailErrorMsg;
    public Bundle extras;
    public int detailErrorCode;
    public Bundle extraBundle;
    public String transaction;

    public ShareResult(int status, SharePanelType channelType) {
        this.status = status;
        this.channelType = channelType;
    }

    /** Tells the content's callback how its share ended (10000 success, 10001 cancel, others failed). */
    public static void sendResult(int status, ShareContent2 content) {
        if (content == null || content.getEventCallback() == null) {
            return;
        }
        content.getEventCallback().onResult(new ShareResult(status, content.getPanelType()));
    }

    public static void report(int status, ShareContent2 content) {
        sendResult(status, content);
    }

    public static void notifyResult(int status, ShareContent2 content) {
        sendResult(status, content);
    }
}
