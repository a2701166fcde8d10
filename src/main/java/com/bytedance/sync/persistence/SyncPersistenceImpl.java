/*
 * Stores sync state in a Room database that is built lazily. Each public method gets the
 * SyncDatabase from one LazyHolder and hands the work to its business, intermediate, snapshot or
 * upload DAO. Writes with several steps run inside runInTransaction, so their DAO calls commit or
 * roll back together. findClients does its own work on the results: it reduces PendingRecord rows
 * to one StartUpData per bucket, keeping the row with the highest offset.
 */
package com.bytedance.sync.persistence;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import androidx.room.Room;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.business.BusinessEntity;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.CursorMode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-backed store for sync cursors, records, snapshots and upload items. Some methods let
 * database exceptions reach the caller. Others report them to SyncEventReporter and return a fallback
 * value (false, null or an empty list), so check each method before relying on its error
 * behaviour.
 */
public class SyncPersistenceImpl implements SyncDao {
    /**
     * Read only by the factory below, when the database is first created.
     */
    private final Context context;
    /**
     * Every method obtains the database through this holder, whose create method below builds it.
     */
    private final LazyHolder<SyncDatabase> databaseHolder;

    public SyncPersistenceImpl(Context context) {
        this.context = context;
        databaseHolder = new LazyHolder<SyncDatabase>() {
            @Override
            protected SyncDatabase create(Object... params) {
                // Built with Room's defaults, which reject queries on the main thread, so callers
                // need to be off the UI thread.
                return Room.databaseBuilder(SyncPersistenceImpl.this.context, SyncDatabase.class, "bd_sync_sdk.db").build();
            }
        };
    }

    @Override
    public void insertLogWithBusinesses(final PendingRecord log, final BusinessEntity[] businesses) {
        // Both inserts share one transaction, so a failure in either rolls back the other; the
        // exception then reaches the caller.
        databaseHolder.getOrCreate().runInTransaction(new Runnable() {
            @Override
            public void run() {
                SyncDatabase db = databaseHolder.getOrCreate();
                db.getBusinessDao().insert(businesses);
                db.getIntermediateDao().insertIfAbsentAt(log);
            }
        });
    }

