package com.eldanex.gamesdk.entity._enum;

/**
 * Kind of a plugin update task, as the version list and the collect server number them.
 */
public enum PluginUpdateTypeEnum {
    WHOLE_UPDATE(1, "整包更新"),
    PATCH_UPDATE(2, "补丁更新"),
    RESET2BASEVERSION(3, "回退到基础版本"),
    WHOLE_UPDATE2(4, "补丁更新失败后的整包更新");

    public final int value;
    public final String explain;

    PluginUpdateTypeEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }
}
