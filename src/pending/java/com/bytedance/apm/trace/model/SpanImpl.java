/*
 * Represents a tracing span that gathers an operation name, ids, timestamps, tags and log entries
 * through chained setters. It then hands a JSON form to its SpanReporter once finish or finishAt
 * is called. The JSON is built later on the ApmExecutor thread, so it reflects the fields at that
 * moment rather than at the finish call. Setting an "error" tag or calling setError marks the span
 * as failed, and that flag goes with the report. All methods other than the plain setters and
 * getters first consult the Robust redirector and return early when a patch handles the call.
 */
package com.bytedance.apm.trace.model;

import android.text.TextUtils;

import com.bytedance.apm.trace.api.SpanBuilder;
import com.bytedance.apm.trace.api.TraceSpan2;
import com.bytedance.apm.trace.api.Tracer;
import com.bytedance.apm.thread.ApmExecutor;
import com.bytedance.apm.util.CollectionUtils;
import com.bytedance.tracing.internal.LogEntry;
import com.bytedance.tracing.internal.utils.IdGenerator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpanImpl implements SpanBuilder, TraceSpan2 {
    public static ChangeQuickRedirect redirector;

    /**
     * Stamped from System.currentTimeMillis by finish, or taken as given by finishAt.
     */
    private long finishTime;
    private final String logType;

    private final String operationName;

    /**
     * Zero means no parent; toJson leaves parent_id out in that case.
     */
    private long parentId;
    private final SpanReporter reporter;

    private final long spanId;

    private long startTime;

    /**
     * Created lazily on the first setTag or setError, so getTags returns null until then.
     */
    private Map<String, String> tags;

    /**
     * Created lazily as a LinkedList on the first accepted log, so getLogs returns null before
     * that.
     */
    private List<LogEntry> logs;
    private String threadName;
    /**
     * Set by setError or by a tag keyed "error"; nothing here ever resets it.
     */
    private boolean hasError;
    /**
     * Zero means no reference; toJson leaves reference_id out in that case.
     */
    private long referenceId;

    /**
     * Draws a fresh span id from IdGenerator instead of taking one from the caller.
     */
    SpanImpl(String string, String logType, SpanReporter reporter) {
        this(string, logType, reporter, IdGenerator.nextId());
    }

    SpanImpl(String string, String logType, SpanReporter reporter, long spanId) {
        this.operationName = string;
        this.reporter = reporter;
        this.logType = logType;
        this.spanId = spanId;
    }

    @Override
    public SpanBuilder setParentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    @Override
    public SpanBuilder setThreadName(String threadId) {
        this.threadName = threadId;
        return this;
    }

    @Override
    public SpanBuilder setReferenceId(long referenceId) {
        this.referenceId = referenceId;
        return this;
    }

    @Override
    public void finishAt(long startTime, long finishTime) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(finishTime)}, (Object) this, redirector,
            false, "") != null) {
            return;
        }
        // A missing or empty name falls back to the thread calling finishAt, not to the executor
        // thread that later reports.
        if (this.threadName == null || this.threadName.isEmpty()) {
            this.threadName = Thread.currentThread().getName();
        }
        this.startTime = startTime;
        this.finishTime = finishTime;
        // Reporting is posted instead of run inline; because toJson runs inside the task, tags or
        // logs added after this call can still appear in the report.
        ApmExecutor.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect redirector;

            public void run() {
                if (PatchProxy.proxy(new Object[0], (Object) this, redirector, false, "") != null) {
                    return;
                }
                // hasError is read when the task runs, so an error set after finishing but before
                // the task runs is still reported.
                reporter.report(spanId, SpanImpl.this.toJson(), hasError);
            }
        });
    }

    @Override
    public void finish() {
        // Keeps the startTime set by start(); if start was never called, the span reports a
        // start_timestamp of 0.
        if (PatchProxy.proxy(new Object[0], (Object) this, redirector, false, "") != null) {
            return;
        }
        if (this.threadName == null || this.threadName.isEmpty()) {
            this.threadName = Thread.currentThread().getName();
        }
        this.finishTime = System.currentTimeMillis();
        ApmExecutor.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect redirector;

            public void run() {
                if (PatchProxy.proxy(new Object[0], (Object) this, redirector, false, "") != null) {
                    return;
                }
                reporter.report(spanId, SpanImpl.this.toJson(), hasError);
            }
        });
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], (Object) this, redirector, false, "") != null) {
            return;
        }
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public SpanBuilder setTag(String string, String tags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string, tags}, (Object) this, redirector, false, "");
        if (proxy != null) {
            return (SpanBuilder) proxy.result;
        }
        // The reporter hears every key passed here, repeats included, before the tag is stored.
        reporter.onTagKey(string);
        if (this.tags == null) {
            this.tags = new HashMap<>();
        }
        // Any value under the "error" key marks the span failed, even null or an empty string.
        if (TextUtils.equals(string, "error")) {
            this.hasError = true;
        }
        // A repeated key replaces the earlier value.
        this.tags.put(string, tags);
        return this;
    }

    @Override
    public SpanBuilder addLog(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, (Object) this, redirector, false, "");
        if (proxy != null) {
            return (SpanBuilder) proxy.result;
        }
        // A null message is dropped silently and the chain continues.
        if (string == null) {
            return this;
        }
        if (this.logs == null) {
            this.logs = new LinkedList();
        }
        // The timestamp is taken when the log is added, not when the span finishes.
        this.logs.add(new LogEntry(System.currentTimeMillis(), string, null));
        return this;
    }

    @Override
    public SpanBuilder addLogWithFields(String string, Map<String, String> extras) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string, extras}, (Object) this, redirector, false, "");
        if (proxy != null) {
            return (SpanBuilder) proxy.result;
        }
        if (string == null) {
            return this;
        }
        if (this.logs == null) {
            this.logs = new LinkedList();
        }
        this.logs.add(new LogEntry(System.currentTimeMillis(), string, extras));
        return this;
    }

    @Override
    public void setError(String error_info) {
        if (PatchProxy.proxy(new Object[]{error_info}, (Object) this, redirector, false, "") != null) {
            return;
        }
        this.hasError = true;
        if (this.tags == null) {
            this.tags = new HashMap<>();
        }
        this.tags.put("error", error_info);
    }

    @Override
    public long getSpanId() {
        return this.spanId;
    }

    @Override
    public long getParentId() {
        return this.parentId;
    }

    @Override
    public long getReferenceId() {
        return this.referenceId;
    }

    @Override
    public Tracer getTracer() {
        return this.reporter.tracer;
    }

    @Override
    public String getOperationName() {
        return this.operationName;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getFinishTime() {
        return this.finishTime;
    }

    @Override
    public List<LogEntry> getLogs() {
        return this.logs;
    }

    @Override
    public Map<String, String> getTags() {
        return this.tags;
    }

    @Override
    public String getThreadName() {
        return this.threadName;
    }

    private JSONObject toJson() {
        // Ids go out as decimal strings (span id 42 becomes "42") while timestamps stay numbers. A
        // JSONException yields null, which is then passed to reporter.report as is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) this, redirector, false, "");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("log_type", this.logType);
            jSONObject.put("span_id", this.spanId + "");
            jSONObject.put("operation_name", this.operationName);

            if (this.parentId != 0) {
                jSONObject.put("parent_id", this.parentId + "");
            }
            if (this.referenceId != 0) {
                jSONObject.put("reference_id", this.referenceId + "");
            }
            jSONObject.put("start_timestamp", this.startTime);
            jSONObject.put("finish_timestamp", this.finishTime);
            if (this.tags != null && !this.tags.isEmpty()) {
                // Empty tag maps are omitted entirely rather than written as an empty object.
                jSONObject.put("tags", new JSONObject(this.tags));
            }
            if (!CollectionUtils.isEmpty(this.logs)) {
                JSONArray eventJson = new JSONArray();
                for (LogEntry log : this.logs) {
                    eventJson.put(log.toJson());
                }
                jSONObject.put("logs", eventJson);
            }
            // The thread name is stored under the key thread_id, and is_finished is always 1 since
            // this only runs after a finish call.
            jSONObject.put("thread_id", this.threadName);
            jSONObject.put("is_finished", 1);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

}
