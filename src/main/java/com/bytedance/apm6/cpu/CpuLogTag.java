/*
 * Supplies one constant, the tag string for CPU module log output.
 */
package com.bytedance.apm6.cpu;

public class CpuLogTag {
    public static final String TAG = "APM-CPU";
}
