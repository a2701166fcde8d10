/*
 * Decides whether another event may happen under rate limits, using timestamps that
 * FrequencyStorage keeps per key as comma-joined strings. ensureLoaded reads every key once into
 * timesByKey and merges them all into allTimes, with both kept sorted ascending; the query methods
 * and recordEvent call it before touching those fields. isAllowed and isAllowedForKey hand a list
 * to checkTimes, which counts the events inside a window computed by getWindowStart. recordEvent
 * appends the current time to both lists and writes back only that key's list. Each method other
 * than the constructor first asks PatchProxy and, when that returns a result, uses it in place of
 * its own body.
 */
package com.bytedance.sdk.account.induce;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FrequencyController {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "FrequencyController";
    /**
     * Read by ensureLoaded and written only by saveTimes and reset.
     */
    private final FrequencyStorage storage;
    /**
     * Union of every key's timestamps, kept sorted ascending so the last element is the newest;
     * null until ensureLoaded runs.
     */
    private ArrayList<Long> allTimes;
    /**
     * Per-key timestamp lists, each sorted ascending; null until ensureLoaded runs.
     */
    private Map<String, List<Long>> timesByKey;

    FrequencyController(FrequencyStorage storage) {
        this.storage = storage;
    }

    /**
     * Applies the limit to the events of all keys combined by passing allTimes to checkTimes.
     */
    boolean isAllowed(String timeUnit, int timeValue, int timeLimit, int timeTotal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeUnit, new Integer(timeValue), new Integer(timeLimit), new Integer(timeTotal)}, this, patchRedirect, false, "5f9d0e8f74c76df52df1c835c5b4c5bd");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ensureLoaded();
        return checkTimes(this.allTimes, timeUnit, timeValue, timeLimit, timeTotal);
    }

    /**
     * Applies the same check to one key only; an unknown key yields a null list, which checkTimes
     * treats as allowed.
     */
    boolean isAllowedForKey(String type, String timeUnit, int timeValue, int timeLimit, int timeTotal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, timeUnit, new Integer(timeValue), new Integer(timeLimit), new Integer(timeTotal)}, this, patchRedirect, false, "75d0fc51da546ed6d3f1c8c05b9c3763");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ensureLoaded();
        if (this.timesByKey == null) {
            return true;
        }
        return checkTimes(this.timesByKey.get(type), timeUnit, timeValue, timeLimit, timeTotal);
    }

    /**
     * Returns true when there is no history or timeValue is 0. timeTotal caps the stored count
     * outright, and -1 turns that cap off. Otherwise the result is whether fewer than timeLimit
     * events fall at or after the window start.
     */
    private boolean checkTimes(List<Long> times, String timeUnit, int timeValue, int timeLimit, int timeTotal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{times, timeUnit, new Integer(timeValue), new Integer(timeLimit), new Integer(timeTotal)}, this, patchRedirect, false, "05001c12ee6445794d5f86c79ebbb45a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (times == null || times.isEmpty() || timeValue == 0) {
            return true;
        }
        int total = times.size();
        if (timeTotal != -1 && total >= timeTotal) {
            return false;
        }
        long compareTime = getWindowStart(timeUnit, timeValue);
        // Walk from the newest event back and count those inside the time window
        for (int index = 0; index < total; index++) {
            // Example with timeLimit 3 and five stored times: if only the newest two are in the
            // window, index 2 finds an older one, total becomes 2 and 2 < 3 allows. If the newest
            // three are inside, index 3 either returns false or sets total to 3, and 3 < 3 denies.
            long realTime = times.get(total - 1 - index).longValue();
            // The list is ascending, so once one event is older than compareTime all the ones
            // before it are older too, and total becomes the count inside the window.
            if (realTime < compareTime) {
                total = index;
                break;
            }
            if (index >= timeLimit) {
                return false;
            }
        }
        // Also reached when every stored event lies in the window, in which case total is still
        // the full list size.
        return total < timeLimit;
    }

    /**
     * Subtracts count units from the current time, comparing unit names case-insensitively. For
     * "day" with 3 this gives now minus 259,200,000 ms, and "week" counts 7 days per unit.
     */
    private long getWindowStart(String unit, int count) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{unit, new Integer(count)}, this, patchRedirect, false, "d3e7563aaa36018fe6075cffc8c6444c");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        long now = System.currentTimeMillis();
        if (FrequencyUnit.UNIT_WEEK.equalsIgnoreCase(unit)) {
            return now - (TimeUnit.DAYS.toMillis(count) * 7);
        } else if (FrequencyUnit.UNIT_DAY.equalsIgnoreCase(unit)) {
            return now - TimeUnit.DAYS.toMillis(count);
        } else {
            if (FrequencyUnit.UNIT_HOUR.equalsIgnoreCase(unit)) {
                return now - TimeUnit.HOURS.toMillis(count);
            }
            if (FrequencyUnit.UNIT_MINUTE.equalsIgnoreCase(unit)) {
                return now - TimeUnit.MINUTES.toMillis(count);
            }
            // Any other unit yields now, so only events stamped at or after the current
            // millisecond lie in the window.
            return now;
        }
    }

    void recordEvent(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, patchRedirect, false, "0fb78ec779c6c50aecd7c3bedc31a923") != null) {
            return;
        }
        // A null or empty type records nothing.
        if (!TextUtils.isEmpty(type)) {
            ensureLoaded();
            // ensureKey makes sure a list exists for this type before it is fetched below.
            ensureKey(type);
            List<Long> times = this.timesByKey.get(type);
            if (times != null) {
                long now = System.currentTimeMillis();
                // The same timestamp goes into both lists, and both are re-sorted to keep the
                // ascending order that checkTimes and the getLatest methods rely on.
                times.add(Long.valueOf(now));
                this.allTimes.add(Long.valueOf(now));
                Collections.sort(times);
                Collections.sort(this.allTimes);
                // Only this key's list is persisted; allTimes is rebuilt from all keys the next
                // time the data is loaded.
                saveTimes(type, times);
            }
        }
    }

    private void ensureLoaded() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "506dc31491605490b45e570f33a5ea0d") != null) {
            return;
        }
        // Loads only once: after the first run both fields are non-null, so later calls skip this.
        // reset clears the collections rather than nulling them, so storage is not read again
        // after a reset.
        if (this.allTimes == null || this.timesByKey == null) {
            this.allTimes = new ArrayList<>();
            this.timesByKey = new HashMap<>();
            Set<String> keys = this.storage.getKeys();
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    List<Long> times = parseTimes(this.storage.getTimes(key));
                    // Stored strings are sorted on load because checkTimes expects the newest time
                    // last.
                    Collections.sort(times);
                    this.timesByKey.put(key, times);
                    this.allTimes.addAll(times);
                }
            }
            Collections.sort(this.allTimes);
        }
    }

    private void ensureKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "7cf1cea1ca41ca9da61a0458b8016704") != null) {
            return;
        }
        if (this.timesByKey.get(key) == null) {
            ArrayList<Long> value = new ArrayList<>();
            this.timesByKey.put(key, value);
        }
    }

    /**
     * Splits on commas and parses each piece as a long; a null or empty string gives an empty
     * list. A bad piece stops parsing and keeps the entries before it, so "100,200,x,300" gives
     * [100, 200].
     */
    private List<Long> parseTimes(String timesStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timesStr}, this, patchRedirect, false, "133cc33352645fe27fe78dc4b8b9a332");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<Long> times = new ArrayList<>();
        if (!TextUtils.isEmpty(timesStr)) {
            String[] arrays = timesStr.split(",");
            if (arrays != null && arrays.length > 0) {
                try {
                    for (String s : arrays) {
                        times.add(Long.valueOf(Long.parseLong(s)));
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
        return times;
    }

    void saveTimes(String curType, List<Long> times) {
        if (PatchProxy.proxy(new Object[]{curType, times}, this, patchRedirect, false, "449e1f26b76b5b3fa294a2d76fda8cb0") != null) {
            return;
        }
        // Joins the times with commas and no trailing separator, so [100, 200] becomes "100,200",
        // the form parseTimes reads back.
        StringBuilder builder = new StringBuilder();
        for (Long time : times) {
            if (builder.length() > 0) {
                builder.append(",");
                builder.append(time);
            } else {
                builder.append(time);
            }
        }
        this.storage.putTimes(curType, builder.toString());
    }

    /**
     * Returns the newest timestamp across all keys, or 0 if none is recorded.
     */
    long getLatestTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f2e9dbf05e1b08cb1a1e32069224e086");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        ensureLoaded();
        if (!this.allTimes.isEmpty()) {
            return this.allTimes.get(this.allTimes.size() - 1).longValue();
        }
        return 0;
    }

    /**
     * Returns the newest timestamp for one key, or 0 when the key is unknown or has no times.
     */
    long getLatestTimeForKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "b93914a8fcb3e7ea964450b651a0ee03");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        ensureLoaded();
        List<Long> times = this.timesByKey.get(key);
        if (times != null && !times.isEmpty()) {
            return times.get(times.size() - 1).longValue();
        }
        return 0;
    }

    /**
     * Empties both in-memory collections, if they exist, and then clears the whole store.
     */
    void reset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4e8f9921750c6a60e1c569e83acb880e") != null) {
            return;
        }
        if (this.timesByKey != null) {
            this.timesByKey.clear();
        }
        if (this.allTimes != null) {
            this.allTimes.clear();
        }
        this.storage.clearAll();
    }

    /**
     * Unit names recognised by getWindowStart.
     */
    interface FrequencyUnit {
        public static final String UNIT_DAY = "day";
        public static final String UNIT_HOUR = "hour";
        public static final String UNIT_MINUTE = "minute";
        public static final String UNIT_WEEK = "week";
    }
}
