/*
 * Share settings mapped by Gson: an enable flag, an app id, share keys as a Gson JsonObject, a
 * panel id, a dim amount kept as a String, and an int fbTimeout.
 */
package com.bytedance.ttgame.module.share.api.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TTShareConfig {

    @SerializedName("enable")
    public boolean enable;

    /**
     * Has no SerializedName, so Gson matches the JSON key "appId" by the field name.
     */
    public String appId;

    @SerializedName("share_keys")
    public JsonObject keys;

    @SerializedName("panelId")
    public String panelId;

    @SerializedName("dimAmount")
    public String dimAmount;

    @SerializedName("fbTimeout")
    public int fbTimeout;

    /**
     * Leaves out dimAmount and fbTimeout.
     */
    @Override
    public String toString() {
        return "TTShareConfig{" +
                "enable=" + enable +
                ", appId='" + appId + '\'' +
                ", panelId='" + panelId + '\'' +
                ", keys=" + keys +
                '}';
    }
}
