package com.bytedance.sync.persistence;

import android.content.Context;
import android.database.SQLException;

import androidx.room.Room;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncMonitor;
import com.bytedance.sync.logger.SyncLogger;
import com.bytedance.sync.model.SyncCursorState;
import com.bytedance.sync.persistence.business.BusinessInfo;
import com.bytedance.sync.persistence.intermediate.SyncCursor;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.persistence.snapshot.Snapshot;
import com.bytedance.sync.persistence.upload.UploadItem;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.ConsumeType;
import com.bytedance.sync.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-backed store for sync cursors, records, snapshots and upload items. Some methods let
 * database exceptions reach the caller. Others report them to SyncMonitor and return a fallback
 * value (false, null or an empty list), so check each method before relying on its error
 * behaviour.
 */
public class SyncPersistenceImpl implements SyncPersistence {

    private final Context context;
    private final LazyHolder<SyncDatabase> databaseHolder;

    public SyncPersistenceImpl(Context context) {
        this.context = context;
        // The Room database is built lazily on first access.
        databaseHolder = new LazyHolder<SyncDatabase>() {
            @Override
            protected SyncDatabase buildDatabase(Object... params) {
                // The file name fixes which database is opened; changing it leaves rows written
                // under the old name unread.
                return Room.databaseBuilder(SyncPersistenceImpl.this.context, SyncDatabase.class, "bd_sync_sdk.db").build();
            }
        };
    }

    @Override
    public void insertLogWithBusinesses(final SyncCursor log, final BusinessInfo[] businesses) {
        // Businesses and cursor are written in one transaction, so a failure in either rolls back
        // both. The exception then reaches the caller.
        databaseHolder.getOrCreate().runInTransaction(new Runnable() {
            @Override
            public void run() {
                SyncDatabase db = databaseHolder.getOrCreate();
                db.getBusinessDao().insertBusinesses(businesses);
                db.getIntermediateDao().saveCursor(log);
            }
        });
    }

