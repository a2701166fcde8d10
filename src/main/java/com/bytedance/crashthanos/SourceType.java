/*
 * Holds two string constants that are inlined into callers at compile time.
 */
package com.bytedance.crashthanos;

public final class SourceType {

    public static final String PLUGIN = "plugin";

    public static final String DEFAULT = "default";
}
