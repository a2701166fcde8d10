package com.bytedance.sync.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.sync.persistence.business.BusinessDao;
import com.bytedance.sync.persistence.business.BusinessDaoImpl;
import com.bytedance.sync.persistence.intermediate.PersistenceDao;
import com.bytedance.sync.persistence.intermediate.PersistenceDaoImpl;
import com.bytedance.sync.persistence.snapshot.SnapshotDao;
import com.bytedance.sync.persistence.snapshot.SnapshotDaoImpl;
import com.bytedance.sync.persistence.upload.UploadDao;
import com.bytedance.sync.persistence.upload.UploadSyncLogDaoImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The CREATE statements, the invalidation tracker's table list and the checks in validateMigration
 * must all describe the same five tables. If they drift apart, opening the database fails or
 * change notifications are lost.
 */
public class SyncDatabase_Impl extends SyncDatabase {
    public static ChangeQuickRedirect redirector;
    /**
     * volatile so the double-checked lazy init in the getters never hands out a partly built DAO.
     */
    private volatile BusinessDao businessDao;
    private volatile PersistenceDao intermediateDao;
    private volatile SnapshotDao snapshotDao;
    private volatile UploadDao uploadDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // A non-null patch result replaces the whole method body; the same pattern guards every
        // method below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configuration}, this, redirector, false, "7b5e59d30279aba742baf9033e35e8bc");
        if (proxy != null) {
            return (SupportSQLiteOpenHelper) proxy.result;
        }
        // Schema version 1. The first hash passed after this delegate must equal the identity hash
        // that createAllTables writes into room_master_table, otherwise Room treats the stored
        // schema as different.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public static ChangeQuickRedirect redirector;

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, redirector, false, "1ac896da719ac3b8d265c6a30c3fca42") == null) {
                    // IF NOT EXISTS makes table creation a no-op for tables that are already
                    // present.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `t_business` (`business_id` INTEGER NOT NULL, `bucket` INTEGER, `consume_type` INTEGER, PRIMARY KEY(`business_id`))");
                    // Composite key: at most one snapshot row per (sync_id, business_id) pair.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `t_snapshot` (`sync_id` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `user_id` TEXT, `did` TEXT, `sync_cursor` INTEGER NOT NULL, `data` BLOB, `notified` INTEGER NOT NULL, `bucket` INTEGER, `data_type` INTEGER, `ts` INTEGER NOT NULL, PRIMARY KEY(`sync_id`, `business_id`))");
                    // Composite key: each sync_cursor appears once per sync_id. The column here is
                    // named `business`, not `business_id`, and validateMigration expects that
                    // exact name.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `t_synclog` (`sync_id` INTEGER NOT NULL, `sync_cursor` INTEGER NOT NULL, `bucket` INTEGER, `user_id` TEXT, `did` TEXT, `business` INTEGER NOT NULL, `data` BLOB, `md5` TEXT, `consume_type` INTEGER, `status` INTEGER, `data_type` INTEGER, `ts` INTEGER NOT NULL, PRIMARY KEY(`sync_id`, `sync_cursor`))");
                    // One row per sync_id carrying three separate cursors.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `t_cursor` (`sync_id` INTEGER NOT NULL, `bucket` INTEGER, `did` TEXT, `uid` TEXT, `server_cursor` INTEGER NOT NULL, `client_cursor` INTEGER NOT NULL, `report_cursor` INTEGER NOT NULL, PRIMARY KEY(`sync_id`))");
                    // The only table with a generated key, so several rows may share the same
                    // sync_id and cursor.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `t_upload_synclog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `business_id` INTEGER NOT NULL, `sync_id` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `data` BLOB, `did` TEXT, `uid` TEXT, `bucket` INTEGER)");
                    // Room's bookkeeping table. The fixed id 42 with INSERT OR REPLACE keeps
                    // exactly one hash row.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c9a3517b89cec458f6a2dd46eec677ae\")");
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, redirector, false, "a7c2ae2eef10ec5ee59cd5ed34189ce1") == null) {
                    // room_master_table is deliberately left out, so its identity hash row
                    // survives a drop.
                    _db.execSQL("DROP TABLE IF EXISTS `t_business`");
                    _db.execSQL("DROP TABLE IF EXISTS `t_snapshot`");
                    _db.execSQL("DROP TABLE IF EXISTS `t_synclog`");
                    _db.execSQL("DROP TABLE IF EXISTS `t_cursor`");
                    _db.execSQL("DROP TABLE IF EXISTS `t_upload_synclog`");
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were configured. When present, callbacks
                // run in list order.
                if (PatchProxy.proxy(new Object[]{_db}, this, redirector, false, "77daafae116e33abe76e157f27cf36e9") == null && SyncDatabase_Impl.this.mCallbacks != null) {
                    int _size = SyncDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        SyncDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, redirector, false, "967db3700e21eb3ea3a614911adec7c7") == null) {
                    // mDatabase must be set before the invalidation tracker is initialised and
                    // before user callbacks run, because both may use this database.
                    SyncDatabase_Impl.this.mDatabase = _db;
                    SyncDatabase_Impl.this.internalInitInvalidationTracker(_db);
                    if (SyncDatabase_Impl.this.mCallbacks != null) {
                        int _size = SyncDatabase_Impl.this.mCallbacks.size();
                        for (int _i = 0; _i < _size; _i++) {
                            SyncDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                        }
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // After a migration, each table's real columns are compared with the expected set;
                // any difference throws and aborts opening. The last Column argument is the
                // 1-based position in the primary key, with 0 meaning not part of it. For example,
                // t_snapshot has sync_id at 1 and business_id at 2, matching PRIMARY
                // KEY(`sync_id`, `business_id`).
                if (PatchProxy.proxy(new Object[]{_db}, this, redirector, false, "467277001a3b29ff0a8623d3a5a928e9") == null) {
                    // The initial capacity of each map equals that table's column count: 3, 10,
                    // 12, 7 and 8.
                    HashMap<String, TableInfo.Column> _columnsTableBusiness = new HashMap<>(3);
                    _columnsTableBusiness.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 1));
                    _columnsTableBusiness.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                    _columnsTableBusiness.put("consume_type", new TableInfo.Column("consume_type", "INTEGER", false, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysTableBusiness = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesTableBusiness = new HashSet<>(0);
                    TableInfo _infoTableBusiness = new TableInfo("t_business", _columnsTableBusiness, _foreignKeysTableBusiness, _indicesTableBusiness);
                    TableInfo _existingTableBusiness = TableInfo.read(_db, "t_business");
                    if (!_infoTableBusiness.equals(_existingTableBusiness)) {
                        throw new IllegalStateException("Migration didn't properly handle t_business(com.bytedance.sync.persistence.business.BusinessDB).\n Expected:\n" + _infoTableBusiness + "\n Found:\n" + _existingTableBusiness);
                    }
                    HashMap<String, TableInfo.Column> _columnsTableSnapshot = new HashMap<>(10);
                    _columnsTableSnapshot.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 1));
                    _columnsTableSnapshot.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 2));
                    _columnsTableSnapshot.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                    _columnsTableSnapshot.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                    _columnsTableSnapshot.put("sync_cursor", new TableInfo.Column("sync_cursor", "INTEGER", true, 0));
                    _columnsTableSnapshot.put("data", new TableInfo.Column("data", "BLOB", false, 0));
                    _columnsTableSnapshot.put("notified", new TableInfo.Column("notified", "INTEGER", true, 0));
                    _columnsTableSnapshot.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                    _columnsTableSnapshot.put("data_type", new TableInfo.Column("data_type", "INTEGER", false, 0));
                    _columnsTableSnapshot.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysTableSnapshot = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesTableSnapshot = new HashSet<>(0);
                    TableInfo _infoTableSnapshot = new TableInfo("t_snapshot", _columnsTableSnapshot, _foreignKeysTableSnapshot, _indicesTableSnapshot);
                    TableInfo _existingTableSnapshot = TableInfo.read(_db, "t_snapshot");
                    if (!_infoTableSnapshot.equals(_existingTableSnapshot)) {
                        throw new IllegalStateException("Migration didn't properly handle t_snapshot(com.bytedance.sync.persistence.snapshot.Snapshot).\n Expected:\n" + _infoTableSnapshot + "\n Found:\n" + _existingTableSnapshot);
                    }
                    HashMap<String, TableInfo.Column> _columnsTableSynclog = new HashMap<>(12);
                    _columnsTableSynclog.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 1));
                    _columnsTableSynclog.put("sync_cursor", new TableInfo.Column("sync_cursor", "INTEGER", true, 2));
                    _columnsTableSynclog.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                    _columnsTableSynclog.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                    _columnsTableSynclog.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                    _columnsTableSynclog.put("business", new TableInfo.Column("business", "INTEGER", true, 0));
                    _columnsTableSynclog.put("data", new TableInfo.Column("data", "BLOB", false, 0));
                    _columnsTableSynclog.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
                    _columnsTableSynclog.put("consume_type", new TableInfo.Column("consume_type", "INTEGER", false, 0));
                    _columnsTableSynclog.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                    _columnsTableSynclog.put("data_type", new TableInfo.Column("data_type", "INTEGER", false, 0));
                    _columnsTableSynclog.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysTableSynclog = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesTableSynclog = new HashSet<>(0);
                    TableInfo _infoTableSynclog = new TableInfo("t_synclog", _columnsTableSynclog, _foreignKeysTableSynclog, _indicesTableSynclog);
                    TableInfo _existingTableSynclog = TableInfo.read(_db, "t_synclog");
                    if (!_infoTableSynclog.equals(_existingTableSynclog)) {
                        throw new IllegalStateException("Migration didn't properly handle t_synclog(com.bytedance.sync.persistence.intermediate.SyncLog).\n Expected:\n" + _infoTableSynclog + "\n Found:\n" + _existingTableSynclog);
                    }
                    HashMap<String, TableInfo.Column> _columnsTableCursor = new HashMap<>(7);
                    _columnsTableCursor.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 1));
                    _columnsTableCursor.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                    _columnsTableCursor.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                    _columnsTableCursor.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                    _columnsTableCursor.put("server_cursor", new TableInfo.Column("server_cursor", "INTEGER", true, 0));
                    _columnsTableCursor.put("client_cursor", new TableInfo.Column("client_cursor", "INTEGER", true, 0));
                    _columnsTableCursor.put("report_cursor", new TableInfo.Column("report_cursor", "INTEGER", true, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysTableCursor = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesTableCursor = new HashSet<>(0);
                    TableInfo _infoTableCursor = new TableInfo("t_cursor", _columnsTableCursor, _foreignKeysTableCursor, _indicesTableCursor);
                    TableInfo _existingTableCursor = TableInfo.read(_db, "t_cursor");
                    if (!_infoTableCursor.equals(_existingTableCursor)) {
                        throw new IllegalStateException("Migration didn't properly handle t_cursor(com.bytedance.sync.persistence.intermediate.AckLog).\n Expected:\n" + _infoTableCursor + "\n Found:\n" + _existingTableCursor);
                    }
                    HashMap<String, TableInfo.Column> _columnsTableUploadSynclog = new HashMap<>(8);
                    // id is the only key column, so its key position is 1 and every other column
                    // here is 0.
                    _columnsTableUploadSynclog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsTableUploadSynclog.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 0));
                    _columnsTableUploadSynclog.put("sync_id", new TableInfo.Column("sync_id", "INTEGER", true, 0));
                    _columnsTableUploadSynclog.put("cursor", new TableInfo.Column("cursor", "INTEGER", true, 0));
                    _columnsTableUploadSynclog.put("data", new TableInfo.Column("data", "BLOB", false, 0));
                    _columnsTableUploadSynclog.put("did", new TableInfo.Column("did", "TEXT", false, 0));
                    _columnsTableUploadSynclog.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                    _columnsTableUploadSynclog.put("bucket", new TableInfo.Column("bucket", "INTEGER", false, 0));
                    HashSet<TableInfo.ForeignKey> _foreignKeysTableUploadSynclog = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesTableUploadSynclog = new HashSet<>(0);
                    TableInfo _infoTableUploadSynclog = new TableInfo("t_upload_synclog", _columnsTableUploadSynclog, _foreignKeysTableUploadSynclog, _indicesTableUploadSynclog);
                    TableInfo _existingTableUploadSynclog = TableInfo.read(_db, "t_upload_synclog");
                    if (!_infoTableUploadSynclog.equals(_existingTableUploadSynclog)) {
                        throw new IllegalStateException("Migration didn't properly handle t_upload_synclog(com.bytedance.sync.persistence.upload.UploadItem).\n Expected:\n" + _infoTableUploadSynclog + "\n Found:\n" + _existingTableUploadSynclog);
                    }
                }
            }
        }, "c9a3517b89cec458f6a2dd46eec677ae", "d0d16a8dc81a410cdce8cde480ec408f");
        // The helper is built with the callback above, so creation, opening and migration all go
        // through this delegate.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "311874f0cc3885b1337a2a6da5988e03");
        // These names must match the tables created above; a table missing here never triggers
        // change notifications for queries that observe it.
        return proxy != null ? (InvalidationTracker) proxy.result : new InvalidationTracker(this, "t_business", "t_snapshot", "t_synclog", "t_cursor", "t_upload_synclog");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, "eb7522789940cc1a8de7809147b8ebf6") == null) {
            // Throws if called on the main thread, since the deletes and VACUUM below block.
            super.assertNotMainThread();
            SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
            try {
                // The five deletes commit together or not at all.
                super.beginTransaction();
                _db.execSQL("DELETE FROM `t_business`");
                _db.execSQL("DELETE FROM `t_snapshot`");
                _db.execSQL("DELETE FROM `t_synclog`");
                _db.execSQL("DELETE FROM `t_cursor`");
                _db.execSQL("DELETE FROM `t_upload_synclog`");
                super.setTransactionSuccessful();
            } finally {
                // Runs even when a delete threw; in that case endTransaction rolls everything
                // back, and the checkpoint and VACUUM still run afterwards.
                super.endTransaction();
                // A FULL checkpoint copies write-ahead log content back into the main file before
                // VACUUM rewrites it.
                _db.query("PRAGMA wal_checkpoint(FULL)").close();
                // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer
                // transaction is still open on this connection.
                if (!_db.inTransaction()) {
                    _db.execSQL("VACUUM");
                }
            }
        }
    }

    @Override // com.bytedance.sync.persistence.SyncDatabase
    public BusinessDao getBusinessDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "b534c908dd024f7b2a715a77464c5577");
        if (proxy != null) {
            return (BusinessDao) proxy.result;
        }
        // Double-checked lazy init. The unlocked read is the fast path; the recheck under the lock
        // ensures only one DAO instance is ever created.
        if (this.businessDao != null) {
            return this.businessDao;
        }
        synchronized (this) {
            if (this.businessDao == null) {
                this.businessDao = new BusinessDaoImpl(this);
            }
        }
        return this.businessDao;
    }

    @Override // com.bytedance.sync.persistence.SyncDatabase
    public SnapshotDao getSnapshotDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "dcc6628c8b449984cb1d09264bcb5ab7");
        if (proxy != null) {
            return (SnapshotDao) proxy.result;
        }
        // Same double-checked lazy init as getBusinessDao, sharing the same lock.
        if (this.snapshotDao != null) {
            return this.snapshotDao;
        }
        synchronized (this) {
            if (this.snapshotDao == null) {
                this.snapshotDao = new SnapshotDaoImpl(this);
            }
        }
        return this.snapshotDao;
    }

    @Override // com.bytedance.sync.persistence.SyncDatabase
    public PersistenceDao getIntermediateDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "c2c3564d2899db95a9ddd851a0ab2aa1");
        if (proxy != null) {
            return (PersistenceDao) proxy.result;
        }
        // Same double-checked lazy init as getBusinessDao, sharing the same lock.
        if (this.intermediateDao != null) {
            return this.intermediateDao;
        }
        synchronized (this) {
            if (this.intermediateDao == null) {
                this.intermediateDao = new PersistenceDaoImpl(this);
            }
        }
        return this.intermediateDao;
    }

    @Override // com.bytedance.sync.persistence.SyncDatabase
    public UploadDao getUploadDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "7b6ac3c7ca925eead8b96d2e6d6b2e96");
        if (proxy != null) {
            return (UploadDao) proxy.result;
        }
        // Same double-checked lazy init; the UploadDao is backed by UploadSyncLogDaoImpl.
        if (this.uploadDao != null) {
            return this.uploadDao;
        }
        synchronized (this) {
            if (this.uploadDao == null) {
                this.uploadDao = new UploadSyncLogDaoImpl(this);
            }
        }
        return this.uploadDao;
    }
}
