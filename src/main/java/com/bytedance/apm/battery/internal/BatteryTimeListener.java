/*
 * Callback contract that receives one measured duration, as a long.
 */
package com.bytedance.apm.battery.internal;

public interface BatteryTimeListener {

    void onDuration(long duration);
}
