/*
 * Holds an ad app download request received as JSON, with Gson mapping each snake_case key, such
 * as request_id, ad_package_name or download_url, onto a public String field. The class does no
 * checking or parsing of its own: every getter returns its field as stored and every setter
 * overwrites it, so a key missing from the JSON leaves its field null. A direct download URL and a
 * market URL are kept side by side, and nothing here chooses between them.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 接收GSDK的广告下载信息
 */
public class PangleDownloadMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 唯一的请求 id
     */
    @SerializedName("request_id")
    public String requestId;

    /**
     * 广告应用 id
     */
    @SerializedName("ad_app_id")
    public String adAppId;

    /**
     * 广告包名
     */
    @SerializedName("ad_package_name")
    public String adPackageName;

    /**
     * 广告App名称
     */
    @SerializedName("ad_app_name")
    public String adAppName;

    /**
     * 类型
     */
    @SerializedName("ad_type")
    public String adType;

    /**
     * 投放安装包地址
     */
    @SerializedName("download_url")
    public String downloadUrl;

    /**
     * 跳转到应用市场地址
     */
    @SerializedName("market_url")
    public String marketUrl;

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public String getAdPackageName() {
        return adPackageName;
    }

    public String getAdType() {
        return adType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdPackageName(String adPackageName) {
        this.adPackageName = adPackageName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
