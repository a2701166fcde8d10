/*
 * Inserts or replaces channel-account records and reads them back, either for one channel user id
 * or all at once.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Access to the stored channel-account records.
 */
@Dao
public interface FusionUserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FusionUserInfoData fusionUserInfoData);

    /**
     * channel_userId is the primary key, so the list holds at most one record, and it is empty
     * when none is stored.
     */
    @Query("SELECT * FROM fusion_userinfo WHERE channel_userId = :channelUserId")
    List<FusionUserInfoData> getFusionUserInfo(String channelUserId);

    @Query("SELECT * FROM fusion_userinfo")
    List<FusionUserInfoData> getAllFusionUserInfo();
}
