/*
 * Keeps a concurrent map of timed entries. A flush at least ten minutes after the previous flush
 * call walks the map over the window since that call. The walk drops entries whose end is invalid
 * or falls before the window. Each remaining entry that has started goes to the subclass's
 * accumulateEntry, and entries with a non-positive endTime are kept as still running.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.stats.info.BatteryStatsInfo;
import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TimedBatteryStats<T extends BatteryStatsInfo> implements BatteryStatsListener {

    private String name;
    long lastCheckTime;
    boolean foreground;

    ConcurrentHashMap<Integer, T> entries = new ConcurrentHashMap<>();

    TimedBatteryStats(String name) {
        this.name = name;
        this.foreground = ActivityLifeObserver.getInstance().isForeground();
    }

    public String getName() {
        return name;
    }

    @Override
    public void onStart() {
        foreground = true;
    }

    @Override
    public void onStop() {
        foreground = false;
    }

    @Override
    public void flush() {
        long curTime = System.currentTimeMillis();
        if (entries.size() != 0 && curTime - lastCheckTime >= 10 * 60 * 1000) {
            // 10 分钟记录一次
            flushEntries(lastCheckTime, curTime);
        }
        // This advances on every call, even a skipped one, so the ten-minute gap counts from the
        // previous call rather than the previous flush.
        lastCheckTime = curTime;
    }

    protected void flushEntries(long lastCheckTime, long curTime) {

        // The map's iterator tolerates concurrent puts and allows remove during the walk.
        Iterator<Map.Entry<Integer, T>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            T entry = iterator.next().getValue();

            if (0 < entry.endTime && entry.endTime < entry.startTime) {
                /**
                 * End time is invalid
                 */
                iterator.remove();
            } else if (0 < entry.endTime && entry.endTime < lastCheckTime) {
                /**
                 * This entry has been calculated
                 */
                iterator.remove();
            } else {
                /**
                 * Entries starting after curTime are ignored
                 */
                if (curTime >= entry.startTime) {
                    accumulateEntry(entry, lastCheckTime, curTime);
                }
            }
        }
    }

    protected abstract void accumulateEntry(T entry, long lastCheckTime, long curTime);
}
