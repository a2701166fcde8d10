/*
 * Gson-mapped pair of a channel name and its link; the field zlink is filled from the JSON key
 * zlink_url, not from a key named zlink.
 */
package com.bytedance.ug.sdk.share.impl.network.model;

import com.google.gson.annotations.SerializedName;

public class ZlinkInfo {
    @SerializedName("channel")
    private String channel;
    @SerializedName("zlink_url")
    private String zlink;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getZlink() {
        return zlink;
    }

    public void setZlink(String zlink) {
        this.zlink = zlink;
    }
}
