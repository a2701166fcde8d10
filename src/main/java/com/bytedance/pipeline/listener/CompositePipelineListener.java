package com.bytedance.pipeline.listener;

/** Several listeners as one; null entries are skipped. */
public class CompositePipelineListener extends PipelineListenerGroup {
    public CompositePipelineListener(PipelineListener... listeners) {
        for (PipelineListener l : listeners) {
            addListener(l);
        }
    }
}
