/*
 * Hotfix and non-hotfix SDK variants, each with a name string and a description; create maps a
 * string to its constant and returns _null for a config value it does not know.
 */
package com.eldanex.bridge.entity;

import android.text.TextUtils;

public enum SDKTypeEnum {

    _null("", "编译/配置出错,需要检查"),
    Hotfix("Hotfix", "热更新sdk"),
    NoHotfix("NoHotfix", "非热更新sdk"),
    ;

    public String name;
    public String desc;

    SDKTypeEnum(String name, String des) {
        this.name = name;
        this.desc = des;
    }

    public static SDKTypeEnum create(String platrom) {
        for (SDKTypeEnum sdkTypeEnum : SDKTypeEnum.values()) {
            // Compares with TextUtils.equals, so matching is exact and case-sensitive, and a null
            // argument reaches the _null fallback.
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
