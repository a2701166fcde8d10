package com.bytedance.push.monitor.opentracing;

/** Traces push handling. */
public interface OpenTracer {
}
