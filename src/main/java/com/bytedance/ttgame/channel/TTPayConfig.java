/*
 * Holds the pay config's iap_key, mapped by Gson's SerializedName.
 */
package com.bytedance.ttgame.channel;

import com.google.gson.annotations.SerializedName;

public class TTPayConfig {
    @SerializedName("iap_key")
    public String iapKey;
}
