package com.bytedance.ug.sdk.share.api.entity;

/** How a video share goes: without downloading the video, or straight to the channel without the dialog. */
public class VideoShareOptions {
    private boolean disableDownload;
    private boolean skipShareDialog;

    public boolean isDisableDownload() {
        return disableDownload;
    }

    public boolean isSkipShareDialog() {
        return skipShareDialog;
    }
}
