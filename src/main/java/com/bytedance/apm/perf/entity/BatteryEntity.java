/*
 * Holds a current and a previous reading, both -1 until set.
 */
package com.bytedance.apm.perf.entity;

public class BatteryEntity {
    public double value = -1d;
    public double lastValue = -1d;
}
