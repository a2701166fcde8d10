package com.eldanex.gamesdk.entity._enum;

/**
 * State of one step (download, install) of a plugin update task.
 */
public enum PluginActionStateEnum {
    SUCCESS(1, "成功"),
    FAIL(2, "失败");

    public final int value;
    public final String explain;

    PluginActionStateEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }
}
