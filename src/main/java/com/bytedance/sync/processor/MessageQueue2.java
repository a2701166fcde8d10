/*
 * Extends the message filter with queue operations for upload logs, intermediate records and sync
 * ids. PatchProcessor enqueues records from cursor-only groups and calls finishBatch after a
 * snapshot write.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.persistence.upload.UploadSyncLog;

public interface MessageQueue2 extends MessageFilter {
    void enqueueUpload(UploadSyncLog uploadLog);

    void enqueueRecord(SyncRecord record);

    void removeSyncId(long syncId);

    void clearQueue();

    void ackSyncId(long syncId);

    void finishBatch();
}
