/*
 * Holds one default interval of 30000, where the int literal widens to long.
 */
package com.bytedance.apm.constant;

public interface TimeIntervals {
    long defaultIntervalMsLong = 30000;
}
