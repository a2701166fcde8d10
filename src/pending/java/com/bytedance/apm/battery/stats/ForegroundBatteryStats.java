/*
 * Times how long a named activity stays active across nested scopes and reports rates per ten
 * minutes. enterScope and exitScope keep a count and time from the first enter to the last exit.
 * Lifecycle changes and flushes split an open span, so each posted piece carries the foreground
 * state it ran under. On a flush, the inherited entry walk feeds accumulateEntry, which counts
 * entries and sums their clipped active time for reportRates.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryEventDispatcher;
import com.bytedance.apm.battery.stats.info.BatteryStatsInfo;
import com.bytedance.apm.entity.BatteryStatsEntry;
import com.bytedance.apm.thread.ApmExecutor;

public abstract class ForegroundBatteryStats<T extends BatteryStatsInfo> extends TimedBatteryStats<T> implements
        BatteryStatsListener {

    private long lastResumeTime;
    private long activeDuration;
    private int eventCount;

    private volatile int activeCount = 0;

    ForegroundBatteryStats(String name) {
        super(name);
    }

    @Override
    protected void flushEntries(long startTime, long endTime) {
        eventCount = 0;
        activeDuration = 0;

        if (activeCount > 0 && lastResumeTime > 0) {
            long now = System.currentTimeMillis();
            postEntry(now - lastResumeTime, foreground);
            lastResumeTime = now;
        }
        super.flushEntries(startTime, endTime);

        long now = System.currentTimeMillis();
        double interval = now - lastCheckTime;
        // Both values are scaled to ten minutes: 30000 ms active over a 600000 ms interval gives
        // 30000. The interval runs from the previous flush call, because the base flush updates
        // lastCheckTime only after this method returns.
        double rate = activeDuration / interval * 60 * 1000 * 10;
        double hz = eventCount / interval * 60 * 1000 * 10;

        reportRates(rate, hz);
    }

    abstract void reportRates(double rate, double hz);

    @Override
    protected void accumulateEntry(T entry, long startTime, long endTime) {
        eventCount++;

        // Example: an open entry starting at 100 in the window 500..1100 clips to 500..1100.
        // recordEntry gets 1000, measured from the unclipped start, while 600 counts as active.
        long checkedStartTime = (entry.startTime >= startTime) ? entry.startTime : startTime;
        long checkedEndTime = entry.endTime > 0 && endTime >= entry.endTime ? entry.endTime : endTime;

        recordEntry(entry, checkedEndTime - entry.startTime);

        long activeTime = checkedEndTime - checkedStartTime;
        if (activeTime > 0) {
            activeDuration += activeTime;
        }
    }

    @Override
    public void onStop() {
        if (activeCount > 0 && lastResumeTime > 0) {
            long now = System.currentTimeMillis();
            postEntry(now - lastResumeTime, foreground);
            lastResumeTime = now;
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        synchronized (this) {
            // This runs before the base flips foreground, so the posted span keeps the background
            // state it ran under.
            if (activeCount > 0) {
                long now = System.currentTimeMillis();
                postEntry(now - lastResumeTime, foreground);
                lastResumeTime = now;
            }
        }
        super.onStart();
    }

    synchronized void enterScope() {
        activeCount++;
        if (activeCount == 1) {
            lastResumeTime = System.currentTimeMillis();
        }
    }

    /**
     * At zero, the span since the first enter is posted. The -1 stops onStop and flushEntries from
     * posting again until the next enter.
     */
    synchronized void exitScope() {
        activeCount--;
        if (activeCount == 0) {
            postEntry(System.currentTimeMillis() - lastResumeTime, foreground);
            lastResumeTime = -1;
        }
    }

    protected abstract void recordEntry(T entry, long entryTime);

    /**
     * state is passed in at call time, but the entry timestamp is taken when the task runs.
     */
    private void postEntry(final long duration, final boolean state) {
        ApmExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                BatteryStatsEntry entry = new BatteryStatsEntry(state, time, getName(), duration);
                BatteryEventDispatcher.getInstance().dispatch(entry);
            }
        });
    }
}
