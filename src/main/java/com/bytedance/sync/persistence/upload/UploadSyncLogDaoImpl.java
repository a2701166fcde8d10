/*
 * Reads and writes rows of the t_upload_synclog table for a Room database: an insertion adapter
 * and an update adapter write whole rows, two reusable shared statements delete rows, and pooled
 * queries read rows back by mapping the same eight columns into UploadSyncLog objects. Rows are
 * split by the sign of cursor: rows with cursor <= 0 are read in id order, while rows with cursor
 * > 0 are read for one sync_id in cursor order and removed by markUploaded. Every public method
 * first calls PatchProxy.proxy; when that returns non-null, the method returns the patched result,
 * or does nothing if it is void, instead of running its own body. All four writing methods run
 * inside a database transaction that commits only when no exception escapes.
 */
package com.bytedance.sync.persistence.upload;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.sync.persistence.converter.BucketConverter;
import com.bytedance.sync.protocal.AuthorType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UploadDao against one RoomDatabase; the adapters and shared statements are built once
 * in the constructor and reused by every call, so no call compiles its write SQL again.
 */
public class UploadSyncLogDaoImpl implements UploadDao {

    /**
     * Hook object passed to every PatchProxy.proxy call of this class; each anonymous adapter
     * below declares its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owns the transactions and runs the queries; all adapters and shared statements are bound to
     * this same database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Rewrites every column of the row whose id matches the entity; insertAll goes through this
     * adapter, not the insertion adapter.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Deletes the rows of one sync_id whose cursor lies in the range (0, bound]; markUploaded uses
     * it.
     */
    private final SharedSQLiteStatement deleteByCursorRangeStatement;
    /**
     * Deletes rows whose business_id is absent from t_business; clear uses it.
     */
    private final SharedSQLiteStatement deleteOrphansStatement;

