package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryData;
import com.bytedance.apm.entity.BatteryStatsEntry;
import com.bytedance.apm.util.CpuStatUtils;

public class CpuActiveTimeStats extends BatteryStatsTracker {

    private long lastCpuTime = CpuStatUtils.getCpuTime();

    public CpuActiveTimeStats() {
        super("cpu_active_time");
    }

    @Override
    protected void onStateChanged(boolean foreground) {
        // lastCpuTime starts at the CPU time read when the tracker is created, so the first call
        // records only the time since then.
        long currentCpuTime = CpuStatUtils.getCpuTime();
        long duration = currentCpuTime - lastCpuTime;
        // A non-positive delta leaves the baseline unchanged, so the next positive reading covers
        // the whole gap.
        if (duration > 0) {
            recordDuration(foreground, duration);
            lastCpuTime = currentCpuTime;
        }
    }

    @Override
    public void onStart() {
        dispatchState(foreground);
        super.onStart();
    }

    @Override
    public void onStop() {
        dispatchState(foreground);
        super.onStop();
    }

    private long getSampleInterval() {
        return CpuStatUtils.getClockTicks(10 * 10);
    }

    @Override
    public void recordEntry(BatteryData data, BatteryStatsEntry entry) {
        // Scale the sampled value by the sample interval
        if (entry.isForeground()) {
            // Dividing as double keeps the fraction: a value of 250 over an interval of 100 gives
            // 2500, not 2000.
            data.setForegroundCpuActiveTime((long) (entry.getValue() / (double) getSampleInterval() * 1000));
        } else {
            data.setBackgroundCpuActiveTime((long) (entry.getValue() / (double) getSampleInterval() * 1000));
        }
    }
}
