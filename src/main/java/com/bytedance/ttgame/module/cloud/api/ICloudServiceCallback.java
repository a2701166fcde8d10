package com.bytedance.ttgame.module.cloud.api;

/**
 * Result of loading the cloud configuration; both outcomes carry the data that could be had.
 */
public interface ICloudServiceCallback<T> {
    void onSuccess(T data);

    void onFailed(T data);
}
