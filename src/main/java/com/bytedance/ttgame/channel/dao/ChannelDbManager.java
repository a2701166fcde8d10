/*
 * Keeps one process-wide Room channel database in the file named by DB_NAME. getInstance creates
 * the manager lazily with double-checked locking. The constructor builds the database from the
 * application context obtained through ModuleManager. If building fails the exception is logged
 * and the database stays null, so callers of getSdkDatabase must handle null.
 */
package com.bytedance.ttgame.channel.dao;

import androidx.room.Room;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class ChannelDbManager {
    /**
     * Read only in the constructor, which runs once, so changing it after the first getInstance
     * call has no effect.
     */
    public static String DB_NAME = "gsdk_channel_sdk.db";
    public static ChangeQuickRedirect changeQuickRedirect;

    private ChannelDatabase sdkDatabase;

    /**
     * Volatile so the unlocked check in getInstance never sees a partly constructed manager.
     */
    private static volatile ChannelDbManager sdkDbManager;

    public static ChannelDbManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "31412aa625f10c16f785ae5ccd7dd718");
        if (result != null) {
            return (ChannelDbManager) result.result;
        }
        if (sdkDbManager == null) {
            synchronized (ChannelDbManager.class) {
                if (sdkDbManager == null) {
                    sdkDbManager = new ChannelDbManager();
                }
            }
        }
        return sdkDbManager;
    }

    private ChannelDbManager() {
        // Any exception here, including one from the service lookup, is caught and logged rather
        // than thrown to getInstance callers.
        try {
            sdkDatabase = Room
                    .databaseBuilder(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                            ChannelDatabase.class, DB_NAME)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Returns null if construction failed, otherwise the same database on every call.
     */
    public ChannelDatabase getSdkDatabase() {
        return sdkDatabase;
    }
}
