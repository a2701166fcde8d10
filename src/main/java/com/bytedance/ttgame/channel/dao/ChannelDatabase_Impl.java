/*
 * Implements the channel database on Room with a single table, notify_order_info, keyed by a
 * non-null text orderId with a nullable sdkOpenId. createOpenHelper hands a schema delegate to
 * RoomOpenHelper. The delegate creates the tables on first open and drops them on destructive
 * migration. It checks the stored table against the expected shape, and on open it records the
 * connection and starts invalidation tracking. The invalidation tracker watches that same table,
 * clearAllTables empties it, and requestNotifyOrderDao hands out one lazily built DAO per database
 * instance. Most methods first offer their call to PatchProxy and, when it returns a result, use
 * that instead of running their own body.
 */
package com.bytedance.ttgame.channel.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChannelDatabase_Impl extends ChannelDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the unlocked null check in requestNotifyOrderDao sees a fully built DAO
     * published by another thread.
     */
    private volatile NotifyServerOrderInfoDao _notifyServerOrderInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // When the patch hook supplies a helper it is returned as is, and none of the schema
        // delegate below is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false,
                "463668963b61d6817d3eec5c52650f0c");
        if (result != null) {
            return (SupportSQLiteOpenHelper) result.result;
        }
        // Schema version 1 goes to the delegate; the first hash string passed after the delegate
        // must stay equal to the value written into room_master_table in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false,
                        "5f5bb9cb6d8ccb615ce962caaca9ac4d") != null) {
                    return;
                }
                // orderId is NOT NULL and the sole primary key, so there is at most one row per
                // order id; sdkOpenId may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notify_order_info` (`orderId` TEXT NOT NULL, `sdkOpenId` TEXT, PRIMARY KEY(`orderId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash; if it differs from the hash given to
                // RoomOpenHelper, the stored identity no longer matches on open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8fdaecedf9a19ccd6814ec39541fd742')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false,
                        "a3f150c930bd5de4ec60732cf0e9867f") != null) {
                    return;
                }
                // Only the entity table is dropped here; room_master_table is not touched by this
                // method.
                _db.execSQL("DROP TABLE IF EXISTS `notify_order_info`");
                // Registered callbacks learn of the destructive migration after the drop, in list
                // order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false,
                        "314489e224d7ad6cbbd7ba2b3ea85c5b") != null) {
                    return;
                }
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false,
                        "bcdd8f321c9d44f67bdba7c4586dbd66") != null) {
                    return;
                }
                // The connection is recorded on the RoomDatabase before the tracker is set up and
                // before callbacks run, so both see an opened database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false,
                        "075d6611c6ff9cab9164be24a3e0b0ce") != null) {
                    return;
                }
                // Runs before any migration step and removes Room's FTS sync triggers through
                // DBUtil.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false,
                        "f56bba28ac342940d4e00d5c090630c9");
                if (result != null) {
                    return (RoomOpenHelper.ValidationResult) result.result;
                }
                // Expected shape: orderId TEXT not null at primary-key position 1, sdkOpenId TEXT
                // nullable and outside the key (position 0), no defaults, no foreign keys, no
                // indices.
                final HashMap<String, TableInfo.Column> _columnsNotifyOrderInfo = new HashMap<String, TableInfo.Column>(2);
                _columnsNotifyOrderInfo.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifyOrderInfo.put("sdkOpenId", new TableInfo.Column("sdkOpenId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotifyOrderInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotifyOrderInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotifyOrderInfo = new TableInfo("notify_order_info", _columnsNotifyOrderInfo, _foreignKeysNotifyOrderInfo, _indicesNotifyOrderInfo);
                // Reads the real table description from the opened file for comparison with the
                // expected TableInfo.
                final TableInfo _existingNotifyOrderInfo = TableInfo.read(_db, "notify_order_info");
                // On any difference the result is invalid and its message carries the entity class
                // name plus both descriptions, so the mismatch can be read off directly.
                if (!_infoNotifyOrderInfo.equals(_existingNotifyOrderInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "notify_order_info(com.bytedance.ttgame.channel.dao.NotifyOrderInfoData).\n"
                            + " Expected:\n" + _infoNotifyOrderInfo + "\n"
                            + " Found:\n" + _existingNotifyOrderInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8fdaecedf9a19ccd6814ec39541fd742", "d885db3d7aba6871451da8327058ab4c");
        // The file name comes from the Room configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory, not this class, picks the concrete SQLite helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f3a38a738a1236d39ba9d95e165dbef0");
        if (result != null) {
            return (InvalidationTracker) result.result;
        }
        // There are no FTS shadow tables or views, so both maps stay empty and only
        // notify_order_info is observed; a new table must be listed in this call to be tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notify_order_info");
    }

    @Override
    public void clearAllTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0567cafb167eda5e6c12263abdb3f5f3")
                != null) {
            return;
        }
        // Fails on the main thread unless main-thread queries were allowed when the database was
        // built, since the delete, checkpoint and VACUUM block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so the table is either fully emptied or left as it
            // was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notify_order_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: a full WAL checkpoint moves committed pages into
            // the main file before VACUUM reclaims space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside an open transaction, so the step is skipped while an
            // enclosing transaction is still active on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NotifyServerOrderInfoDao requestNotifyOrderDao() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "0a17290a7700f2efe4f077b4f970bf6e");
        if (result != null) {
            return (NotifyServerOrderInfoDao) result.result;
        }
        // Fast path without locking once the DAO exists; the second check under the lock stops two
        // threads from each building one.
        if (_notifyServerOrderInfoDao != null) {
            return _notifyServerOrderInfoDao;
        } else {
            synchronized(this) {
                if(_notifyServerOrderInfoDao == null) {
                    // The DAO is bound to this database instance and reused for every later call.
                    _notifyServerOrderInfoDao = new NotifyServerOrderInfoDao_Impl(this);
                }
                return _notifyServerOrderInfoDao;
            }
        }
    }
}
