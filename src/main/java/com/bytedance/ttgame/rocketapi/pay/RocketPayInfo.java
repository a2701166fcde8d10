/*
 * Mutable pay request with one plain getter and setter per field. Nothing validates or converts
 * the values, so an unset String field reads as null and an unset number as 0.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * What the game wants to buy, for whom; the host hands it in as JSON with these field names.
 */
public class RocketPayInfo {
    private String productId;
    private int goodType;
    /**
     * Stored as given. Nothing here converts it or checks it against a product's price or
     * currency.
     */
    private long amount;
    private String currency;
    private String extraInfo;
    private String activity;
    /**
     * sdkOpenId, serverId and roleId are the same three values QueryGoodsParams carries for a
     * goods query. Nothing copies them from one class to the other, so each must be filled
     * separately.
     */
    private String sdkOpenId;
    private String serverId;
    private String roleId;
    private String roleName;
    /**
     * roleLevel is a String while roleVipLevel is an int. For example, a level of 30 is passed as
     * "30", but a VIP level of 3 is passed as the number 3.
     */
    private String roleLevel;
    private int roleVipLevel;
    /**
     * An int that defaults to 0 when it is never set. The setter takes any value, including
     * negative ones.
     */
    private int duration;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
