package com.bytedance.pipeline;

/** The end of a pipeline run: its result or the error that stopped it. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable t);
}