    @Override
    public boolean replaceUploadItems(final List<UploadSyncLog> logs, final PendingRecord log) {
        final SyncDatabase db = this.databaseHolder.getOrCreate();
        // A one-element array lets the anonymous Runnable set the result. It becomes true only
        // when insertAll returns a positive count: 3 gives true, 0 gives false.
        final boolean[] doOk = {false};
        try {
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    doOk[0] = db.getUploadDao().insertAll(logs) > 0;
                    // The outcome of insertIfAbsent does not affect the returned flag. Only an
                    // exception from it matters: it rolls back the transaction and lands in the
                    // catch.
                    db.getIntermediateDao().insertIfAbsent(log);
                }
            });
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when updateUploadCursor");
            e.printStackTrace();
            // Reset because doOk may already be true if insertAll succeeded before a later step
            // threw. The transaction rolled back, so true would be wrong.
            doOk[0] = false;
        }
        return doOk[0];
    }

    @Override
    public void insertRecords(SyncRecord[] records, PendingRecord log) throws SQLException {
        // Hands both arguments to one DAO call, and any SQLException reaches the caller.
        this.databaseHolder.getOrCreate().getIntermediateDao().save(log, records);
    }

    @Override
    public List<SyncRecord> listIntermediateRecords(long syncId, int limit, int offset) {
        // limit and offset are passed unchanged to the DAO page query.
        return databaseHolder.getOrCreate().getIntermediateDao().getPage(syncId, limit, offset);
    }

    @Override
    public List<SyncRecord> listIntermediateRecordsByUser(String did, String uid, long businessId) {
        // The cursor mode argument is fixed to CursorMode.OneByOne, so callers cannot ask for
        // another mode here.
        return databaseHolder.getOrCreate().getIntermediateDao().queryByKey(did, uid, businessId, CursorMode.OneByOne);
    }

    @Override
    public List<BusinessEntity> listBusinessesByIds(Set<Long> businessIds) {
        // Null or empty input returns an empty list before getOrCreate is called, so no database
        // work happens.
        if (businessIds == null || businessIds.isEmpty()) {
            return Collections.emptyList();
        }
        SyncDatabase db = this.databaseHolder.getOrCreate();
        // The DAO takes an array, so the set is copied into a Long[] of exactly its size.
        Long[] ids = new Long[businessIds.size()];
        businessIds.toArray(ids);
        try {
            return db.getBusinessDao().getByIds(ids);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when queryBusinessInfo.");
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    @Override
    public void clearAll() throws SQLException {
        databaseHolder.getOrCreate().clearAllTables();
    }

    @Override
    public boolean removeRecord(SyncRecord record) {
        SyncDatabase db = this.databaseHolder.getOrCreate();
        try {
            // Wraps the single record in an array for the DAO, and reports true when the DAO
            // returns a count above zero.
            return db.getIntermediateDao().count(new SyncRecord[]{record}) > 0;
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when deleteSyncLog");
            return false;
        }
    }

    @Override
    public PendingRecord findLog(AuthorType authorType, String did, String uid) {
        SyncDatabase db = this.databaseHolder.getOrCreate();
        try {
            // Callers cannot tell a null from the catch below apart from a null returned by the
            // DAO.
            return db.getIntermediateDao().findRecord(authorType, did, uid);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when queryCursorWithDid");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public PendingRecord findLogByName(String syncId) {
        return databaseHolder.getOrCreate().getIntermediateDao().findRecordByKey(syncId);
    }

    @Override
    public Collection<StartUpData> findClients(String did, String uid) throws SQLException {
        // Only did goes into the query; the uid check is done in memory below.
        List<PendingRecord> logs = databaseHolder.getOrCreate().getIntermediateDao().queryByName(did);
        // Keyed by bucket, so at most one StartUpData per bucket survives the loop.
        Map<Object, StartUpData> map = new HashMap<>();
        if (logs != null) {
            for (PendingRecord log : logs) {
                // User-bucket rows must belong to the given uid, while rows of other buckets are
                // kept whatever their owner. TextUtils.equals treats two nulls as equal.
                if (log.bucket == AuthorType.User && !TextUtils.equals(log.owner, uid)) {
                    continue;
                }
                StartUpData state = map.get(log.bucket);
                // Keeps the larger offset for each bucket. Offsets 5 then 9 leave 9, and 9 then 5
                // also leave 9. On a tie the first row seen stays.
                if (state == null || log.offset > state.cursor) {
                    // A new StartUpData replaces the old entry instead of updating it in place.
                    StartUpData c = new StartUpData();
                    copyCursorToState(log, c);
                    map.put(log.bucket, c);
                }
            }
        }
        SyncLog.debug("queryCurrentSyncIdAndCursor, data = " + map + ",values = " + map.values());
        // Returns the values view of the local HashMap, not a copy.
        return map.values();
    }

    @Override
    public List<SyncSnapshot> listSnapshots() throws SQLException {
        return this.databaseHolder.getOrCreate().getSnapshotDao().findPending();
    }

    @Override
    public List<SyncSnapshot> listSnapshotsByBucket(long businessId) {
        SyncDatabase db = this.databaseHolder.getOrCreate();
        try {
            return db.getSnapshotDao().findByBusinessId(businessId);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when querySnapshots");
            e.printStackTrace();
            // Unlike listBusinessesByIds, a failure here yields null rather than an empty list, so
            // callers must check for null.
            return null;
        }
    }

    @Override
    public SyncSnapshot findSnapshot(long syncId, long businessId) throws SQLException {
        return databaseHolder.getOrCreate().getSnapshotDao().findBySyncAndBusiness(syncId, businessId);
    }

    @Override
    public void saveSnapshot(SyncSnapshot snapshot) {
        // The DAO's return value is discarded, and exceptions reach the caller.
        this.databaseHolder.getOrCreate().getIntermediateDao().countMatching(snapshot);
    }

    @Override
    public void updateCursor(long syncId, long cursor) throws SQLException {
        // The return value is discarded, and any SQLException propagates.
        databaseHolder.getOrCreate().getIntermediateDao().countBetween(syncId, cursor);
    }

    @Override
    public boolean removeSnapshotById(final long syncId) {
        final SyncDatabase db = this.databaseHolder.getOrCreate();
        final boolean[] result = {false};
        try {
            // The three deletes run as one unit. result turns true only after all of them finish
            // without throwing. On failure the transaction rolls back and the method returns
            // false.
            db.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    db.getSnapshotDao().deleteBySyncId(syncId);
                    db.getIntermediateDao().deleteById(syncId);
                    db.getIntermediateDao().deleteOlderThan(syncId);
                    result[0] = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when clearDownloadSyncId.");
        }
        return result[0];
    }

    @Override
    public void saveUploadItem(UploadSyncLog uploadLog) {
        // Single insert with no catch, so database errors reach the caller.
        this.databaseHolder.getOrCreate().getUploadDao().insert(uploadLog);
    }

    @Override
    public void deleteUpTo(long syncId, long cursor) {
        // Both keys are passed straight to the upload DAO, and nothing is returned.
        this.databaseHolder.getOrCreate().getUploadDao().markUploaded(syncId, cursor);
    }

    @Override
    public List<UploadSyncLog> listUploadItemsByKey(AuthorType authorType, String did, String uid, int limit) {
        // Filters by authorType, did and uid; listUploadItemsByType below drops uid.
        return this.databaseHolder.getOrCreate().getUploadDao().findByBucketUserAndDid(authorType, did, uid, limit);
    }

    @Override
    public List<UploadSyncLog> listUploadItemsByType(AuthorType authorType, String did, int limit) {
        return this.databaseHolder.getOrCreate().getUploadDao().findByBucketAndUser(authorType, did, limit);
    }

    @Override
    public List<UploadSyncLog> listUploadItems(long syncId, int limit) {
        // syncId and limit go unchanged to the upload DAO.
        return this.databaseHolder.getOrCreate().getUploadDao().findByBusinessAndLimit(syncId, limit);
    }

    @Override
    public boolean markNotified(SyncSnapshot snapshot, SyncRecord record) {
        // Same DAO call as updateSnapshotRecords, with the single record wrapped in a one-element
        // array.
        return this.databaseHolder.getOrCreate().getIntermediateDao().saveSnapshot(snapshot, new SyncRecord[]{record});
    }

    @Override
    public boolean updateSnapshotRecords(SyncSnapshot snapshot, SyncRecord[] records) {
        return this.databaseHolder.getOrCreate().getIntermediateDao().saveSnapshot(snapshot, records);
    }

    /**
     * Copies the five cursor fields one by one into a StartUpData that must not be null.
     */
    private void copyCursorToState(PendingRecord log, StartUpData state) {
        state.deviceId = log.key;
        state.userId = log.owner;
        state.bucket = log.bucket;
        state.syncId = log.id;
        state.cursor = log.offset;
    }
}
