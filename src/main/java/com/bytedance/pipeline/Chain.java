package com.bytedance.pipeline;

/** What an interceptor sees of the rest of its pipeline: hand on its output, share data. */
public interface Chain<T> {
    /** Runs the rest of the pipeline with output as its input; returns what the rest returns. */
    Object proceed(T output) throws Throwable;

    void putData(String key, Object value);

    Object getData(String key);
}
