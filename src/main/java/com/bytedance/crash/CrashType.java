package com.bytedance.crash;

/**
 * Kinds of crash the reporter handles. ALL is used when registering data or callbacks for every
 * kind.
 */
public enum CrashType {
    ALL("all"),
    JAVA("java"),
    LAUNCH("launch"),
    NATIVE("native"),
    ANR("anr"),
    GAME("game");

    private final String mName;

    CrashType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
