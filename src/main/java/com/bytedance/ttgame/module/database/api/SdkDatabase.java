package com.bytedance.ttgame.module.database.api;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The SDK's local database and its record stores, at the schema version DatabaseHolder's
 * migrations end at. Room's annotation processor generates SdkDatabase_Impl and the DAO bodies.
 */
@Database(entities = {RequestCloudData.class, UserInfoData.class, FusionUserInfoData.class}, version = 25,
        exportSchema = false)
@TypeConverters(ListConverters.class)
public abstract class SdkDatabase extends RoomDatabase {
    public abstract UserInfoDao loadUserInfoDao();

    public abstract FusionUserInfoDao loadFusionUserInfoDao();

    public abstract RequestCloudDao requestCloudDao();
}
