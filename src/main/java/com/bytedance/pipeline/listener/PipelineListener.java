package com.bytedance.pipeline.listener;

import com.bytedance.pipeline.PipelineChain;
import com.bytedance.pipeline.PipelineContext;

/**
 * Hears a stage: start (before it runs), end (when it hands its output on), exception (when it
 * fails, or a failure below a branch reaches it) and the pipeline's end.
 */
public abstract class PipelineListener {
    public <T> void onInterceptorStart(PipelineContext<T> context, PipelineChain chain) {
    }

    public <T> void onInterceptorEnd(PipelineContext<T> context, PipelineChain chain) {
    }

    public <T> void onInterceptorException(PipelineContext<T> context, PipelineChain chain, Throwable t) {
    }

    public <T> void onChainEnd(PipelineContext<T> context, PipelineChain chain) {
    }

    public <T> void onChainException(PipelineContext<T> context, PipelineChain chain, Throwable t) {
    }
}
