package com.bytedance.ug.sdk.share.impl.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's share info for a panel: status (0 is success), tips, one share info per channel.
 */
public class GetShareInfoResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("tips")
    private String tips;
    @SerializedName("data")
    private List<ShareInfo> shareInfoList;

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public List<ShareInfo> getShareInfoList() {
        return shareInfoList;
    }
}
