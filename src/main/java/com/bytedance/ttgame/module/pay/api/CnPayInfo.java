/*
 * A Gson-mapped view of the order's pay info, each field taking the JSON key in its annotation.
 * With no setters, its values are whatever deserialization put there; absent keys leave strings
 * null and totalAmount 0.
 */
package com.bytedance.ttgame.module.pay.api;

import com.google.gson.annotations.SerializedName;

/**
 * The order a payment is made for, as the backend sends it (Base64 JSON): merchant, amount,
 * product, validity, signature and extras.
 */
public class CnPayInfo extends PayInfo {
    /**
     * out_order_no is the key CreateOrderWithChannelCallback reads as the order id, where a
     * missing key yields "" instead of null.
     */
    @SerializedName("out_order_no")
    private String outOrderNo;

    @SerializedName("uid")
    private String uid;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("app_id")
    private String appId;

    /**
     * Read into long; CreateOrderWithChannelCallback reads the same key with -1 as its default,
     * while here a missing key leaves 0.
     */
    @SerializedName("total_amount")
    private long totalAmount;

    @SerializedName("currency")
    private String currency;

    @SerializedName("subject")
    private String subject;

    @SerializedName("body")
    private String body;

    /**
     * trade_time and valid_time are kept as the strings sent; no date parsing happens here.
     */
    @SerializedName("trade_time")
    private String tradeTime;

    @SerializedName("valid_time")
    private String validTime;

    @SerializedName("product_code")
    private String productCode;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("trade_type")
    private String tradeType;

    @SerializedName("version")
    private String version;

    /**
     * sign_type and sign are held as received; this class does not check the signature.
     */
    @SerializedName("sign_type")
    private String signType;

    @SerializedName("sign")
    private String sign;

    @SerializedName("notify_url")
    private String notifyUrl;

    /**
     * risk_info and exts stay raw strings, not parsed further here.
     */
    @SerializedName("risk_info")
    private String riskInfo;

    @SerializedName("exts")
    private String exts;

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getUid() {
        return uid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getAppId() {
        return appId;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getVersion() {
        return version;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getRiskInfo() {
        return riskInfo;
    }

    public String getExts() {
        return exts;
    }
}
