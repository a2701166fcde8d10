/*
 * Keeps one trace at a time, held in traceStart, spanStarts and spans. Every method that touches
 * these is synchronized, so spans started on other threads land in the same trace. Spans count
 * only inside a running trace: startTrace, then startSpan and endSpan pairs, then endTrace or
 * cancelTrace. Battery sampling is keyed by scene name and is independent of the trace. Every
 * event goes out through IMainInternalService.monitorEvent.
 */
package com.bytedance.ttgame.module.monitor.impl;

import android.content.Context;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Launch trace and device samples sent as monitor events. A trace runs from startTrace to
 * endTrace (the main activity's creation at the SDK start, or a page through the bridge) and
 * carries the spans timed in between; a maximum duration above zero drops longer traces.
 */
public class MonitorService implements IMonitorService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /** Uptime of startTrace, -1 while no trace runs. */
    private long traceStart = -1;
    /**
     * Maps the key traceid#spanid to the span's start uptime; for example,
     * startSpan("launch","init") stores under launch#init.
     */
    private final Map<String, Long> spanStarts = new HashMap<>();
    /**
     * Finished span durations in milliseconds, under the same keys. A fresh object is made on each
     * startTrace, so spans from an earlier trace never carry over.
     */
    private JSONObject spans = new JSONObject();
    /**
     * Maps a scene name to its start uptime and its current at start; a second start for the same
     * scene overwrites the first.
     */
    private final Map<String, long[]> currentStarts = new HashMap<>();

    @Override
    public synchronized void startTrace() {
        // Calling startTrace while a trace runs restarts the timing and drops its open spans.
        traceStart = SystemClock.uptimeMillis();
        spanStarts.clear();
        spans = new JSONObject();
    }

    @Override
    public synchronized void cancelTrace() {
        traceStart = -1;
        spanStarts.clear();
    }

    @Override
    public synchronized void startSpan(String traceid, String spanid) {
        // Spans started while no trace runs are ignored.
        if (traceStart >= 0) {
            spanStarts.put(traceid + "#" + spanid, SystemClock.uptimeMillis());
        }
    }

    @Override
    public synchronized void endSpan(String traceid, String spanid) {
        // The entry is removed before the check, so a span ends at most once and a stale entry
        // never lingers; calling endSpan twice finds null the second time.
        Long start = spanStarts.remove(traceid + "#" + spanid);
        if (traceStart >= 0 && start != null) {
            put(spans, traceid + "#" + spanid, SystemClock.uptimeMillis() - start);
        }
    }

    @Override
    public synchronized void endTrace(String traceName, String slardarEvent, long duration) {
        if (traceStart < 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - traceStart;
        // The trace is closed before the duration check, so a dropped trace still ends. For
        // example, a start at uptime 1000, an end at 4500 and a duration of 3000 give elapsed
        // 3500, which exceeds 3000, so nothing is sent. A duration of 0 or less disables the cap.
        traceStart = -1;
        spanStarts.clear();
        if (duration > 0 && elapsed > duration) {
            return;
        }
        JSONObject category = new JSONObject();
        put(category, "end_activity", slardarEvent);
        JSONObject metric = new JSONObject();
        put(metric, "duration", elapsed);
        JSONObject extra = new JSONObject();
        put(extra, "spans", spans);
        report(traceName, category, metric, extra);
    }

    /** Remembers the battery current and the time when the scene starts. */
    @Override
    public synchronized void startCollectCurrent(String slardarEvent) {
        currentStarts.put(slardarEvent, new long[]{SystemClock.uptimeMillis(), currentNow()});
    }

    /** Sends the battery current at the scene's start and end, and its duration. */
    @Override
    public synchronized void stopCollectCurrent(String slardarEvent) {
        // A stop with no matching start, or a repeated stop, sends nothing.
        long[] start = currentStarts.remove(slardarEvent);
        if (start == null) {
            return;
        }
        JSONObject metric = new JSONObject();
        put(metric, "duration", SystemClock.uptimeMillis() - start[0]);
        put(metric, "current_start", start[1]);
        put(metric, "current_end", currentNow());
        report("gsdk_battery_current", scene(slardarEvent), metric, null);
    }

    @Override
    public void reportThreadCount(String slardarEvent) {
        JSONObject metric = new JSONObject();
        // Counts live threads as the size of the stack-trace map; the method touches no shared
        // field, so it is not synchronized.
        put(metric, "thread_count", Thread.getAllStackTraces().size());
        report("gsdk_thread_count", scene(slardarEvent), metric, null);
    }

    /** Instantaneous battery current in microamperes, 0 where the device gives none. */
    private static long currentNow() {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        Context context = main == null ? null : main.getAppContext();
        // If any link is missing (the main service, its context or the battery service), the
        // result is 0.
        BatteryManager battery = context == null ? null
                : (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        long current = battery == null ? 0 : battery.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        // BatteryManager returns Long.MIN_VALUE when the property is unsupported, and that value
        // is mapped to 0.
        return current == Long.MIN_VALUE ? 0 : current;
    }

    private static JSONObject scene(String scene) {
        JSONObject category = new JSONObject();
        put(category, "scene", scene);
        return category;
    }

    /**
     * When the main internal service is not registered, the event is dropped silently.
     */
    private static void report(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (main != null) {
            main.monitorEvent(event, category, metric, extra);
        }
    }

    /**
     * A failing put leaves that key out instead of aborting the whole report.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
