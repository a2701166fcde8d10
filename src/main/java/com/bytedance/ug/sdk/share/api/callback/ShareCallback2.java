package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareStatus;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenType;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;

/**
 * Takes the outcome of a share and the events on the way to it.
 */
public interface ShareCallback2 {
    void onShareResultEvent(ShareResult result);

    /** A channel's answer: its raw code and extras stand for the detail code and bundle. */
    default void onResult(ShareResult result) {
        if (result.detailErrorCode == 0) {
            result.detailErrorCode = result.errorCode;
        }
        if (result.extraBundle == null) {
            result.extraBundle = result.extras;
        }
        onShareResultEvent(result);
    }

    /** A partner app's answer (the WeChat entry's name for onResult). */
    default void onShareResult(ShareResult result) {
        onResult(result);
    }

    default void onPermissionGrantedEvent(PermissionType type, ShareContent2 content, String scene) {
    }

    default void onDownloadEvent(ShareStatus status, String scene, ShareContent2 content) {
    }

    /** A file download for the share (the video helpers' name for onDownloadEvent). */
    default void onEvent(ShareStatus status, String url, ShareContent2 content) {
        onDownloadEvent(status, url, content);
    }

    default void onTokenDialogEvent(ShareTokenType tokenType, ShareEventType eventType,
                                    ShareContentType contentType, ShareContent2 content) {
    }

    default void onGetShareInfoFailed(int code, String message) {
    }

    default void onGetShareInfoSuccess(GetShareInfoResponse response) {
    }

    default void onChannelClick(SharePanelType panelType) {
    }
}
