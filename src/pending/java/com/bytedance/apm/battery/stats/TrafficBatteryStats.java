/*
 * Samples the total received and sent byte counters whenever the foreground state changes, if
 * tracking is enabled, and records each counter's growth since the previous sample under the state
 * that held during that interval. recordEntry copies a recorded value into the matching foreground
 * or background traffic field of BatteryData.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryData;
import com.bytedance.apm.entity.BatteryStatsEntry;
import com.bytedance.apm.perf.traffic.TrafficStatsProvider;

public class TrafficBatteryStats extends BatteryStatsTracker {

    private long lastRxBytes = -1;
    private long lastTxBytes = -1;
    private TrafficStatsProvider trafficStats;
    private volatile boolean started = false;
    private boolean lastForeground;

    public TrafficBatteryStats() {
        super("traffic");
        trafficStats = TrafficStatsProvider.getInstance();
    }

    @Override
    protected void onStateChanged(boolean foreground) {
        if (isEnabled()) {
            try {
                sampleTraffic();
            } catch (Exception e) {
                // ignore
            }
        }
        // Updated only after sampling, so the deltas just recorded go to the previous state, not
        // the new one.
        lastForeground = foreground;
    }

    private void sampleTraffic() {
        if (!started) {
            started = true;
        }
        long rxBytes = trafficStats.getRxBytes();
        long txBytes = trafficStats.getTxBytes();
        // Both counters start at -1, so the first sample only sets the baseline and records
        // nothing.
        if (lastTxBytes > -1 && lastRxBytes > -1) {
            recordDuration(lastForeground, rxBytes - lastRxBytes);
            recordDuration(lastForeground, txBytes - lastTxBytes);
        }
        lastRxBytes = rxBytes;
        lastTxBytes = txBytes;
    }

    @Override
    public void recordEntry(BatteryData data, BatteryStatsEntry entry) {
        if (entry.isForeground()) {
            data.setForegroundTraffic(entry.getValue());
        } else {
            data.setBackgroundTraffic(entry.getValue());
        }
    }
}
