/*
 * Converts monitor records between JSON objects and an array of maps, and sums such records. The
 * array has Monitor.COUNT_KEY slots indexed by Monitor.Key ordinal; each slot is null or a HashMap
 * from a Monitor.State ordinal to a Monitor.Record. jsonToMap builds the array and moves stale
 * today records into their old state, mapToJson and getReportDataLists turn it back into JSON or
 * ReportData, and mergeRecords and mergeTwoRecord add totals and durations. A duration of -1 marks
 * "no duration" and is never added into a sum.
 */
package com.bytedance.applog.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TransformUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String DATE = "date";
    static final String DURATION = "duration";
    static final String KEY = "key";
    static final String STATE = "state";
    static final String TOTAL = "total";

    TransformUtils() {
    }

    static HashMap[] jsonToMap(List<JSONObject> jsonObjects) {
        Monitor.State stateEnum;
        Monitor.Key keyEnum2;
        Monitor.State stateEnum2;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObjects}, null, changeQuickRedirect, true, "388cf36aca47606a0e43af734a0c0de3");
        if (result != null) {
            return (HashMap[]) result.result;
        }
        // Even for null or empty input the caller gets a full-length array, with every slot null.
        HashMap[] recodes = new HashMap[Monitor.COUNT_KEY];
        if (jsonObjects == null || jsonObjects.size() == 0) {
            return recodes;
        }
        Iterator it = jsonObjects.iterator();
        while (it.hasNext()) {
            JSONObject jo2 = (JSONObject) it.next();
            try {
                // A missing key or state falls back to monitor_default; a name that matches no
                // constant makes valueOf throw, and that object is skipped.
                keyEnum2 = Monitor.Key.valueOf(jo2.optString(KEY, Monitor.Key.monitor_default.name()));
                stateEnum2 = Monitor.State.valueOf(jo2.optString(STATE, Monitor.State.monitor_default.name()));
            } catch (Throwable th) {
                continue;
            }
            int total3 = jo2.optInt(TOTAL, 0);
            long duration = jo2.optLong(DURATION, -1);
            long ts = jo2.optLong(DATE, 0);
            // Objects without a non-zero date are dropped. For an object with the same key and
            // state as an earlier one, the later object replaces the earlier record.
            if (ts != 0) {
                Monitor.Record record = new Monitor.Record(ts);
                record.total = total3;
                record.duration = duration;
                if (recodes[keyEnum2.ordinal()] == null) {
                    recodes[keyEnum2.ordinal()] = new HashMap();
                }
                recodes[keyEnum2.ordinal()].put(stateEnum2.ordinal(), record);
            }
        }
        // A "today" record that is no longer from today is folded into its "old" counterpart.
        for (int j = 0; j < Monitor.COUNT_KEY; j++) {
            HashMap recodes2 = recodes[j];
            if (recodes2 != null) {
                // The loop walks a copy of the entries, because the puts below can add a key that
                // was absent and change the map while it is read.
                Iterator it2 = new HashMap(recodes2).entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry<Integer, Monitor.Record> entry = (Map.Entry) it2.next();
                    try {
                        stateEnum = Monitor.State.getStateById(entry.getKey());
                    } catch (Throwable th2) {
                        stateEnum = null;
                    }
                    Monitor.State todayState = Monitor.State.getTodayState(stateEnum);
                    Monitor.State oldState = Monitor.State.getOldState(stateEnum);
                    if (todayState != null && oldState != null) {
                        Monitor.Record todayRecord = (Monitor.Record) recodes2.get(Integer.valueOf(todayState.ordinal()));
                        Monitor.Record oldRecord = (Monitor.Record) recodes2.get(Integer.valueOf(oldState.ordinal()));
                        // Example: a today record from yesterday with total 3 and duration 100,
                        // next to an old record with total 5 and duration -1, becomes an old
                        // record with total 8 and duration 100.
                        if (todayRecord != null && !TimeUtils.isToday(todayRecord.ts)) {
                            oldRecord = mergeTwoRecord(todayRecord, oldRecord);
                            // The today slot is reset to a fresh record with duration -1, so its
                            // stale total is not counted twice.
                            todayRecord = new Monitor.Record();
                            todayRecord.duration = -1;
                        }
                        // Either record can be null here, for example when the pair has no today
                        // record. mapToJson skips null values, so nothing is written for them.
                        recodes2.put(Integer.valueOf(todayState.ordinal()), todayRecord);
                        recodes2.put(Integer.valueOf(oldState.ordinal()), oldRecord);
                    }
                }
            }
        }
        return recodes;
    }

    /**
     * Each non-null record becomes one object. The key and state are taken back from the array
     * index and the map key, so both must be valid ordinals of Monitor.Key and Monitor.State.
     */
    static List<JSONObject> mapToJson(HashMap[] recodes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recodes}, null, changeQuickRedirect, true, "2ffdd5cc808006e8be475f44c4f9e336");
        if (result != null) {
            return (List) result.result;
        }
        List<JSONObject> jsonObjects = new ArrayList<>();
        for (int i = 0; i < recodes.length; i++) {
            HashMap recodes2 = recodes[i];
            if (recodes2 != null) {
                if (recodes2.size() != 0) {
                    for (Map.Entry<Integer, Monitor.Record> se : (Set<Map.Entry<Integer, Monitor.Record>>) recodes2.entrySet()) {
                        Integer key = se.getKey();
                        Monitor.Record r = se.getValue();
                        if (r == null) {
                            continue;
                        }
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put(KEY, Monitor.Key.values()[i]);
                            obj.put(STATE, Monitor.State.values()[key.intValue()]);
                            obj.put(TOTAL, r.total);
                            obj.put(DATE, r.ts);
                            // The -1 sentinel is left out of the JSON. jsonToMap's optLong default
                            // then restores -1 on the next load.
                            if (r.duration != -1) {
                                obj.put(DURATION, r.duration);
                            }
                            obj.put("params_for_special", "applog_trace");
                            jsonObjects.add(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return jsonObjects;
    }

    /**
     * Goes through the same JSON form that is stored, so reported and saved records carry the same
     * fields.
     */
    static List<ReportData> getReportDataLists(HashMap[] recodes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recodes}, null, changeQuickRedirect, true, "b233a42a61dc4694f00d6fa8fac92439");
        if (result != null) {
            return (List) result.result;
        }
        ArrayList<ReportData> lists = new ArrayList<>();
        Iterator it = mapToJson(recodes).iterator();
        while (it.hasNext()) {
            lists.add(new ReportData((JSONObject) it.next()));
        }
        return lists;
    }

    /**
     * Sums the records of every input array by key slot and state. Only total and duration are
     * combined; input timestamps are not copied. Each input array must have no more than
     * Monitor.COUNT_KEY slots, or recordsNew[j] overflows.
     */
    static HashMap[] mergeRecords(HashMap[]... recods) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recods}, null, changeQuickRedirect, true, "e4731860e07934759b774914aa134abe");
        if (result != null) {
            return (HashMap[]) result.result;
        }
        HashMap[] recordsNew = new HashMap[Monitor.COUNT_KEY];
        for (HashMap[] recordss : recods) {
            for (int j = 0; j < recordss.length; j++) {
                HashMap ss = recordss[j];
                if (ss != null) {
                    if (ss.size() != 0) {
                        for (Map.Entry<Integer, Monitor.Record> se : (Set<Map.Entry<Integer, Monitor.Record>>) ss.entrySet()) {
                            Integer k = se.getKey();
                            Monitor.Record r = null;
                            try {
                                r = se.getValue();
                            } catch (Throwable th) {
                            }
                            if (recordsNew[j] == null) {
                                recordsNew[j] = new HashMap(4);
                            }
                            HashMap recodes = recordsNew[j];
                            Monitor.Record recordNew = (Monitor.Record) recodes.get(k);
                            if (recordNew == null) {
                                recordNew = new Monitor.Record();
                                recordNew.duration = -1;
                            }
                            // A null input record still creates an empty map for its slot, but it
                            // adds no entry.
                            if (r == null) {
                                continue;
                            }
                            recordNew.total += r.total;
                            // Example: durations -1, 50, -1 and 20 for one state go -1, then 50,
                            // stay 50, then reach 70.
                            if (recordNew.duration == -1) {
                                recordNew.duration = r.duration;
                            } else {
                                recordNew.duration += r.duration == -1 ? 0 : r.duration;
                            }
                            recodes.put(k, recordNew);
                        }
                    }
                }
            }
        }
        return recordsNew;
    }

    /**
     * Folds two into one and returns that same object, so the caller's first argument is changed
     * in place. If either argument is null, the other is returned unchanged.
     */
    static Monitor.Record mergeTwoRecord(Monitor.Record one, Monitor.Record two) {
        long j;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{one, two}, null, changeQuickRedirect, true, "0a294b8f8d38a43ed8d358df34fd634d");
        if (result != null) {
            return (Monitor.Record) result.result;
        }
        if (one == null && two == null) {
            return null;
        }
        if (one == null) {
            return two;
        }
        if (two == null) {
            return one;
        }
        one.total += two.total;
        // The merged record takes the later of the two timestamps, while totals and durations are
        // added.
        one.ts = Math.max(one.ts, two.ts);
        if (one.duration == -1) {
            one.duration = two.duration;
        } else {
            if (two.duration == -1) {
                j = one.duration;
            } else {
                j = one.duration + two.duration;
            }
            one.duration = j;
        }
        return one;
    }
}
