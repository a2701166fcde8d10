/*
 * Reads and writes SQLite sync state through Room. Three tables are involved: t_synclog holds log
 * rows, t_cursor holds per-sync_id server, client and report positions, and t_snapshot holds
 * snapshots. The constructor builds every insert, delete and update statement once, and the write
 * methods reuse them. Each write runs between beginTransaction and endTransaction and marks
 * success only after the work finishes, so an exception rolls it back. Read methods bind a pooled
 * RoomSQLiteQuery, copy each cursor row into a fresh object, and close the cursor and release the
 * query before returning. Every overriding method first calls PatchProxy.proxy and touches the
 * database only when that call returns null.
 */
package com.bytedance.sync.persistence.intermediate;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.persistence.converter.ConsumeTypeConverter;
import com.bytedance.sync.persistence.converter.OriginConverter;
import com.bytedance.sync.persistence.converter.StatusConverter;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.CursorMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and assigned in the constructor, so an instance carries only the database
 * handle and the statement objects built from it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SyncDao extends PersistenceDao {
    // Hotfix hook: a non-null PatchProxy result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect16;
    // Every method uses this handle both for transactions and for running queries, so all
    // statements share its connection and transaction state.
    private final RoomDatabase __db;
    // Writes t_synclog with INSERT OR REPLACE. A new row that collides on a unique key replaces
    // the old one instead of failing.
    private final EntityInsertionAdapter __insertionAdapterOfSyncRecord;
    // Writes t_cursor with INSERT OR IGNORE, so a row that already exists is kept unchanged.
    private final EntityInsertionAdapter __insertionAdapterOfPendingRecord;
    private final EntityInsertionAdapter __insertionAdapterOfSyncSnapshot;
    // Deletes t_synclog rows matched on the sync_id plus sync_cursor pair taken from each record.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSyncRecord;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSynclogById;
    // Despite its name, this statement deletes nothing. Its SQL zeroes server_cursor and
    // client_cursor for one sync_id in t_cursor.
    private final SharedSQLiteStatement __preparedStmtOfDeleteBucketOlderThan;
    // Moves client_cursor forward only. The row changes only when the stored value is below the
    // new one.
    private final SharedSQLiteStatement __preparedStmtOfUpdateCsCursor;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReport;
    // Shares the WHERE clause of the statement above, but writes report_cursor instead of
    // server_cursor.
    private final SharedSQLiteStatement __preparedStmtOfUpdateReportCursor;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReportByKey;

    // Only builds statement wrappers here. Room compiles the SQL from createQuery the first time a
    // statement is acquired, so a bad SQL string surfaces on first use, not at construction.
    public SyncDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSyncRecord = new EntityInsertionAdapter<SyncRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "53b57f947481e77789197b9e6c8baec2") == null) {
                    // Delegates to bindSynclog, which has its own PatchProxy check, so the binding
                    // can be replaced separately from bind itself.
                    this.bindSynclog(stmt, value);
                }
            }

            // Parameter indexes must follow the column list in createQuery: id to sync_id,
            // createdAt to sync_cursor, name to user_id, key to did, size to business, payload to
            // data, tag to md5, consumeType, status, origin to data_type, and version to ts.
            // Reordering either side silently writes values into the wrong columns.
            public void bindSynclog(SupportSQLiteStatement stmt, SyncRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "5b4938a0cea34e2f265a116dd1d2a87d") == null) {
                    stmt.bindLong(1, value.id);
                    stmt.bindLong(2, value.createdAt);
                    // The bucket enum is stored as an int. getByStatus, getPage and queryByKey
                    // read it back with BucketConverter.toBucket, so toInt and toBucket must stay
                    // inverses.
                    stmt.bindLong(3, BucketConverter.toInt(value.bucket));
                    // Android's bindString rejects a null value, so each nullable string or blob
                    // is bound with bindNull instead. The column then holds SQL NULL.
                    if (value.name == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.name);
                    }

                    if (value.key == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, value.key);
                    }

                    stmt.bindLong(6, value.size);
                    if (value.payload == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindBlob(7, value.payload);
                    }

                    if (value.tag == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, value.tag);
                    }

                    // Consume type, status and origin go through their converters as ints. The
                    // read methods reverse them with toConsumeType, toStatus and toOrigin.
                    stmt.bindLong(9, ConsumeTypeConverter.toInt(value.consumeType));
                    stmt.bindLong(10, StatusConverter.toInt(value.status));
                    stmt.bindLong(11, OriginConverter.toInt(value.origin));
                    stmt.bindLong(12, value.version);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_synclog`(`sync_id`,`sync_cursor`,`bucket`,`user_id`,`did`,`business`,`data`,`md5`,`consume_type`,`status`,`data_type`,`ts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfPendingRecord = new EntityInsertionAdapter<PendingRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bind(SupportSQLiteStatement stmt, PendingRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "bcdf74aea0903f3e541c6c653b361dfa") == null) {
                    // Delegates to bindCursor for the same reason bind delegates to bindSynclog
                    // above.
                    this.bindCursor(stmt, value);
                }
            }

            // Field-to-column order for t_cursor: id to sync_id, bucket, key to did, owner to uid,
            // offset to server_cursor, timestamp to client_cursor, and sequence to report_cursor.
            public void bindCursor(SupportSQLiteStatement stmt, PendingRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "9ee957bb3a16e8a263f36fa1e26960d9") == null) {
                    stmt.bindLong(1, value.id);
                    stmt.bindLong(2, BucketConverter.toInt(value.bucket));
                    if (value.key == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.key);
                    }

                    if (value.owner == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.owner);
                    }

                    stmt.bindLong(5, value.offset);
                    stmt.bindLong(6, value.timestamp);
                    stmt.bindLong(7, value.sequence);
                }
            }

            @Override
            public String createQuery() {
                // Because of OR IGNORE, inserting a cursor row for a sync_id that already has one
                // leaves the stored server, client and report positions untouched.
                return "INSERT OR IGNORE INTO `t_cursor`(`sync_id`,`bucket`,`did`,`uid`,`server_cursor`,`client_cursor`,`report_cursor`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfSyncSnapshot = new EntityInsertionAdapter<SyncSnapshot>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncSnapshot value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "d0ec5c0941df0da5ec7524c1ccf1382f") == null) {
                    this.bindSnapshot(stmt, value);
                }
            }

            // Field-to-column order for t_snapshot: syncId, businessId, userId, did, syncCursor,
            // data, notified, bucket, dataType to data_type, and ts.
            public void bindSnapshot(SupportSQLiteStatement stmt, SyncSnapshot value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "a615f3c9434022b31f85be1be41155d3") == null) {
                    stmt.bindLong(1, value.syncId);
                    stmt.bindLong(2, value.businessId);
                    if (value.userId == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.userId);
                    }

                    if (value.did == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.did);
                    }

                    stmt.bindLong(5, value.syncCursor);
                    if (value.data == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindBlob(6, value.data);
                    }

                    stmt.bindLong(7, value.notified);
                    stmt.bindLong(8, BucketConverter.toInt(value.bucket));
                    stmt.bindLong(9, OriginConverter.toInt(value.dataType));
                    stmt.bindLong(10, value.ts);
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a snapshot that conflicts on a unique key overwrites the stored
                // one.
                return "INSERT OR REPLACE INTO `t_snapshot`(`sync_id`,`business_id`,`user_id`,`did`,`sync_cursor`,`data`,`notified`,`bucket`,`data_type`,`ts`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSyncRecord = new EntityDeletionOrUpdateAdapter<SyncRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "a05f18f1e4a0baa790db357e56c053a7") == null) {
                    this.bindSynclogKey(stmt, value);
                }
            }

            // Binds only the two key values. The other SyncRecord fields do not affect which rows
            // are deleted.
            public void bindSynclogKey(SupportSQLiteStatement stmt, SyncRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "81c5fc7d08a47b0a5406abe8cf29047f") == null) {
                    stmt.bindLong(1, value.id);
                    stmt.bindLong(2, value.createdAt);
                }
            }

            @Override
            public String createQuery() {
                // A record whose sync_id and sync_cursor pair matches no row deletes nothing and
                // adds zero to the count.
                return "DELETE FROM `t_synclog` WHERE `sync_id` = ? AND `sync_cursor` = ?";
            }
        };
        this.__preparedStmtOfDeleteSynclogById = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Removes every t_synclog row for the sync_id, whatever its sync_cursor.
                return "DELETE FROM t_synclog WHERE sync_id == ?";
            }
        };
        this.__preparedStmtOfDeleteBucketOlderThan = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // report_cursor, did, uid and bucket are left as they are. Only the two positions
                // return to zero.
                return "UPDATE t_cursor SET server_cursor = 0,client_cursor = 0 WHERE sync_id = ? ";
            }
        };
        this.__preparedStmtOfUpdateCsCursor = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // The first and third parameters carry the same value: the new cursor and the
                // lower bound it must exceed.
                return "UPDATE t_cursor SET client_cursor = ? WHERE sync_id = ? AND client_cursor < ?";
            }
        };
        this.__preparedStmtOfUpdateReport = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Updates only an existing row. If no t_cursor row has this sync_id, nothing is
                // written and no row is created.
                return "UPDATE t_cursor SET server_cursor = ?,did=?,uid=?,bucket=? WHERE sync_id = ? ";
            }
        };
        this.__preparedStmtOfUpdateReportCursor = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "UPDATE t_cursor SET report_cursor = ?,did=?,uid=?,bucket=? WHERE sync_id = ? ";
            }
        };
        this.__preparedStmtOfUpdateReportByKey = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Sets report_cursor with no comparison, so a smaller value can replace a larger
                // one.
                return "UPDATE t_cursor SET report_cursor = ? WHERE sync_id = ? ";
            }
        };
    }

    // Inserts all given records in one transaction, so either all of them commit or none do. An
    // empty array runs no insert and commits an empty transaction.
    @Override
    public void insertAll(SyncRecord... records) {
        if (PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect16, false, "2809b8d9ca385e5fbef1762806f22167") == null) {
            this.__db.beginTransaction();

            try {
                // The adapter binds and executes the same compiled statement once per record, in
                // array order.
                this.__insertionAdapterOfSyncRecord.insert(records);
                this.__db.setTransactionSuccessful();
            } finally {
                // If insert threw, setTransactionSuccessful was never reached, and endTransaction
                // rolls back any records already written.
                this.__db.endTransaction();
            }
        }

    }

    // Inserts the PendingRecord through the OR IGNORE statement and returns the new row id.
    // Android's executeInsert returns -1 when no row was added. Example: a first insert for
    // sync_id 7 returns its row id, and a second insert for sync_id 7 is ignored and returns -1.
    @Override
    public long findIndex(PendingRecord records) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect16, false, "5fda068a52c5c0f1b09382741e880e35");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        } else {
            this.__db.beginTransaction();

            long ret;
            try {
                ret = this.__insertionAdapterOfPendingRecord.insertAndReturnId(records);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }

            return ret;
        }
    }

    // Inserts or replaces the snapshot through the OR REPLACE statement and returns the row id of
    // the written row. Nothing is counted.
    @Override
    public long countMatching(SyncSnapshot record) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect16, false, "2364e74885933f3f482a175d4eb0c12d");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        } else {
            this.__db.beginTransaction();

            long ret;
            try {
                ret = this.__insertionAdapterOfSyncSnapshot.insertAndReturnId(record);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }

            return ret;
        }
    }

    // Deletes each record's row, matched on sync_id plus sync_cursor, and returns the total number
    // of rows removed. Example: three records where one has no stored match returns 2.
    @Override
    public int count(SyncRecord[] records) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect16, false, "7e293980f3de768f03fe9c7065b30c53");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        } else {
            this.__db.beginTransaction();

            int ret;
            try {
                // handleMultiple runs the delete once per element and sums the affected-row
                // counts.
                ret = this.__deletionAdapterOfSyncRecord.handleMultiple(records) + 0;
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }

            return ret;
        }
    }

    // Runs the superclass save inside one transaction. Any beginTransaction issued by methods it
    // calls nests inside this one, so nothing commits unless every step completes.
    @Override
    public void save(PendingRecord record, SyncRecord... records) {
        if (PatchProxy.proxy(new Object[]{record, records}, this, changeQuickRedirect16, false, "eb029b284ae3e039df74359870ac197e") == null) {
            this.__db.beginTransaction();

            try {
                super.save(record, records);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }

    }

    // Runs the superclass saveSnapshot inside one transaction and returns its boolean only after
    // the commit is marked. An exception rolls back every write it made.
    @Override
    public boolean saveSnapshot(SyncSnapshot snapshot, SyncRecord[] records) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{snapshot, records}, this, changeQuickRedirect16, false, "58873cbe5f21aa50e1455901714ea0ee");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            this.__db.beginTransaction();

            boolean ret;
            try {
                ret = super.saveSnapshot(snapshot, records);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }

            return ret;
        }
    }

    // Removes all t_synclog rows for syncId. Rows in t_cursor and t_snapshot are not touched.
    @Override
    public void deleteById(long syncId) {
        if (PatchProxy.proxy(new Object[]{syncId}, this, changeQuickRedirect16, false, "03754c89ca5815b9edb5df55752940ac") == null) {
            // The statement is acquired before the transaction and released in finally after
            // endTransaction. This returns it to the shared slot even when execution throws, so
            // the next caller can reuse the compiled statement.
            SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteSynclogById.acquire();
            this.__db.beginTransaction();

            try {
                stmt.bindLong(1, syncId);
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfDeleteSynclogById.release(stmt);
            }
        }

    }

    // Resets the server and client positions of syncId's t_cursor row to zero. No rows are
    // deleted, and the report position is kept.
    @Override
    public void deleteOlderThan(long syncId) {
        if (PatchProxy.proxy(new Object[]{syncId}, this, changeQuickRedirect16, false, "f862fbabd109c08c031b7d55d07c5459") == null) {
            SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteBucketOlderThan.acquire();
            this.__db.beginTransaction();

            try {
                stmt.bindLong(1, syncId);
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfDeleteBucketOlderThan.release(stmt);
            }
        }

    }

    // Advances client_cursor of syncId's row to watermark only if it is currently lower, and
    // returns the number of rows changed as a long. Example: a stored value of 10 with watermark
    // 15 becomes 15 and returns 1. Watermark 8 leaves 10 in place and returns 0.
    @Override
    public long countBetween(long syncId, long watermark) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{syncId, watermark}, this, changeQuickRedirect16, false, "16fd0b84450cd914de1311f967bd2a05");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        } else {
            SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateCsCursor.acquire();
            this.__db.beginTransaction();

            long ret;
            try {
                stmt.bindLong(1, watermark);
                stmt.bindLong(2, syncId);
                stmt.bindLong(3, watermark);
                // executeUpdateDelete reports the rows the UPDATE actually changed, so 0 means
                // either no row exists for syncId or the guard rejected the value.
                int _result = stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                ret = _result;
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfUpdateCsCursor.release(stmt);
            }

            return ret;
        }
    }

    // Despite the parameter names, bucket is bound to the sync_id filter, and the AuthorType
    // called syncCursor is converted and written to the bucket column. serverCursor goes to
    // server_cursor, and did and uid overwrite the stored identity.
    @Override
    protected void insertRecord(String did, String uid, long bucket, AuthorType syncCursor, long serverCursor) {
        if (PatchProxy.proxy(new Object[]{did, uid, bucket, syncCursor, serverCursor}, this, changeQuickRedirect16, false, "10900965b079cde60d676cc04ca4b7a6") == null) {
            SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateReport.acquire();
            this.__db.beginTransaction();

            try {
                stmt.bindLong(1, serverCursor);
                if (did == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, did);
                }

                if (uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, uid);
                }

                // BucketConverter.toInt is given an AuthorType here, the same conversion
                // findRecord uses for its bucket filter.
                stmt.bindLong(4, BucketConverter.toInt(syncCursor));
                stmt.bindLong(5, bucket);
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfUpdateReport.release(stmt);
            }
        }

    }

    // Same as insertRecord, but it writes report_cursor instead of server_cursor, and its value is
    // a nullable Long.
    @Override
    protected void insertRecordWithSeq(String did, String uid, long bucket, AuthorType syncCursor, Long serverCursor) {
        if (PatchProxy.proxy(new Object[]{did, uid, bucket, syncCursor, serverCursor}, this, changeQuickRedirect16, false, "8564e9f71b5389f47a035f19926dbb88") == null) {
            SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateReportCursor.acquire();
            this.__db.beginTransaction();

            try {
                // A null serverCursor stores SQL NULL in report_cursor instead of a number.
                if (serverCursor == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, serverCursor);
                }

                if (did == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, did);
                }

                if (uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, uid);
                }

                stmt.bindLong(4, BucketConverter.toInt(syncCursor));
                stmt.bindLong(5, bucket);
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfUpdateReportCursor.release(stmt);
            }
        }

    }

    // Sets report_cursor of syncId's row to watermark and deletes nothing. Unlike countBetween
    // there is no comparison, so the value can move backwards.
    @Override
    public void deleteRange(long syncId, long watermark) {
        if (PatchProxy.proxy(new Object[]{syncId, watermark}, this, changeQuickRedirect16, false, "c885b521fadcba7e567ebe24869f0d78") == null) {
            SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateReportByKey.acquire();
            this.__db.beginTransaction();

            try {
                stmt.bindLong(1, watermark);
                stmt.bindLong(2, syncId);
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfUpdateReportByKey.release(stmt);
            }
        }

    }

    // Despite the name, there is no status filter. It returns up to limit t_synclog rows from all
    // sync_ids, ordered by sync_cursor from lowest. A limit of 0 gives an empty list, and SQLite
    // treats a negative LIMIT as no limit.
    @Override
    public List<SyncRecord> getByStatus(int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{limit}, this, changeQuickRedirect16, false, "b67f23dfb5243202f1471971b9aa30ec");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        } else {
            String _sql = "SELECT * FROM t_synclog ORDER BY sync_cursor ASC LIMIT ?";
            // The argument count, 1, must match the placeholders in _sql. RoomSQLiteQuery objects
            // come from a shared pool and are returned by release.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            _statement.bindLong(1, limit);
            // The read runs outside any transaction this class opens.
            Cursor _cursor = this.__db.query(_statement);

            ArrayList list;
            try {
                // Column positions are resolved once by name before the loop.
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
                // column.
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("sync_id");
                int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
                int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
                int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_id");
                int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("did");
                int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("business");
                int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("data");
                int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("md5");
                int _cursorIndexOfBatchMode = _cursor.getColumnIndexOrThrow("consume_type");
                int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("data_type");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("ts");
                // The list is presized to the cursor's row count, so adding rows does not trigger
                // any regrowth.
                ArrayList _result = new ArrayList(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    SyncRecord _item = new SyncRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    // Each column maps back into the same field insertAll bound it from, keeping a
                    // write followed by a read symmetric.
                    _item.createdAt = _cursor.getLong(_cursorIndexOfSyncCursor);
                    _item.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                    _item.name = _cursor.getString(_cursorIndexOfName);
                    _item.key = _cursor.getString(_cursorIndexOfKey);
                    _item.size = _cursor.getLong(_cursorIndexOfSize);
                    _item.payload = _cursor.getBlob(_cursorIndexOfPayload);
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                    _item.consumeType = ConsumeTypeConverter.toConsumeType(_cursor.getInt(_cursorIndexOfBatchMode));
                    _item.status = StatusConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
                    _item.origin = OriginConverter.toOrigin(_cursor.getInt(_cursorIndexOfOrigin));
                    _item.version = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.add(_item);
                }

                list = _result;
            } finally {
                // Closing the cursor and releasing the query in finally frees both even if a row
                // conversion throws. The query must not be used after release.
                _cursor.close();
                _statement.release();
            }

            return list;
        }
    }

    // Returns one page of syncId's t_synclog rows, sorted by business and then sync_cursor.
    // Example: limit 20 with offset 40 skips the first 40 sorted rows and returns rows 41 to 60,
    // or fewer at the end.
    @Override
    public List<SyncRecord> getPage(long syncId, int limit, int offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{syncId, limit, offset}, this, changeQuickRedirect16, false, "ab5e0f8ab17e30ed3bdc296d346be53d");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        } else {
            // ASC is written only after sync_cursor, but business also sorts ascending because
            // that is SQLite's default.
            String _sql = "SELECT * FROM t_synclog WHERE sync_id = ? ORDER BY business, sync_cursor ASC LIMIT ? offset ?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            _statement.bindLong(1, syncId);
            _statement.bindLong(2, limit);
            _statement.bindLong(3, offset);
            Cursor _cursor = this.__db.query(_statement);

            ArrayList list;
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("sync_id");
                int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
                int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
                int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_id");
                int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("did");
                int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("business");
                int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("data");
                int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("md5");
                int _cursorIndexOfBatchMode = _cursor.getColumnIndexOrThrow("consume_type");
                int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("data_type");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("ts");
                ArrayList _result = new ArrayList(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    SyncRecord _item = new SyncRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    _item.createdAt = _cursor.getLong(_cursorIndexOfSyncCursor);
                    _item.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                    _item.name = _cursor.getString(_cursorIndexOfName);
                    _item.key = _cursor.getString(_cursorIndexOfKey);
                    _item.size = _cursor.getLong(_cursorIndexOfSize);
                    _item.payload = _cursor.getBlob(_cursorIndexOfPayload);
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                    _item.consumeType = ConsumeTypeConverter.toConsumeType(_cursor.getInt(_cursorIndexOfBatchMode));
                    _item.status = StatusConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
                    _item.origin = OriginConverter.toOrigin(_cursor.getInt(_cursorIndexOfOrigin));
                    _item.version = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.add(_item);
                }

                list = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return list;
        }
    }

    // Returns every t_synclog row that matches all four values, ordered by sync_cursor from
    // lowest, with no limit.
    @Override
    public List<SyncRecord> queryByKey(String did, String userId, long business, CursorMode consumeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{did, userId, business, consumeType}, this, changeQuickRedirect16, false, "4add19caff5454430a4ec6b9a2380dc9");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        } else {
            String _sql = "SELECT * FROM t_synclog WHERE did=? AND user_id = ? AND business = ? AND consume_type = ? ORDER BY sync_cursor ASC";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
            // In SQL, `did = NULL` is never true, so a null did or userId produces an empty list
            // rather than matching NULL columns.
            if (did == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, did);
            }

            if (userId == null) {
                _statement.bindNull(2);
            } else {
                _statement.bindString(2, userId);
            }

            _statement.bindLong(3, business);
            // The CursorMode is stored the same way insertAll writes consume_type, through
            // ConsumeTypeConverter.toInt.
            _statement.bindLong(4, ConsumeTypeConverter.toInt(consumeType));
            Cursor _cursor = this.__db.query(_statement);

            ArrayList list;
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("sync_id");
                int _cursorIndexOfSyncCursor = _cursor.getColumnIndexOrThrow("sync_cursor");
                int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
                int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_id");
                int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("did");
                int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("business");
                int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("data");
                int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("md5");
                int _cursorIndexOfBatchMode = _cursor.getColumnIndexOrThrow("consume_type");
                int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("data_type");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("ts");
                ArrayList _result = new ArrayList(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    SyncRecord _item = new SyncRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    _item.createdAt = _cursor.getLong(_cursorIndexOfSyncCursor);
                    _item.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                    _item.name = _cursor.getString(_cursorIndexOfName);
                    _item.key = _cursor.getString(_cursorIndexOfKey);
                    _item.size = _cursor.getLong(_cursorIndexOfSize);
                    _item.payload = _cursor.getBlob(_cursorIndexOfPayload);
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                    _item.consumeType = ConsumeTypeConverter.toConsumeType(_cursor.getInt(_cursorIndexOfBatchMode));
                    _item.status = StatusConverter.toStatus(_cursor.getInt(_cursorIndexOfStatus));
                    _item.origin = OriginConverter.toOrigin(_cursor.getInt(_cursorIndexOfOrigin));
                    _item.version = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.add(_item);
                }

                list = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return list;
        }
    }

    // Looks up the t_cursor row whose sync_id equals the given string, and returns null when there
    // is none.
    @Override
    public PendingRecord findRecordByKey(String syncId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{syncId}, this, changeQuickRedirect16, false, "47a7268081265f4949cc726b792c82ca");
        if (proxyResult != null) {
            return (PendingRecord) proxyResult.result;
        } else {
            String _sql = "SELECT * FROM t_cursor WHERE sync_id == ?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            if (syncId == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, syncId);
            }

            Cursor _cursor = this.__db.query(_statement);

            PendingRecord record;
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("sync_id");
                int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
                int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("did");
                int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("uid");
                int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("server_cursor");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("client_cursor");
                int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("report_cursor");
                PendingRecord _result;
                // If several rows matched, only the first is read. With no row, moveToFirst is
                // false and the method returns null.
                if (_cursor.moveToFirst()) {
                    _result = new PendingRecord();
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                    _result.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                    _result.key = _cursor.getString(_cursorIndexOfKey);
                    _result.owner = _cursor.getString(_cursorIndexOfOwner);
                    _result.offset = _cursor.getLong(_cursorIndexOfOffset);
                    _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.sequence = _cursor.getLong(_cursorIndexOfSequence);
                } else {
                    _result = null;
                }

                record = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return record;
        }
    }

    // Despite the parameter name, this filters on the did column and returns every t_cursor row
    // for that value. Passing null returns an empty list.
    @Override
    public List<PendingRecord> queryByName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect16, false, "abfd068dbfe337b60bb36ca59dd44d42");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        } else {
            String _sql = "SELECT * FROM t_cursor WHERE did == ?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            if (name == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, name);
            }

            Cursor _cursor = this.__db.query(_statement);

            ArrayList list;
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("sync_id");
                int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
                int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("did");
                int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("uid");
                int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("server_cursor");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("client_cursor");
                int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("report_cursor");
                ArrayList _result = new ArrayList(_cursor.getCount());

                while (_cursor.moveToNext()) {
                    PendingRecord _item = new PendingRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    _item.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                    _item.key = _cursor.getString(_cursorIndexOfKey);
                    _item.owner = _cursor.getString(_cursorIndexOfOwner);
                    _item.offset = _cursor.getLong(_cursorIndexOfOffset);
                    _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _item.sequence = _cursor.getLong(_cursorIndexOfSequence);
                    _result.add(_item);
                }

                list = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return list;
        }
    }

    // Returns only report_cursor for the sync_id, or 0 when no row exists. A missing row and a
    // stored 0 therefore look the same to callers.
    @Override
    public long countByKey(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect16, false, "f065e48085cc50b054fca0fd52903f1e");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        } else {
            String _sql = "SELECT report_cursor FROM t_cursor WHERE sync_id=?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            if (key == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, key);
            }

            Cursor _cursor = this.__db.query(_statement);

            long reportCursor;
            try {
                long _result;
                if (_cursor.moveToFirst()) {
                    // Index 0 is used directly because the query selects a single column.
                    _result = _cursor.getLong(0);
                } else {
                    _result = 0L;
                }

                reportCursor = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return reportCursor;
        }
    }

    // Finds the t_cursor row matching bucket, did and uid together, returning the first match or
    // null. As in queryByKey, a null did or uid never matches.
    @Override
    public PendingRecord findRecord(AuthorType shard, String serverName, String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shard, serverName, host}, this, changeQuickRedirect16, false, "b5430b8c789f4e59313e733def02f19a");
        if (proxyResult != null) {
            return (PendingRecord) proxyResult.result;
        } else {
            String _sql = "SELECT * from t_cursor WHERE bucket = ? AND did=? AND uid=? ";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
            // The AuthorType is converted with the same BucketConverter.toInt that insertRecord
            // uses when writing the bucket column, so lookups match what it stores.
            _statement.bindLong(1, BucketConverter.toInt(shard));
            if (serverName == null) {
                _statement.bindNull(2);
            } else {
                _statement.bindString(2, serverName);
            }

            if (host == null) {
                _statement.bindNull(3);
            } else {
                _statement.bindString(3, host);
            }

            Cursor _cursor = this.__db.query(_statement);

            PendingRecord record;
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("sync_id");
                int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
                int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("did");
                int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("uid");
                int _cursorIndexOfOffset = _cursor.getColumnIndexOrThrow("server_cursor");
                int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("client_cursor");
                int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("report_cursor");
                PendingRecord _result;
                if (_cursor.moveToFirst()) {
                    _result = new PendingRecord();
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                    _result.bucket = BucketConverter.toBucket(_cursor.getInt(_cursorIndexOfBucket));
                    _result.key = _cursor.getString(_cursorIndexOfKey);
                    _result.owner = _cursor.getString(_cursorIndexOfOwner);
                    _result.offset = _cursor.getLong(_cursorIndexOfOffset);
                    _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.sequence = _cursor.getLong(_cursorIndexOfSequence);
                } else {
                    _result = null;
                }

                record = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return record;
        }
    }
}
