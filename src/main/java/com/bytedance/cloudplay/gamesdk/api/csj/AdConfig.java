/*
 * Holds one ad slot's settings. Gson binds codeId, orientation and adType to the keys code_id,
 * orientation and ad_type through @SerializedName.
 */
package com.bytedance.cloudplay.gamesdk.api.csj;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AdConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code_id")
    private String codeId;
    @SerializedName("orientation")
    private int orientation;
    /**
     * CsjConfig.getRewardAdConfig picks the first config whose value here is 1.
     */
    @SerializedName("ad_type")
    private int adType;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
