/*
 * Plain holder for payment settings whose three fields Gson fills from the JSON keys iap_key,
 * https_sandbox_url and https_base_url, with a getter and setter for each.
 */
package com.bytedance.ttgame.module.pay.api;

import com.google.gson.annotations.SerializedName;

public class PayConfig {

    /**
     * Gson matches on the annotated name, so renaming a Java field keeps the JSON key unchanged.
     */
    @SerializedName("iap_key")
    private String iapKey;

    @SerializedName("https_sandbox_url")
    private String HttpsSandBoxUrl;

    @SerializedName("https_base_url")
    private String HttpsBaseUrl;


    public String getIapKey() {
        return iapKey;
    }

    public void setIapKey(String iapKey) {
        this.iapKey = iapKey;
    }

    public String getHttpsSandBoxUrl() {
        return HttpsSandBoxUrl;
    }

    public void setHttpsSandBoxUrl(String httpsSandBoxUrl) {
        HttpsSandBoxUrl = httpsSandBoxUrl;
    }

    public String getHttpsBaseUrl() {
        return HttpsBaseUrl;
    }

    public void setHttpsBaseUrl(String httpsBaseUrl) {
        HttpsBaseUrl = httpsBaseUrl;
    }

}
