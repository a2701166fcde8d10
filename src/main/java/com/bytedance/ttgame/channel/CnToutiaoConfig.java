/*
 * Gson-mapped channel settings: each field takes the JSON key named in its SerializedName, and
 * absent keys leave null or false.
 */
package com.bytedance.ttgame.channel;

import com.google.gson.annotations.SerializedName;

public class CnToutiaoConfig {

    @SerializedName("app_id")
    public String appId;

    @SerializedName("is_debug")
    public boolean mIsDebug;

    @SerializedName("is_sandbox")
    public boolean mIsSandBox;
    
    @SerializedName("is_private")
    public boolean isPrivate;
    
}
