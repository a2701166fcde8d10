/*
 * Declares the Room database for the channel module, with one accessor for the order-notification
 * DAO.
 */
package com.bytedance.ttgame.channel.dao;

import androidx.room.RoomDatabase;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ChannelDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract NotifyServerOrderInfoDao requestNotifyOrderDao();
}