    @Override
    public boolean replaceUploadItems(final List<UploadItem> logs, final SyncCursor log) {
        final SyncDatabase db = this.databaseHolder.getOrCreate();
        // A one-element array because the anonymous Runnable can only capture effectively final
        // locals.
        final boolean[] doOk = {false};
        try {
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    // This can already be true when updateUploadCursor then throws; the catch
                    // below resets it, so true means rows were replaced and the transaction
                    // committed.
                    doOk[0] = db.getUploadDao().replaceUploadItems(logs) > 0;
                    db.getIntermediateDao().updateUploadCursor(log.businessId, log.uploadCursor);
                }
            });
        } catch (Exception e) {
            SyncMonitor.getInstance().reportException(e, "execute sql failed when updateUploadCursor");
            e.printStackTrace();
            doOk[0] = false;
        }
        return doOk[0];
    }

    @Override
    public void insertRecords(SyncLog[] records, SyncCursor log) throws SQLException {
        this.databaseHolder.getOrCreate().getIntermediateDao().insertRecords(log, records);
    }

    @Override
    public List<SyncLog> listIntermediateRecords(long lastSyncId, int limit, int namespace) {
        return databaseHolder.getOrCreate().getIntermediateDao().listIntermediateRecords(lastSyncId, limit, namespace);
    }

    @Override
    public List<SyncLog> listIntermediateRecordsByUser(String userId,
                                                       String did, long limit) {
        // This query is always limited to ConsumeType.OneByOne records.
        return databaseHolder.getOrCreate().getIntermediateDao().listIntermediateRecordsByUser(userId, did, limit, ConsumeType.OneByOne);
    }

    @Override
    public List<BusinessInfo> listBusinessesByIds(Set<Long> businessIds) {
        // Null or empty input returns without building or opening the database.
        if (businessIds == null || businessIds.isEmpty()) {
            return Collections.emptyList();
        }
        SyncDatabase db = this.databaseHolder.getOrCreate();
        Long[] ids = new Long[businessIds.size()];
        businessIds.toArray(ids);
        try {
            return db.getBusinessDao().listBusinessesByIds(ids);
        } catch (Exception e) {
            SyncMonitor.getInstance().reportException(e, "execute sql failed when queryBusinessInfo.");
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    @Override
    public void clearAll() throws SQLException {
        databaseHolder.getOrCreate().getUploadDao().clearAll();
    }

    @Override
    public boolean removeRecord(SyncLog record) {

        SyncDatabase db = this.databaseHolder.getOrCreate();
        try {
            // True only if at least one row was deleted. Failures are reported but return false
            // rather than throwing.
            return db.getIntermediateDao().removeRecords(new SyncLog[]{record}) > 0;
        } catch (Exception e) {
            SyncMonitor.getInstance().reportException(e, "execute sql failed when deleteSyncLog");
            return false;
        }

    }

    @Override
    public SyncCursor findLog(AuthorType authorType, String scopeKey, String bucket) {
        SyncDatabase db = this.databaseHolder.getOrCreate();
        try {
            // Null here means either no match or a query failure; callers cannot tell which.
            return db.getIntermediateDao().findLog(authorType, scopeKey, bucket);
        } catch (Exception e) {
            SyncMonitor.getInstance().reportException(e, "execute sql failed when queryCursorWithDid");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public SyncCursor findCursor(String key) {
        return databaseHolder.getOrCreate().getIntermediateDao().findCursor(key);
    }

    @Override
    public Collection<SyncCursorState> findClients(String storeIdc, String did) throws SQLException {
        List<SyncCursor> logs = databaseHolder.getOrCreate().getIntermediateDao().listCursors(storeIdc);

        // Keeps, per id, the state of the cursor with the highest value.
        Map<Object, SyncCursorState> map = new HashMap<>();
        if (logs != null) {
            for (SyncCursor log : logs) {
                // User-scoped cursors count only when their userId equals the given did. Other
                // author types pass regardless of did.
                if (log.authorType == AuthorType.User && !StringUtil.equals(log.userId, did)) {
                    continue;
                }
                SyncCursorState state = map.get(log.businessId);
                // Per businessId the highest cursor wins, and on ties the first one listed stays.
                // Example: cursors 5, 9, 9 for one business keep the state copied from the first
                // 9.
                if (state == null) {
                    SyncCursorState c = new SyncCursorState();
                    copyCursorToState(log, c);
                    map.put(log.businessId, c);
                } else {
                    if (log.cursor > state.cursor) {
                        // A fresh state is stored instead of updating the existing one, so earlier
                        // map entries are never mutated in place.
                        SyncCursorState c = new SyncCursorState();
                        copyCursorToState(log, c);
                        map.put(log.businessId, c);
                    }
                }
            }
        }
        SyncLogger.log("queryCurrentSyncIdAndCursor, data = " + map + ",values = " + map.values());

        // A view of a HashMap, so iteration order is unspecified; no cursors gives an empty
        // collection.
        return map.values();
    }

    @Override
    public List<Snapshot> listSnapshots() throws SQLException {
        return this.databaseHolder.getOrCreate().getSnapshotDao().listSnapshots();
    }

    @Override
    public List<Snapshot> listSnapshotsByBucket(long namespace) {
        SyncDatabase db = this.databaseHolder.getOrCreate();
        try {
            return db.getSnapshotDao().listSnapshotsByBucket(namespace);
        } catch (Exception e) {
            SyncMonitor.getInstance().reportException(e, "execute sql failed when querySnapshots");
            e.printStackTrace();
            // Unlike listBusinessesByIds, failure here yields null, not an empty list.
            return null;
        }
    }

    @Override
    public Snapshot findSnapshot(long namespace, long snapshotId) throws SQLException {
        return databaseHolder.getOrCreate().getSnapshotDao().findSnapshot(namespace, snapshotId);
    }

    @Override
    public void saveSnapshot(Snapshot snapshot) {
        this.databaseHolder.getOrCreate().getIntermediateDao().saveSnapshot(snapshot);
    }

    @Override
    public void updateCursor(long cursor, long logId) throws SQLException {
        databaseHolder.getOrCreate().getIntermediateDao().updateCursor(cursor, logId);
    }

    @Override
    public boolean removeSnapshotById(final long namespace) {
        final SyncDatabase db = this.databaseHolder.getOrCreate();
        final boolean[] result = {false};
        try {
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    db.getSnapshotDao().removeBySyncId(namespace);
                    db.getIntermediateDao().removeSnapshotById(namespace);
                    db.getIntermediateDao().deleteUpTo(namespace);
                    // Set last so it is true only when all three deletes ran without throwing; any
                    // exception rolls the transaction back and leaves false.
                    result[0] = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SyncMonitor.getInstance().reportException(e, "execute sql failed when clearDownloadSyncId.");
        }
        return result[0];
    }

    @Override
    public void saveUploadItem(UploadItem uploadLog) {
        this.databaseHolder.getOrCreate().getUploadDao().saveUploadItem(uploadLog);
    }

    @Override
    public void deleteUpTo(long ns, long rid) {
        this.databaseHolder.getOrCreate().getUploadDao().deleteUpTo(ns, rid);
    }

    @Override
    public List<UploadItem> listUploadItemsByKey(AuthorType authorType, String scopeKey, String bucket, int limit) {
        return this.databaseHolder.getOrCreate().getUploadDao().listUploadItemsByKey(authorType, scopeKey, bucket, limit);
    }

    @Override
    public List<UploadItem> listUploadItemsByType(AuthorType authorType, String scopeKey, int limit) {
        return this.databaseHolder.getOrCreate().getUploadDao().listUploadItemsByType(authorType, scopeKey, limit);
    }

    @Override
    public List<UploadItem> listUploadItems(long ns, int limit) {
        return this.databaseHolder.getOrCreate().getUploadDao().listUploadItems(ns, limit);
    }

    @Override
    public boolean markNotified(Snapshot snapshot, SyncLog record) {
        // A single record is wrapped so it goes through the same update path as a batch.
        return this.databaseHolder.getOrCreate().getIntermediateDao().updateSnapshotRecords(snapshot, new SyncLog[]{record});
    }

    @Override
    public boolean updateSnapshotRecords(Snapshot snapshot, SyncLog[] records) {
        return this.databaseHolder.getOrCreate().getIntermediateDao().updateSnapshotRecords(snapshot, records);
    }

    private void copyCursorToState(SyncCursor log, SyncCursorState state) {
        state.did = log.did;
        state.userId = log.userId;
        state.authorType = log.authorType;
        state.businessId = log.businessId;
        state.cursor = log.cursor;
    }
}
