/*
 * Groups an app id, an app name and a list of AdConfig entries, which Gson binds to app_id,
 * app_name and ad_config, and selects the reward ad entry from that list.
 */
package com.bytedance.cloudplay.gamesdk.api.csj;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CsjConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("ad_config")
    private List<AdConfig> adConfigList;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<AdConfig> getAdConfigList() {
        return adConfigList;
    }

    public void setAdConfigList(List<AdConfig> adConfigList) {
        this.adConfigList = adConfigList;
    }

    public AdConfig getRewardAdConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3df12eeba4cd30703ee33bf0a2c8a10b");
        if (proxyResult != null){
            return (AdConfig) proxyResult.result;
        } else {
            // Linear scan that returns the first entry with adType 1, so when there are two such
            // entries the earlier one wins. A null list, as Gson leaves it when ad_config is
            // absent, throws NullPointerException here.
            for (AdConfig config : adConfigList) {
                if (config.getAdType() == 1) {
                    return config;
                }
            }
            // Reached for an empty list or one with no adType 1 entry, so callers must handle
            // null.
            return null;
        }
    }
}
