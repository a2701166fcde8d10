/*
 * Stores cloud configurations by id and reads back the one with the highest id.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Access to the stored cloud configuration: the last one received.
 */
@Dao
public interface RequestCloudDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RequestCloudData data);

    /**
     * Room re-runs this query and posts the new row whenever the table changes; the value is null
     * while the table is empty.
     */
    @Query("SELECT * FROM request_cloud ORDER BY id DESC LIMIT 1")
    LiveData<RequestCloudData> getLast();

    /**
     * Runs on the caller's thread and returns null for an empty table.
     */
    @Query("SELECT * FROM request_cloud ORDER BY id DESC LIMIT 1")
    RequestCloudData getLastWithThread();
}
