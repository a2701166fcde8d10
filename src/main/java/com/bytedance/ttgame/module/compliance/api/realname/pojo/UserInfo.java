package com.bytedance.ttgame.module.compliance.api.realname.pojo;

/**
 * The data part of a real-name result: the verification details in ExtraData.
 */
public class UserInfo {
    private ExtraData extraData;

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "UserInfo{extraData=" + extraData + '}';
    }
}
