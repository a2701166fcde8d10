/*
 * Declares the data-access contract for sync state, obtained as a BusService. It covers business
 * entities, per-sync snapshots, intermediate sync records moved along by a cursor, pending logs
 * found by author key or by name, and upload logs queued for sending.
 */
package com.bytedance.sync.persistence;

import android.database.SQLException;

import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.business.BusinessEntity;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.protocal.AuthorType;
import com.ss.android.ug.bus.BusService;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * android.database.SQLException is unchecked, so these throws clauses inform callers without
 * forcing them to catch; methods with no clause, such as findLog or saveSnapshot, give no hint
 * either way.
 */
public interface SyncDao extends BusService {
    List<BusinessEntity> listBusinessesByIds(Set<Long> ids) throws SQLException;

    List<SyncSnapshot> listSnapshots() throws SQLException;

    List<SyncRecord> listIntermediateRecords(long syncId, int from, int count) throws SQLException;

    List<SyncSnapshot> listSnapshotsByBucket(long bucket);

    void updateCursor(long syncId, long cursor) throws SQLException;

    PendingRecord findLog(AuthorType authorType, String did, String uid);

    PendingRecord findLogByName(String name) throws SQLException;

    void insertLogWithBusinesses(PendingRecord pendingRecord, BusinessEntity[] businessEntities) throws SQLException;

    void insertRecords(SyncRecord[] syncRecords, PendingRecord pendingRecord) throws SQLException;

    void clearAll() throws SQLException;

    SyncSnapshot findSnapshot(long syncId, long businessId) throws SQLException;

    Collection<StartUpData> findClients(String did, String uid) throws SQLException;

    /**
     * The three upload listings narrow by syncId, by author type and did, or by author type, did
     * and uid, and each is capped by limit.
     */
    List<UploadSyncLog> listUploadItems(long syncId, int limit) throws SQLException;

    List<SyncRecord> listIntermediateRecordsByUser(String did, String uid, long syncId) throws SQLException;

    List<UploadSyncLog> listUploadItemsByType(AuthorType authorType, String did, int limit) throws SQLException;

    List<UploadSyncLog> listUploadItemsByKey(AuthorType authorType, String did, String uid, int limit) throws SQLException;

    /**
     * markNotified, removeRecord, removeSnapshotById, updateSnapshotRecords and replaceUploadItems
     * report their outcome as a boolean, which callers can check rather than relying on an
     * exception.
     */
    boolean markNotified(SyncSnapshot syncSnapshot, SyncRecord syncRecord);

    boolean removeRecord(SyncRecord syncRecord);

    boolean removeSnapshotById(long id);

    void saveSnapshot(SyncSnapshot syncSnapshot);

    void saveUploadItem(UploadSyncLog uploadSyncLog) throws SQLException;

    void deleteUpTo(long syncId, long cursor) throws SQLException;

    boolean updateSnapshotRecords(SyncSnapshot syncSnapshot, SyncRecord[] syncRecords) throws SQLException;

    boolean replaceUploadItems(List<UploadSyncLog> list, PendingRecord pendingRecord);
}
