/*
 * Channel variants of the SDK, each with a name string and a description, plus a _null entry that
 * create returns when no name matches.
 */
package com.eldanex.bridge.entity;

import android.text.TextUtils;

public enum SDKChannelEnum {

    _null("", "编译出错"),
    ARM("ARM", "ARM主线sdk"),
    Kwai("Kwai", "合作渠道sdk"),
    ;

    public String name;
    public String desc;

    SDKChannelEnum(String name, String des) {
        this.name = name;
        this.desc = des;
    }

    public static SDKChannelEnum create(String platrom) {
        for (SDKChannelEnum sdkTypeEnum : SDKChannelEnum.values()) {
            // The name match is exact and case-sensitive; a null or unmatched argument falls
            // through to the _null return below.
            if (TextUtils.equals(platrom, sdkTypeEnum.name)) {
                return sdkTypeEnum;
            }
        }
        return _null;
    }


    @Override
    public String toString() {
        return "SDKTypeEnum{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
