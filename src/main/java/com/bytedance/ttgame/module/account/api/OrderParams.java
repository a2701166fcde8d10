/*
 * Holds the data of one order request. The channel, device id and creation time are fixed at
 * construction, while the purchase id and scene are set later. The game's role and price fields
 * are read through from the RocketPayInfo on every call.
 */
package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

/**
 * The request to create an order: the channel, what the game asks to pay for (RocketPayInfo), the
 * device, the purchase id and scene, and the creation time in seconds.
 */
public class OrderParams {
    private final String channelId;
    private final RocketPayInfo payInfo;
    private final String deviceId;
    private final long ts;
    /**
     * Null until its setter runs.
     */
    private String purchaseId;
    private String purchaseScene;
    private boolean qrcode;

    public OrderParams(String channelId, RocketPayInfo payInfo, String deviceId) {
        this.channelId = channelId;
        this.payInfo = payInfo;
        this.deviceId = deviceId;
        // Whole seconds since the epoch, taken once, with the remainder dropped: 12,345
        // milliseconds becomes 12.
        this.ts = System.currentTimeMillis() / 1000;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getTs() {
        return ts;
    }

    public String getOs() {
        return "android";
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseScene() {
        return purchaseScene;
    }

    public void setPurchaseScene(String purchaseScene) {
        this.purchaseScene = purchaseScene;
    }

    public boolean isQrcode() {
        return qrcode;
    }

    public String getSdkOpenId() {
        // Each delegated getter reads payInfo when it is called, so later changes to it show here,
        // and a null payInfo makes these getters throw NullPointerException.
        return payInfo.getSdkOpenId();
    }

    public String getProductId() {
        return payInfo.getProductId();
    }

    public String getServerId() {
        return payInfo.getServerId();
    }

    public String getRoleId() {
        return payInfo.getRoleId();
    }

    public String getRoleName() {
        return payInfo.getRoleName();
    }

    public String getRoleLevel() {
        return payInfo.getRoleLevel();
    }

    public int getRoleVipLevel() {
        return payInfo.getRoleVipLevel();
    }

    public String getExtraInfo() {
        return payInfo.getExtraInfo();
    }

    public String getActivity() {
        return payInfo.getActivity();
    }

    public long getActuallyPrice() {
        // The price is the pay info's amount as it stands; no unit conversion is done here.
        return payInfo.getAmount();
    }

    public String getActuallyCurrency() {
        return payInfo.getCurrency();
    }
}
