package com.android.ttcjpaysdk.base.settings.bean;

/**
 * Whether a page opens as H5 for a merchant, and the merchant and app ids the H5 page takes.
 */
public class DegradeResult {
    public String merchantId;
    public String appId;
    public boolean isNeedDegrade;
}
