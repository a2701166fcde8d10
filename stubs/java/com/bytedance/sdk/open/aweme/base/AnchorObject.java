// Stand-in for the video platform's open SDK (outside code, not served): the game anchor a shared
// video carries.
package com.bytedance.sdk.open.aweme.base;

public class AnchorObject {
    public int anchorBusinessType;
    public String anchorTitle;
    public String anchorIconUrl;
    public String anchorContent;

    public void setAnchorBusinessType(int anchorBusinessType) {
        this.anchorBusinessType = anchorBusinessType;
    }

    public void setAnchorTitle(String anchorTitle) {
        this.anchorTitle = anchorTitle;
    }

    public void setAnchorIconUrl(String anchorIconUrl) {
        this.anchorIconUrl = anchorIconUrl;
    }

    public void setAnchorContent(String anchorContent) {
        this.anchorContent = anchorContent;
    }
}
