package com.bytedance.ug.sdk.share.impl.network.model;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareMode;
import com.bytedance.ug.sdk.share.api.entity.ShareTokenInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The share server's content for one channel: texts, link and image that replace the game's, the
 * way to share (a strategy such as "token") and the token.
 */
public class ShareInfo {
    @SerializedName("channel")
    private String channel;
    @SerializedName("share_id")
    private String shareId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("strategy")
    private String strategy;
    @SerializedName("token_info")
    private ShareTokenInfo tokenInfo;

    public String getChannel() {
        return channel;
    }

    /** The content with this info's texts, link, image, strategy and token in place of its own. */
    public static ShareContent2 applyToShareModel(ShareInfo info, ShareContent2 content) {
        if (info == null || content == null) {
            return content;
        }
        if (!TextUtils.isEmpty(info.title)) {
            content.setTitle(info.title);
        }
        if (!TextUtils.isEmpty(info.description)) {
            content.setText(info.description);
        }
        if (!TextUtils.isEmpty(info.targetUrl)) {
            content.setTargetUrl(info.targetUrl);
        }
        if (!TextUtils.isEmpty(info.imageUrl)) {
            content.setImageUrl(info.imageUrl);
        }
        if (!TextUtils.isEmpty(info.shareId)) {
            content.setShareId(info.shareId);
        }
        ShareMode mode = ShareMode.fromString(info.strategy);
        if (mode != null) {
            content.setShareMode(mode);
        }
        return applyTokenToShareModel(info, content);
    }

    /** The content with this info's token. */
    public static ShareContent2 applyTokenToShareModel(ShareInfo info, ShareContent2 content) {
        if (info != null && content != null && info.tokenInfo != null) {
            content.setTokenInfo(info.tokenInfo);
        }
        return content;
    }
}
