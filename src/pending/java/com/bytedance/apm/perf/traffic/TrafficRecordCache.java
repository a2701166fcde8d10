/*
 * Keeps a two-tier cache of traffic entries keyed by string: new keys go into a recent map, and
 * keys seen often enough are moved into a frequent map. Both maps are created lazily in record and
 * discarded by reset. When the recent map is full, its least recently accessed entry is evicted;
 * when the frequent map is full, the least frequent entry among those idle since before the
 * midpoint between baseTime and now is evicted. One shared instance is reached through
 * getInstance.
 */
package com.bytedance.apm.perf.traffic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class TrafficRecordCache {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and the JVM builds it once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static final TrafficRecordCache INSTANCE =
                new TrafficRecordCache();
    }

    public static TrafficRecordCache getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "7111c62512d57a1759a8769e330b4af2");
        if (proxy != null) {
            return (TrafficRecordCache) proxy.result;
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Both maps are null until the first record call and again after reset.
     */
    public Map<String, TrafficEntry> recentEntries;
    public Map<String, TrafficEntry> frequentEntries;
    /**
     * Start of the window used for frequent-map eviction; set by updateBaseTime and cleared to 0
     * by reset.
     */
    public long baseTime;

    public int recentCapacity = 50;
    public int frequentCapacity = 20;
    public int defaultCapacity = 50;
    /**
     * With defaultCapacity 50 this is min(3, 25) = 3, so an entry is promoted when its frequency
     * before an access is above 3.
     */
    public int promoteThreshold = Math.min(3, defaultCapacity / 2);
    private int maxFrequency = 0;

    public void updateBaseTime() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "451e79af33a04bfb94aa922c816a8673") != null) {
            return;
        }
        baseTime = System.currentTimeMillis();
    }

    /**
     * Nulls the maps rather than only clearing them, so the next record call rebuilds both from
     * scratch.
     */
    public synchronized void reset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "978a0826e69f2f6f111b8848b2feceeb") != null) {
            return;
        }
        baseTime = 0;
        maxFrequency = 0;
        if (recentEntries != null) {
            recentEntries.clear();
            recentEntries = null;
        }
        if (frequentEntries != null) {
            frequentEntries.clear();
            frequentEntries = null;
        }
    }

    /**
     * 记录流量信息（线程安全）
     *
     * @param timestamp 时间戳
     * @param key       键
     * @param value     值
     */
    public synchronized void record(long timestamp, String key, String value) {

        if (PatchProxy.proxy(new Object[]{Long.valueOf(timestamp), key, value}, this, patchRedirect, false, "d896eb805e73884999d633fd1cc8712e") != null) {
            return;
        }
        if (frequentEntries == null) {
            frequentEntries = new HashMap<>();
        }
        // A key already in the frequent map only has its count and access time updated; the
        // timestamp and value passed in are not stored.
        if (frequentEntries.containsKey(key)) {
            TrafficEntry frequentEntry = frequentEntries.get(key);
            frequentEntry.frequency++;
            frequentEntry.lastAccessTime = System.currentTimeMillis();
            if (frequentEntry.frequency > maxFrequency) {
                maxFrequency = frequentEntry.frequency;
            }
        } else {
            // The first call creates the recent map and inserts the entry without a capacity
            // check.
            if (recentEntries == null) {
                recentEntries = new HashMap<>();
                TrafficEntry recentEntry = new TrafficEntry(key, timestamp, value);
                recentEntries.put(key, recentEntry);
            } else {
                if (recentEntries.containsKey(key)) {
                    TrafficEntry recentEntry = recentEntries.get(key);
                    // the promotion check uses the frequency from before this access
                    int previousFrequency = recentEntry.frequency++;
                    recentEntry.lastAccessTime = System.currentTimeMillis();
                    if (previousFrequency > promoteThreshold) {
                        recentEntries.remove(key);
                        // Before a promotion into a full frequent map, the candidates are entries
                        // last accessed before the midpoint, e.g. baseTime 1,000 and now 5,000
                        // give an interval of 2,000 and a cutoff of 3,000.
                        if (frequentEntries.size() >= frequentCapacity) {
                            long intervalTime = (System.currentTimeMillis() - baseTime) / 2;
                            String minBelongCacheKeyOne = null;
                            long minFrequency = Long.MAX_VALUE;
                            for (Map.Entry<String, TrafficEntry> entry : frequentEntries.entrySet()) {
                                if (entry.getValue().lastAccessTime < baseTime + intervalTime) {
                                    if (entry.getValue().frequency < minFrequency) {
                                        minFrequency = entry.getValue().frequency;
                                        minBelongCacheKeyOne = entry.getValue().key;
                                    }
                                }
                            }
                            // If no entry was idle before the midpoint, nothing is removed before
                            // the put below.
                            if (minBelongCacheKeyOne != null) {
                                frequentEntries.remove(minBelongCacheKeyOne);
                            }
                        }
                        frequentEntries.put(key, recentEntry);
                    }
                } else {
                    // A new key in a full recent map evicts the entry with the oldest
                    // lastAccessTime first; ties keep whichever the HashMap iteration reached
                    // first.
                    if (recentEntries.size() >= recentCapacity) {
                        String minBelongCacheKeyTwo = null;
                        long minAccessTime = Long.MAX_VALUE;
                        for (Map.Entry<String, TrafficEntry> entry : recentEntries.entrySet()) {
                            if (entry.getValue().lastAccessTime < minAccessTime) {
                                minAccessTime = entry.getValue().lastAccessTime;
                                minBelongCacheKeyTwo = entry.getValue().key;
                            }
                        }
                        if (minBelongCacheKeyTwo != null) {
                            recentEntries.remove(minBelongCacheKeyTwo);
                        }
                    }
                    TrafficEntry recentEntry = new TrafficEntry(key, timestamp, value);
                    recentEntries.put(key, recentEntry);
                }
            }
        }
    }

    /**
     * 获取高频访问条目（线程安全）
     */
    public synchronized Map<String, TrafficEntry> getFrequentEntries() {
        // Returns the live map rather than a copy, so it is null before the first record and after
        // reset, and it reflects later changes.
        return frequentEntries;
    }

    /**
     * 获取最大频率
     */
    public int getMaxFrequency() {
        // Raised only when an entry already in the frequent map is hit again; reset sets it back
        // to 0.
        return maxFrequency;
    }
}
