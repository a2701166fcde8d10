/*
 * Gson target that maps each info_map key to an object with one boolean state flag.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CertStateInfo {

    /**
     * Null when the JSON has no info_map.
     */
    @SerializedName("info_map")
    public Map<String,CertStateData> infoMap;

    public static class CertStateData{
        @SerializedName("state")
        public boolean state;
    }
}
