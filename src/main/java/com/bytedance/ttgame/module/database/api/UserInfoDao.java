/*
 * Keeps user records, replacing one whose key clashes, and lists them by login_time, newest first.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Access to the stored user records: the account history, newest first.
 */
@Dao
public interface UserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfoData userInfo);

    /**
     * Matches the record by primary key and returns how many rows were removed, 0 when none was
     * stored.
     */
    @Delete
    int deleteAccount(UserInfoData userInfoData);

    @Query("SELECT * FROM user_info ORDER BY login_time DESC")
    LiveData<List<UserInfoData>> getHistoryAccount();

    /**
     * The same query, run at once on the caller's thread and without LiveData.
     */
    @Query("SELECT * FROM user_info ORDER BY login_time DESC")
    List<UserInfoData> getHistoryAccountByThread();
}