    public UploadSyncLogDaoImpl(RoomDatabase roomDatabase) {
        super();
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The adapter calls this untyped entry for each entity; the cast throws
            // ClassCastException for any other type, and binding is skipped when PatchProxy
            // returns non-null.
            @Override
            public void bind(SupportSQLiteStatement sQLiteStatement, Object uploadSyncLog) {
                if(PatchProxy.proxy(new Object[]{sQLiteStatement, uploadSyncLog}, this, changeQuickRedirect, false, "912ad31454788303ba7dfb0012a2a03f") == null) {
                    this.bindEntity(sQLiteStatement, ((UploadSyncLog)uploadSyncLog));
                }
            }

            // Fills the eight placeholders in the column order id, business_id, sync_id, cursor,
            // data, did, uid, bucket; these indices must stay in step with the column list in
            // createQuery.
            public void bindEntity(SupportSQLiteStatement sQLiteStatement, UploadSyncLog uploadSyncLog) {
                if(PatchProxy.proxy(new Object[]{sQLiteStatement, uploadSyncLog}, this, changeQuickRedirect, false, "3f6802cb4ecba6542ab58d83d5f04393") == null) {
                    sQLiteStatement.bindLong(1, uploadSyncLog.id);
                    sQLiteStatement.bindLong(2, uploadSyncLog.businessId);
                    sQLiteStatement.bindLong(3, uploadSyncLog.syncId);
                    sQLiteStatement.bindLong(4, uploadSyncLog.cursor);
                    // Nullable reference fields are bound as SQL NULL explicitly, because the
                    // framework statement rejects a null value passed to bindBlob or bindString.
                    if(uploadSyncLog.data == null) {
                        sQLiteStatement.bindNull(5);
                    }
                    else {
                        sQLiteStatement.bindBlob(5, uploadSyncLog.data);
                    }

                    if(uploadSyncLog.did == null) {
                        sQLiteStatement.bindNull(6);
                    }
                    else {
                        sQLiteStatement.bindString(6, uploadSyncLog.did);
                    }

                    if(uploadSyncLog.uid == null) {
                        sQLiteStatement.bindNull(7);
                    }
                    else {
                        sQLiteStatement.bindString(7, uploadSyncLog.uid);
                    }

                    // bucket is stored as the int that BucketConverter gives for the AuthorType,
                    // widened to long for binding.
                    sQLiteStatement.bindLong(8, ((long)BucketConverter.toInt(uploadSyncLog.bucket)));
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity left at its default id of
                // 0 does not store 0; when id is an integer primary key SQLite then picks the id.
                // A nonzero id is stored as given, and a constraint clash makes OR ABORT fail the
                // statement with an exception. The chosen id is not written back into the entity.
                return "INSERT OR ABORT INTO `t_upload_synclog`(`id`,`business_id`,`sync_id`,`cursor`,`data`,`did`,`uid`,`bucket`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bind(SupportSQLiteStatement sQLiteStatement, Object uploadSyncLog) {
                // Same untyped entry as the insertion adapter's bind, casting to UploadSyncLog
                // before binding.
                if(PatchProxy.proxy(new Object[]{sQLiteStatement, uploadSyncLog}, this, changeQuickRedirect, false, "d3d5e23ecb2ece09b2a02d2a825b21fa") == null) {
                    this.bindEntity(sQLiteStatement, ((UploadSyncLog)uploadSyncLog));
                }
            }

            // Binds the same eight SET values as the insertion adapter, then binds id again at
            // index 9 for the WHERE clause, so each row is located by the entity's own id; an id
            // with no matching row changes nothing and adds no row.
            public void bindEntity(SupportSQLiteStatement sQLiteStatement, UploadSyncLog uploadSyncLog) {
                if(PatchProxy.proxy(new Object[]{sQLiteStatement, uploadSyncLog}, this, changeQuickRedirect, false, "98e8b10ae414649697280501ebb40707") == null) {
                    sQLiteStatement.bindLong(1, uploadSyncLog.id);
                    sQLiteStatement.bindLong(2, uploadSyncLog.businessId);
                    sQLiteStatement.bindLong(3, uploadSyncLog.syncId);
                    sQLiteStatement.bindLong(4, uploadSyncLog.cursor);
                    if(uploadSyncLog.data == null) {
                        sQLiteStatement.bindNull(5);
                    }
                    else {
                        sQLiteStatement.bindBlob(5, uploadSyncLog.data);
                    }

                    if(uploadSyncLog.did == null) {
                        sQLiteStatement.bindNull(6);
                    }
                    else {
                        sQLiteStatement.bindString(6, uploadSyncLog.did);
                    }

                    if(uploadSyncLog.uid == null) {
                        sQLiteStatement.bindNull(7);
                    }
                    else {
                        sQLiteStatement.bindString(7, uploadSyncLog.uid);
                    }

                    sQLiteStatement.bindLong(8, ((long)BucketConverter.toInt(uploadSyncLog.bucket)));
                    sQLiteStatement.bindLong(9, uploadSyncLog.id);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that when the new values clash with a unique constraint, the
                // conflicting row is deleted instead of the update failing.
                return "UPDATE OR REPLACE `t_upload_synclog` SET `id` = ?,`business_id` = ?,`sync_id` = ?,`cursor` = ?,`data` = ?,`did` = ?,`uid` = ?,`bucket` = ? WHERE `id` = ?";
            }
        };
        this.deleteByCursorRangeStatement = new SharedSQLiteStatement(roomDatabase) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Index 1 takes the sync_id and index 2 the inclusive upper cursor bound; rows
                // with cursor <= 0 never match.
                return "DELETE FROM t_upload_synclog WHERE sync_id = ? AND cursor > 0 AND cursor <=?";
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // A log row is kept only while some t_business row carries its business_id.
                return "DELETE FROM t_upload_synclog WHERE t_upload_synclog.business_id not in (SELECT distinct business_id from t_business) ";
            }
        };
    }

    @Override
    public void insert(UploadSyncLog log) {
        // Runs the single insert inside its own transaction; if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back before the
        // exception propagates.
        if(PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, "e14d14ad3a1b264a6607603931eb4e2f") == null) {
            this.database.beginTransaction();
            try {
                this.insertionAdapter.insert(log);
                this.database.setTransactionSuccessful();
            }
            finally {
                this.database.endTransaction();
            }
        }
    }

    // Updates the given entries by id and returns the number of changed rows.
    @Override
    public int insertAll(List<UploadSyncLog> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "d4e16d73f6ffd210a33b26f6a3dc97d0");
        if(proxyResult != null) {
            return (int)(((Integer)proxyResult.result));
        }

        this.database.beginTransaction();
        int count;
        try {
            // handleMultiple runs the UPDATE once per element and adds up the rows each one
            // changed; for example three entries whose ids match two existing rows give 2, and an
            // empty list gives 0. Because all updates share one transaction, an exception on a
            // later element also rolls back the earlier ones.
            count = this.updateAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }

        return count;
    }

    @Override
    public void markUploaded(long syncId, long cursor) {
        if(PatchProxy.proxy(new Object[]{new Long(syncId), new Long(cursor)}, this, changeQuickRedirect, false, "2b6612ba0f297c3536e06f2247631b05") == null) {
            // The shared statement is acquired before the transaction and released in finally
            // after endTransaction, so it goes back for reuse even when the delete throws.
            SupportSQLiteStatement sQLiteStatement = this.deleteByCursorRangeStatement.acquire();
            this.database.beginTransaction();
            try {
                // Example: with rows for this syncId at cursors 0, 3, 5 and 9,
                // markUploaded(syncId, 5) deletes the rows at 3 and 5 and keeps 0 and 9; rows of
                // other sync ids are untouched.
                sQLiteStatement.bindLong(1, syncId);
                sQLiteStatement.bindLong(2, cursor);
                // The number of deleted rows is discarded.
                sQLiteStatement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            }
            finally {
                this.database.endTransaction();
                this.deleteByCursorRangeStatement.release(sQLiteStatement);
            }
        }
    }

    @Override
    public void clear() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c8b397ca755c4a4d4dc32c10dc28862e") == null) {
            // Takes no arguments: it removes log rows whose business_id no longer appears in
            // t_business, whatever their cursor, and leaves rows of listed businesses in place.
            SupportSQLiteStatement sQLiteStatement = this.deleteOrphansStatement.acquire();
            this.database.beginTransaction();
            try {
                sQLiteStatement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            }
            finally {
                this.database.endTransaction();
                this.deleteOrphansStatement.release(sQLiteStatement);
            }
        }
    }

    @Override
    public List<UploadSyncLog> getPendingBatch(int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(limit)}, this, changeQuickRedirect, false, "805d766407c48b030084c0434c79e1eb");
        if(proxyResult != null) {
            return (List)(((List)proxyResult.result));
        }

        // The second argument to acquire is the placeholder count and must match the single ? in
        // the SQL; the query object comes from a pool and goes back to it through release in
        // finally.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_upload_synclog WHERE cursor <= 0 ORDER BY id ASC LIMIT ?", 1);
        // In SQLite a negative LIMIT means no upper bound, and 0 yields an empty list.
        roomSQLiteQuery.bindLong(1, ((long)limit));
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing from the result.
            int id = cursor.getColumnIndexOrThrow("id");
            int businessId = cursor.getColumnIndexOrThrow("business_id");
            int syncId = cursor.getColumnIndexOrThrow("sync_id");
            int cursorIndex = cursor.getColumnIndexOrThrow("cursor");
            int data = cursor.getColumnIndexOrThrow("data");
            int did = cursor.getColumnIndexOrThrow("did");
            int uid = cursor.getColumnIndexOrThrow("uid");
            int bucket = cursor.getColumnIndexOrThrow("bucket");
            // Sized to the row count up front; a query with no matching rows returns an empty
            // list, never null.
            ArrayList<UploadSyncLog> logs = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                UploadSyncLog uploadSyncLog = new UploadSyncLog();
                uploadSyncLog.id = cursor.getLong(id);
                uploadSyncLog.businessId = cursor.getLong(businessId);
                uploadSyncLog.syncId = cursor.getLong(syncId);
                uploadSyncLog.cursor = cursor.getLong(cursorIndex);
                // getBlob and getString return null for NULL columns, so data, did and uid can
                // come back null.
                uploadSyncLog.data = cursor.getBlob(data);
                uploadSyncLog.did = cursor.getString(did);
                uploadSyncLog.uid = cursor.getString(uid);
                // The stored int is turned back into an AuthorType by BucketConverter, the reverse
                // of the toInt used when writing.
                uploadSyncLog.bucket = BucketConverter.toBucket(cursor.getInt(bucket));
                logs.add(uploadSyncLog);
            }

            return logs;
        }
        finally {
            // Both the cursor and the pooled query are released in finally, so they are freed even
            // when mapping a row throws.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public List<UploadSyncLog> findByBusinessAndLimit(long syncId, int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(syncId), new Integer(limit)}, this, changeQuickRedirect, false, "a753d35ce8384b5ec0f8fafc4d1d09da");
        if(proxyResult != null) {
            return (List)(((List)proxyResult.result));
        }

        // Filters only on sync_id and a positive cursor and returns the oldest cursors first, up
        // to limit rows; these are the rows that markUploaded can later delete by cursor bound.
        // Example: rows at cursors 0, 4, 2 and 7 with limit 2 give the rows at 2 and 4.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_upload_synclog WHERE cursor > 0 AND sync_id=? ORDER BY cursor ASC LIMIT ?", 2);
        roomSQLiteQuery.bindLong(1, syncId);
        roomSQLiteQuery.bindLong(2, ((long)limit));
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            int id = cursor.getColumnIndexOrThrow("id");
            int businessId = cursor.getColumnIndexOrThrow("business_id");
            // Column positions get distinct local names here so that the syncId parameter is not
            // shadowed.
            int syncIdIndex = cursor.getColumnIndexOrThrow("sync_id");
            int cursorIndex = cursor.getColumnIndexOrThrow("cursor");
            int data = cursor.getColumnIndexOrThrow("data");
            int did = cursor.getColumnIndexOrThrow("did");
            int uid = cursor.getColumnIndexOrThrow("uid");
            int bucket = cursor.getColumnIndexOrThrow("bucket");
            ArrayList<UploadSyncLog> logs = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                UploadSyncLog uploadSyncLog = new UploadSyncLog();
                uploadSyncLog.id = cursor.getLong(id);
                uploadSyncLog.businessId = cursor.getLong(businessId);
                uploadSyncLog.syncId = cursor.getLong(syncIdIndex);
                uploadSyncLog.cursor = cursor.getLong(cursorIndex);
                uploadSyncLog.data = cursor.getBlob(data);
                uploadSyncLog.did = cursor.getString(did);
                uploadSyncLog.uid = cursor.getString(uid);
                uploadSyncLog.bucket = BucketConverter.toBucket(cursor.getInt(bucket));
                logs.add(uploadSyncLog);
            }

            return logs;
        }
        finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public List<UploadSyncLog> findExpired(long syncId, int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(syncId), new Integer(limit)}, this, changeQuickRedirect, false, "04cc05cae2817c993d670a830d69b6ef");
        if(proxyResult != null) {
            return (List)(((List)proxyResult.result));
        }

        // Uses the same filter and order as findByBusinessAndLimit: positive-cursor rows of one
        // sync_id in ascending cursor order, capped at limit.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_upload_synclog WHERE cursor > 0 and sync_id=? ORDER BY cursor ASC LIMIT ?", 2);
        roomSQLiteQuery.bindLong(1, syncId);
        roomSQLiteQuery.bindLong(2, ((long)limit));
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            int id = cursor.getColumnIndexOrThrow("id");
            int businessId = cursor.getColumnIndexOrThrow("business_id");
            int syncIdIndex = cursor.getColumnIndexOrThrow("sync_id");
            int cursorIndex = cursor.getColumnIndexOrThrow("cursor");
            int data = cursor.getColumnIndexOrThrow("data");
            int did = cursor.getColumnIndexOrThrow("did");
            int uid = cursor.getColumnIndexOrThrow("uid");
            int bucket = cursor.getColumnIndexOrThrow("bucket");
            ArrayList<UploadSyncLog> logs = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                UploadSyncLog uploadSyncLog = new UploadSyncLog();
                uploadSyncLog.id = cursor.getLong(id);
                uploadSyncLog.businessId = cursor.getLong(businessId);
                uploadSyncLog.syncId = cursor.getLong(syncIdIndex);
                uploadSyncLog.cursor = cursor.getLong(cursorIndex);
                uploadSyncLog.data = cursor.getBlob(data);
                uploadSyncLog.did = cursor.getString(did);
                uploadSyncLog.uid = cursor.getString(uid);
                uploadSyncLog.bucket = BucketConverter.toBucket(cursor.getInt(bucket));
                logs.add(uploadSyncLog);
            }

            return logs;
        }
        finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public List<UploadSyncLog> findByBucketUserAndDid(AuthorType bucket, String did, String uid, int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bucket, did, uid, new Integer(limit)}, this, changeQuickRedirect, false, "22ba600bcc9bc4c20ebb7a7b65c4995c");
        if(proxyResult != null) {
            return (List)(((List)proxyResult.result));
        }

        // Selects rows with cursor <= 0 for an exact did and uid whose business_id belongs to a
        // t_business row of the given bucket, in id order; the four placeholders are did, uid,
        // bucket and limit, in that order.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_upload_synclog WHERE cursor <= 0 and did = ? and uid = ? and business_id in (SELECT distinct business_id from t_business where bucket=?) ORDER BY id ASC LIMIT ?", 4);
        // A null did or uid is bound as SQL NULL, and since = NULL is never true in SQL, the
        // result is then an empty list.
        if(did == null) {
            roomSQLiteQuery.bindNull(1);
        }
        else {
            roomSQLiteQuery.bindString(1, did);
        }

        if(uid == null) {
            roomSQLiteQuery.bindNull(2);
        }
        else {
            roomSQLiteQuery.bindString(2, uid);
        }

        // The bucket is encoded with BucketConverter.toInt, the same conversion this class uses
        // when writing its own bucket column.
        roomSQLiteQuery.bindLong(3, ((long)BucketConverter.toInt(bucket)));
        roomSQLiteQuery.bindLong(4, ((long)limit));
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            int id = cursor.getColumnIndexOrThrow("id");
            int businessId = cursor.getColumnIndexOrThrow("business_id");
            // Locals such as syncId hold column positions here, not values.
            int syncId = cursor.getColumnIndexOrThrow("sync_id");
            int cursorIndex = cursor.getColumnIndexOrThrow("cursor");
            int data = cursor.getColumnIndexOrThrow("data");
            int didIndex = cursor.getColumnIndexOrThrow("did");
            int uidIndex = cursor.getColumnIndexOrThrow("uid");
            int bucketIndex = cursor.getColumnIndexOrThrow("bucket");
            ArrayList<UploadSyncLog> logs = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                UploadSyncLog uploadSyncLog = new UploadSyncLog();
                uploadSyncLog.id = cursor.getLong(id);
                uploadSyncLog.businessId = cursor.getLong(businessId);
                uploadSyncLog.syncId = cursor.getLong(syncId);
                uploadSyncLog.cursor = cursor.getLong(cursorIndex);
                uploadSyncLog.data = cursor.getBlob(data);
                uploadSyncLog.did = cursor.getString(didIndex);
                uploadSyncLog.uid = cursor.getString(uidIndex);
                uploadSyncLog.bucket = BucketConverter.toBucket(cursor.getInt(bucketIndex));
                logs.add(uploadSyncLog);
            }

            return logs;
        }
        finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public List<UploadSyncLog> findByBucketAndUser(AuthorType bucket, String did, int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bucket, did, new Integer(limit)}, this, changeQuickRedirect, false, "135a083b5a91032b115b6b48194ed815");
        if(proxyResult != null) {
            return (List)(((List)proxyResult.result));
        }

        // Same as findByBucketUserAndDid minus the uid condition: rows with cursor <= 0 for one
        // did within businesses of the given bucket, in id order; the placeholders are did, bucket
        // and limit.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_upload_synclog WHERE cursor <= 0 and did = ? and business_id in (SELECT distinct business_id from t_business where bucket=?) ORDER BY id ASC LIMIT ?", 3);
        // A null did matches no row, for the same SQL NULL reason, so the list is then empty.
        if(did == null) {
            roomSQLiteQuery.bindNull(1);
        }
        else {
            roomSQLiteQuery.bindString(1, did);
        }

        // Bucket goes to index 2 here because this query has no uid placeholder before it.
        roomSQLiteQuery.bindLong(2, ((long)BucketConverter.toInt(bucket)));
        roomSQLiteQuery.bindLong(3, ((long)limit));
        Cursor cursor = this.database.query(roomSQLiteQuery);
        try {
            int id = cursor.getColumnIndexOrThrow("id");
            int businessId = cursor.getColumnIndexOrThrow("business_id");
            int syncId = cursor.getColumnIndexOrThrow("sync_id");
            int cursorIndex = cursor.getColumnIndexOrThrow("cursor");
            int data = cursor.getColumnIndexOrThrow("data");
            int didIndex = cursor.getColumnIndexOrThrow("did");
            int uid = cursor.getColumnIndexOrThrow("uid");
            int bucketIndex = cursor.getColumnIndexOrThrow("bucket");
            ArrayList<UploadSyncLog> logs = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                UploadSyncLog uploadSyncLog = new UploadSyncLog();
                uploadSyncLog.id = cursor.getLong(id);
                uploadSyncLog.businessId = cursor.getLong(businessId);
                uploadSyncLog.syncId = cursor.getLong(syncId);
                uploadSyncLog.cursor = cursor.getLong(cursorIndex);
                uploadSyncLog.data = cursor.getBlob(data);
                uploadSyncLog.did = cursor.getString(didIndex);
                uploadSyncLog.uid = cursor.getString(uid);
                uploadSyncLog.bucket = BucketConverter.toBucket(cursor.getInt(bucketIndex));
                logs.add(uploadSyncLog);
            }

            return logs;
        }
        finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
