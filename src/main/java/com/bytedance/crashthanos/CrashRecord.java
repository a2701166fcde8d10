package com.bytedance.crashthanos;

/** Kinds of crash; ALL stands for every kind when registering. */
public enum CrashRecord {
    ALL,
    LAUNCH,
    JAVA,
    CUSTOM_JAVA,
    NATIVE,
    ANR,
    DART,
    GAME
}
