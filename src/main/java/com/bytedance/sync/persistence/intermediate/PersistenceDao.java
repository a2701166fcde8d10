/*
 * Defines storage for sync data as abstract queries, inserts and deletes over SyncRecord and
 * PendingRecord, plus a few concrete methods built from them. save writes the sync records first,
 * then adds the pending record only when findIndex reports it absent. saveSnapshot returns true
 * only when the snapshot matches at least one stored row and count reports a positive result for
 * the given records. Subclasses supply every storage call, so the meaning of matching, counting
 * and finding comes from them.
 */
package com.bytedance.sync.persistence.intermediate;

import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.CursorMode;

import java.util.List;

public abstract class PersistenceDao {

    public abstract List<SyncRecord> queryByKey(String bucket, String key, long version, CursorMode consumeType);

    public abstract List<SyncRecord> getByStatus(int status);

    public abstract void deleteById(long id);

    public abstract List<SyncRecord> getPage(long offset, int subId, int limit);

    public abstract long countBetween(long subId, long syncId);

    public boolean saveSnapshot(SyncSnapshot syncSnapshot, SyncRecord[] records) {
        // The snapshot counts as saved when countMatching finds at least one row. What counts as a
        // match is up to the subclass.
        boolean sendIdSaved = countMatching(syncSnapshot) > 0;
        // records are only counted once the snapshot itself was found
        boolean collected = sendIdSaved && count(records) > 0;
        countBetween(syncSnapshot.syncId, syncSnapshot.syncCursor);
        return sendIdSaved && collected;
    }

    public abstract long countMatching(SyncSnapshot syncSnapshot);

    public void save(PendingRecord pendingEntry, SyncRecord... syncEntries) {
        this.insertAll(syncEntries);
        this.insertIfAbsentAt(pendingEntry);
    }

    public void insertIfAbsent(PendingRecord record) {
        // A negative findIndex means absent. A zero or positive index skips the insert, so a
        // record that is already found is not inserted again.
        if (findIndex(record) < 0) {
            this.insertRecordWithSeq(record.key, record.owner, record.id, record.bucket, record.sequence);
        }
    }

    /**
     * Uses the same absence check as insertIfAbsent, but stores the record's offset instead of its
     * sequence. save relies on this variant.
     */
    public void insertIfAbsentAt(PendingRecord record) {
        if (findIndex(record) < 0) {
            this.insertRecord(record.key, record.owner, record.id, record.bucket, record.offset);
        }
    }

    protected abstract void insertRecord(String bucket, String key, long id, AuthorType bucketType, long offset);

    protected abstract void insertRecordWithSeq(String bucket, String key, long id, AuthorType bucketType, Long seq);

    public abstract PendingRecord findRecord(AuthorType bucketType, String key, String owner);

    public abstract long findIndex(PendingRecord record);

    public abstract List<PendingRecord> queryByName(String bucket);

    public abstract int count(SyncRecord[] syncRecord);

    public abstract void insertAll(SyncRecord... syncRecord);

    public abstract void deleteOlderThan(long timestamp);

    public abstract void deleteRange(long id, long version);

    public abstract PendingRecord findRecordByKey(String key);

    public abstract long countByKey(String key);

}
