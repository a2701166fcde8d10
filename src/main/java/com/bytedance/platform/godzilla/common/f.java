package com.bytedance.platform.godzilla.common;

/**
 * A crash portrait: what a crash a plugin may swallow looks like. Empty strings and zero numbers
 * match anything.
 */
public class f {
    /** Process name. */
    public String b;
    /** Class name in the stack. */
    public String c;
    /** Method name in the stack. */
    public String d;
    /** Thread name. */
    public String e;
    /** App (SDK) version name. */
    public String f;
    /** Update version code. */
    public int g;
    /** Exception message. */
    public String h;
    /** Exception class name. */
    public String i;
    /** Android API level. */
    public int j;

    @Override
    public String toString() {
        return "CrashPortrait{process=" + b + ", class=" + c + ", method=" + d + ", thread=" + e
                + ", appVersion=" + f + ", updateVersion=" + g + ", message=" + h
                + ", throwable=" + i + ", osVersion=" + j + "}";
    }
}
