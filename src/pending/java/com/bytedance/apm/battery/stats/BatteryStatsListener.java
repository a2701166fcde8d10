/*
 * Callbacks for a battery stats source: start and stop notices, flushing, and writing one entry
 * into BatteryData.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryData;
import com.bytedance.apm.entity.BatteryStatsEntry;

public interface BatteryStatsListener {

    void onStart();

    void onStop();

    void flush();

    void recordEntry(BatteryData data, BatteryStatsEntry entry);
}
