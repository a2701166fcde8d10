package com.bytedance.pipeline;

import java.util.List;

/** Makes a runnable pipeline from its planned stages. */
public final class PipelineFactory {
    private PipelineFactory() {
    }

    public static <T> PipelineContext<T> create(List<InterceptorNode> nodes, ResultCallback<T> callback) {
        return new PipelineContext<>(nodes, callback);
    }
}
