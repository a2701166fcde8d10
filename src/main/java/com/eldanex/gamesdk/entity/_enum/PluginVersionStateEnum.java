package com.eldanex.gamesdk.entity._enum;

/**
 * Whether a plugin version entry is in force.
 */
public enum PluginVersionStateEnum {
    CLOSE(0),
    OPEN(1);

    public final int value;

    PluginVersionStateEnum(int value) {
        this.value = value;
    }
}
