package com.bytedance.pipeline;

/** A stage that turns its input I into an output O for the rest of the pipeline (Chain&lt;O&gt;). */
public abstract class Interceptor<O, I> extends PipelineChain<I, O> {
    /** Does the stage's work and continues the pipeline through chain; returns the pipeline's result. */
    public abstract Object proceed(Chain<O> chain, I input) throws Throwable;
}
