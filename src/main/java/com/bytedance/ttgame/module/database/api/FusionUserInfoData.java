/*
 * Stored in the fusion_userinfo table and keyed by channel user id. The open id and the token are
 * the fields to encrypt, and the encrypted flag tells whether they currently are.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The SDK account a channel account is tied to: channel user id, SDK open id, token and creation
 * time.
 */
@Entity(tableName = "fusion_userinfo")
@TableName("fusion_user_info")
@NeedEncryption
public class FusionUserInfoData implements Serializable, Cloneable {
    public static final long serialVersionUID = 1L;

    /**
     * The key must be non-null; with the DAO's REPLACE strategy, a second insert with the same
     * channel user id replaces the first.
     */
    @PrimaryKeyName
    @SerializedName("channel_user_id")
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "channel_userId")
    public String channelUserId;

    @NeedEncryption
    @SerializedName("sdk_open_id")
    public String sdkOpenId;

    @NeedEncryption
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("create_time")
    @ColumnInfo(name = "create_time")
    public String createTime;

    /**
     * Starts false, so a freshly built record holds plain values until the encryption layer sets
     * it.
     */
    @EncryptionMark
    @SerializedName("encrypted")
    public boolean encrypted = false;

    /** Column that DatabaseHolder's migration 24 to 25 adds. */
    @ColumnInfo(name = "store_region")
    public String storeRegion;

    /**
     * Object.clone gives a shallow copy, so both records share the same string references.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
