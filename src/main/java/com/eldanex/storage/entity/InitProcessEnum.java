package com.eldanex.storage.entity;

/**
 * Process in which the SDK installs and updates its plugins: the app's main process, or one the
 * host names.
 */
public enum InitProcessEnum {
    MAIN_PROCESS("主进程"),
    DESIGNATE_PROCESS("指定进程");

    public final String explain;

    InitProcessEnum(String explain) {
        this.explain = explain;
    }
}
