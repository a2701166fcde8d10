package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

/**
 * Access to the stored cloud configuration: the last one received.
 */
public interface RequestCloudDao {
    void insert(RequestCloudData data);

    LiveData<RequestCloudData> getLast();

    RequestCloudData getLastWithThread();
}
