/*
 * Records one timed span of a service, with optional string tags, and reports it asynchronously.
 * finish stamps the end time, then posts a task to ApmExecutor that builds a JSON object from the
 * fields and hands it to DataPipeline as a "tracer" DataEvent. markStart is expected before
 * finish; otherwise the reported start is 0.
 */
package com.bytedance.tracing.core;

import com.bytedance.apm.data.pipeline.DataPipeline;
import com.bytedance.apm.data.type.DataEvent;
import com.bytedance.apm.thread.ApmExecutor;
import com.bytedance.tracing.internal.SampleRateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class Span {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long traceId;
    private String service;

    /**
     * Milliseconds since the epoch; each stays 0 until markStart or finish sets it.
     */
    private long startTime;
    private long endTime;
    /**
     * Created only by the first putTag, so with no tags the report carries no "tags" key.
     */
    private Map<String, String> tags;

    /**
     * Only the service name and trace id come from TraceInfo; times and tags start unset.
     */
    Span(TraceInfo info) {
        service = info.getServiceName();
        traceId = info.getTraceId();
    }

    public void markStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f8ce880f4661fd8e5a279abce07c3540") != null) {
            return;
        }
        startTime = System.currentTimeMillis();
    }

    public void putTag(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "cfd3bd96482c00ddad4a1d1f9e2cf949") != null) {
            return;
        }
        if (tags == null) {
            // A ConcurrentHashMap rejects a null key or value with a NullPointerException.
            tags = new ConcurrentHashMap<>();
        }
        tags.put(key, value);
    }

    public void removeTag(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "8e3730cd3e2103cc2f042af793da81d5") != null) {
            return;
        }
        if (tags != null) {
            tags.remove(key);
        }
    }

    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "407900383aae1abebd467f29c5b5ab3f") != null) {
            return;
        }
        // Taken on the calling thread before posting, so time spent waiting in the executor is not
        // counted in the span.
        endTime = System.currentTimeMillis();
        ApmExecutor.getInstance().post(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5124bc3cbc1d89aae1f37eba148e4d73") != null) {
                            return;
                        }
                        // The fields are read when the task runs, not when finish is called, so a
                        // tag added after finish but before the task runs is still reported. A
                        // JSONException skips the handle call, and the span is dropped without
                        // notice.
                        try {
                            JSONObject output = new JSONObject();
                            output.put("service", Span.this.service);
                            output.put("trace_id", Span.this.traceId);
                            output.put("start_timestamp", Span.this.startTime);
                            output.put("finish_timestamp", Span.this.endTime);
                            output.put("sample_rate", SampleRateManager.getInstance().getSampleRate(Span.this.service));
                            output.put("is_finished", 1);
                            output.put("report_mode", 0);
                            Map<String, String> spanTags = Span.this.tags;
                            if (spanTags != null) {
                                output.put("tags", new JSONObject(spanTags));
                            }
                            DataPipeline.getInstance().handle(new DataEvent("tracer", output));
                        } catch (JSONException e) {
                            //ignore
                        }
                    }

                }
        );

    }
}
