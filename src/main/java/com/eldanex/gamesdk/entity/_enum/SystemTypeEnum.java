package com.eldanex.gamesdk.entity._enum;

/**
 * Operating system a plugin version entry is meant for.
 */
public enum SystemTypeEnum {
    IOS("1"),
    ANDROID("2");

    public final String value;

    SystemTypeEnum(String value) {
        this.value = value;
    }
}
