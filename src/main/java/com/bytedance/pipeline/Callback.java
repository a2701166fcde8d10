package com.bytedance.pipeline;

/** Receives a value a stage produced on the side (e.g. the server's check-update config). */
public interface Callback<T> {
    void call(T value);
}
