/*
 * Mutable holder for the options used to start a game session: online user id, signalling message,
 * controller or controlled role, verification and channel-encryption switches, and TCP or UDP
 * transport. Fields are public and also reachable through getters and setters. The string getters
 * turn null into an empty string, while every setter stores exactly what it is given.
 */
package com.eldanex.bridge.entity;

public class StartGameEntity {

    public String onlineUserId = "";//用户id
    public String sdkMsg;// sdk信令.
    public boolean isControlClient = false;// 是否是控制端，true 控制端，false 被控端。 默认 false.
    public boolean openVerification = false;// 标识是否开启校验，默认关闭.
    /**
     * default true. 通道加密开关
     */
    public boolean openChannelEncrypt = true;

    /**
     * default UDP.
     */
    public ConnectTypeEnum connectType = ConnectTypeEnum.UDP;


    /**
     * default UDP.
     */
    public ConnectTypeEnum getConnectType() {
        // Unlike the string getters, this has no fallback: it returns null if setConnectType was
        // passed null, not UDP.
        return connectType;
    }

    public String getOnlineUserId() {
        // A null stored through setOnlineUserId reads back here as an empty string, while toString
        // prints the raw field and shows null.
        return this.onlineUserId == null ? "" : this.onlineUserId;
    }

    public String getSdkMsg() {
        // sdkMsg starts as null, so this returns an empty string until setSdkMsg is called.
        return sdkMsg == null ? "" : sdkMsg;
    }

    public boolean isControlClient() {
        return isControlClient;
    }

    public boolean isOpenChannelEncrypt() {
        return openChannelEncrypt;
    }

    public boolean isOpenVerification() {
        return openVerification;
    }


    /**
     * default UDP.
     */
    public void setConnectType(ConnectTypeEnum connectType) {
        this.connectType = connectType;
    }

    public void setControlClient(boolean controlClient) {
        isControlClient = controlClient;
    }

    public void setOnlineUserId(String onlineUserId) {
        this.onlineUserId = onlineUserId;
    }

    /**
     * default true. 通道加密开关.
     */
    public void setOpenChannelEncrypt(boolean openChannelEncrypt) {
        this.openChannelEncrypt = openChannelEncrypt;
    }

    public void setOpenVerification(boolean openVerification) {
        this.openVerification = openVerification;
    }

    public void setSdkMsg(String sdkMsg) {
        this.sdkMsg = sdkMsg;
    }

    @Override
    public String toString() {
        return "StartGameEntity{" +
                "sdkMsg='" + sdkMsg + '\'' +
                ", userId='" + onlineUserId + '\'' +
                ", isControlClient=" + isControlClient +
                ", openVerification=" + openVerification +
                ", openChannelEncrypt=" + openChannelEncrypt +
                ", connectType=" + connectType +
                '}';
    }
}
