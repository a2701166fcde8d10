/*
 * Applies text diffs from stored intermediate sync records onto per-business snapshots.
 * patchWithSyncId pages through the records of one sync id, groups each page by the records' size
 * field, and hands each group to patchGroup. When a group's first record uses CursorMode.OneByOne,
 * the group is only enqueued on the MessageQueue2 and its cursor is saved. Other groups are
 * patched one record after another with diff-match-patch, and each result is checked against the
 * record's MD5 tag. The final text is written back together with the patched records in one DAO
 * call. Failures are reported through SyncEventReporter and the PatchErrorListener looked up from
 * ServiceBus.
 */
package com.bytedance.sync.processor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.sync.SyncEventReporter;
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import com.bytedance.sync.interfaze.FileCache;
import com.bytedance.sync.interfaze.PatchErrorListener;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StorageMode;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.CursorMode;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.settings.SettingsManager2;
import com.bytedance.sync.settings.SyncSettings;
import com.ss.android.ug.bus.ServiceBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PatchProcessor {

    /**
     * Page size for listing intermediate records; a page this full means more may follow, so
     * patchLogs fetches again.
     */
    private static final int PATCH_SIZE = 100;
    /**
     * Number of tries commitRecords makes at updateCursor; after that the error is only reported.
     */
    private static final int DB_OP_RETRY_TIMES = 2;

    private final MessageQueue2 queue;
    private final ProtocolListener config;
    private final Context context;

    PatchProcessor(Context context, MessageQueue2 queue, ProtocolListener config) {
        this.context = context;
        this.queue = queue;
        this.config = config;
    }

    /**
     * Sync ids of zero or below are refused with IllegalStateException before any database access.
     */
    void patchWithSyncId(long syncId) {
        if (syncId <= 0) {
            throw new IllegalStateException("not support yet");
        }
        patchLogs(syncId);
    }

    private void patchLogs(long syncId) {
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        int offset = 0;
        // Starts true so the first page is always fetched; afterwards it holds whether the last
        // page was full.
        boolean isFullFetch = true;
        while (isFullFetch) {
            List<SyncRecord> allLogs;
            try {
                // A query failure ends the whole run without touching any group.
                allLogs = syncDao.listIntermediateRecords(syncId, PATCH_SIZE, offset);
            } catch (Exception e) {
                SyncEventReporter.getInstance().reportException(e, "execute sql failed when querySyncLogWithSyncId.");
                e.printStackTrace();
                return;
            }
            if (allLogs == null || allLogs.isEmpty()) {
                break;
            }
            // Example: 100 rows returned means another page may exist and a backlog is reported;
            // 37 rows means this is the last page.
            isFullFetch = allLogs.size() >= PATCH_SIZE;
            if (isFullFetch) {
                SyncEventReporter.getInstance().reportSyncLogBacklog(syncId, allLogs);
            }
            // Groups come from a HashMap, so their order does not follow the listing order;
            // records keep their listing order within a group.
            for (Map.Entry<Long, List<SyncRecord>> entry : groupBySyncId(allLogs).entrySet()) {
                final long businessId = entry.getKey();
                final List<SyncRecord> logs = entry.getValue();
                PatchGroupResult patchResult = patchGroup(syncId, businessId, logs);
                // Offset advances only by records left unpatched, because patched ones go to
                // updateSnapshotRecords with the new snapshot. Example: a group of 100 with 60
                // patched adds 40; a OneByOne group reports 0 patched, so all of its records are
                // added.
                offset += (logs.size() - patchResult.patchedCount);
                if (!patchResult.success) {
                    SyncLog.error("patch failed ,not continue");
                    // This break leaves only the group loop; if the page was full, the while loop
                    // still fetches the next page.
                    break;
                }
            }
        }
    }

    private PatchGroupResult patchGroup(long syncId, long businessId, List<SyncRecord> logs) {
        PatchGroupResult result = new PatchGroupResult();
        FileCache fileCache = ServiceBus.getService(FileCache.class);
        PatchResult patchResult = null;
        // Handling is decided by the group's first record only; groups are never empty, because
        // groupBySyncId creates a list only when it adds a record. OneByOne groups skip patching
        // and go to commitRecords.
        boolean isFullFetch = logs.get(0).consumeType == CursorMode.OneByOne;
        AuthorType authorType = logs.get(0).bucket;
        if (!isFullFetch) {
            List<SyncRecord> patchedRecords = new ArrayList<>();
            SyncDao syncDao = ServiceBus.getService(SyncDao.class);

            SyncSnapshot snapshot;
            // Holds the in-memory result of the latest successful patch; while it is null, records
            // are patched onto the stored snapshot, which may itself be null.
            SyncSnapshot storeSnapshot = null;
            try {
                snapshot = syncDao.findSnapshot(syncId, businessId);
            } catch (Exception e) {
                SyncEventReporter.getInstance().reportException(e, "execute sql failed when patchWithSyncIdAndBusinessId.");
                result.success = false;
                result.patchedCount = 0;
                return result;
            }
            for (SyncRecord log : logs) {
                // Each record is patched onto the previous record's output, so the group's records
                // are applied as a chain in listing order.
                patchResult = patchRecord(log, storeSnapshot == null ? snapshot : storeSnapshot, fileCache);
                if (patchResult != null && patchResult.success) {
                    result.patchedCount++;
                    patchedRecords.add(log);
                    //update storeSnapshot
                    try {
                        // The first success creates the new snapshot and copies identity fields
                        // from that record; later records only update data, ts and cursor.
                        if (storeSnapshot == null) {
                            storeSnapshot = new SyncSnapshot();
                            storeSnapshot.businessId = log.size;
                            storeSnapshot.userId = log.name;
                            storeSnapshot.did = log.key;
                            storeSnapshot.syncId = log.id;
                            storeSnapshot.bucket = log.bucket;
                        }
                        storeSnapshot.data = patchResult.data.getBytes("UTF-8");
                        storeSnapshot.dataType = StorageMode.ORIGIN;
                        storeSnapshot.ts = log.version;
                        // Advancing the cursor here makes applyDiff reject any later record whose
                        // createdAt is not above it. Example: with stored cursor 5, records at 6
                        // and 7 both apply, but a second record at 7 fails.
                        storeSnapshot.syncCursor = log.createdAt;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        SyncEventReporter.getInstance().reportPatchFailed(log, patchResult.costMillis);
                        patchResult.success = false;
                        patchResult.errorMessage = "unsupported encoding when update snapshot";
                        break;
                    }
                } else {
                    if (patchResult != null) {
                        SyncEventReporter.getInstance().reportPatchFailed(log, patchResult.costMillis);
                    } else {
                        // A null result means patchRecord refused the record for a non-positive id
                        // or size, so no cost is known.
                        SyncEventReporter.getInstance().reportPatchFailed(log, -1L);
                    }
                    // The first failed record stops the group; later records are not tried.
                    break;
                }
            }
            try {
                // The last attempt succeeds only when every record in the group patched, so
                // storeSnapshot is set here.
                if (patchResult != null && patchResult.success) {
                    SyncSettings settings = SettingsManager2.getInstance(context).getSettings();
                    // The last record's tag is the MD5 that patchRecord matched against the final
                    // text; it goes to the file cache with oversized data.
                    SyncRecord lastRecord = logs.get(logs.size() - 1);
                    // Data over the settings' max file size is moved to the file cache, and the
                    // snapshot keeps the returned path's bytes instead.
                    if (storeSnapshot.data.length > settings.getMaxFileSize()) {
                        storeSnapshot.data = fileCache.save("snapshot", syncId, storeSnapshot.syncCursor, storeSnapshot.data, lastRecord.tag).getBytes("UTF-8");
                        storeSnapshot.dataType = StorageMode.FILE_PATH;
                    } else {
                        storeSnapshot.dataType = StorageMode.ORIGIN;
                    }

                    boolean isSuccess;
                    try {
                        // Writes the new snapshot together with the patched records in one call;
                        // old files are removed only after this succeeds.
                        isSuccess = syncDao.updateSnapshotRecords(storeSnapshot, patchedRecords.toArray(new SyncRecord[0]));
                    } catch (Exception e) {
                        e.printStackTrace();
                        SyncEventReporter.getInstance().reportException(e, "execute sql failed when updateSnapshotAndDeleteSyncLog.");
                        result.success = false;
                        result.patchedCount = 0;
                        return result;
                    }
                    // A false return falls through to the fallback failure below, and nothing
                    // counts as patched.
                    if (!isSuccess) {
                        result.success = false;
                        result.patchedCount = 0;
                        SyncLog.error("patch failed, reason: updateSnapshotAndDeleteSyncLog failed");
                        reportPatchError(syncId, authorType, "updateSnapshotAndDeleteSyncLog failed");
                    } else {
                        // update success;
                        cleanupOldFiles(fileCache, patchedRecords, snapshot, storeSnapshot);
                        // finishBatch runs only after the snapshot write and file cleanup;
                        // patchedCount keeps the count from the loop.
                        queue.finishBatch();
                        result.success = true;
                        return result;
                    }
                } else {
                    // Reached when a record failed; updateSnapshotRecords is never called, so
                    // nothing from this group is written.
                    SyncLog.error("patch failed, reason:" + patchResult);
                    reportPatchError(syncId, authorType, patchResult == null ? "unknown err when patch" : patchResult.errorMessage);
                    result.success = false;
                    return result;
                }
            } catch (UnsupportedEncodingException e) {
                SyncLog.error("patch failed, reason: UnsupportedEncodingException when save to file");
                reportPatchError(syncId, authorType, "UnsupportedEncodingException when save to file");
                result.success = false;
                return result;
            }
        } else {
            //just ack the cursors.
            commitRecords(syncId, logs);
            // Success is reported even when every updateCursor try failed, because commitRecords
            // only reports the error.
            result.success = true;
            result.patchedCount = 0;
            return result;
        }
        //fallback
        result.success = false;
        // Only reached after updateSnapshotRecords returned false.
        return result;
    }

    /**
     * Removes files the old state referenced; it is called only after the new snapshot is saved,
     * so a failed save never loses a file still in use. Each removal failure is printed and
     * skipped.
     */
    private void cleanupOldFiles(FileCache fileCache, List<SyncRecord> patchedRecords,
                                 SyncSnapshot fromSnapshot, SyncSnapshot toSnapshot) {
        //cleanup the records
        for (SyncRecord patch : patchedRecords) {
            if (patch.origin == StorageMode.FILE_PATH) {
                try {
                    // For FILE_PATH records the payload holds the cache path as UTF-8 text.
                    fileCache.remove(new String(patch.payload, "UTF-8"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        //cleanup the snapshot
        if (fromSnapshot != null && fromSnapshot.dataType == StorageMode.FILE_PATH) {
            try {
                String fromPath = new String(fromSnapshot.data, "UTF-8");
                String toPath = toSnapshot.dataType == StorageMode.FILE_PATH ? new String(toSnapshot.data, "UTF-8") : null;
                // The old snapshot file is kept when the new snapshot stores the same path.
                if (!TextUtils.equals(toPath, fromPath)) {
                    fileCache.remove(fromPath);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enqueues every record in order, then saves the last record's createdAt as the cursor for the
     * sync id.
     */
    private void commitRecords(long syncId, List<SyncRecord> syncLogs) {
        if (syncLogs == null || syncLogs.isEmpty()) {
            return;
        }
        for (SyncRecord syncLog : syncLogs) {
            queue.enqueueRecord(syncLog);
        }
        SyncRecord lastLog = syncLogs.get(syncLogs.size() - 1);
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        // Tries at most DB_OP_RETRY_TIMES (2) times and stops at the first success; if both tries
        // throw, the method still returns normally.
        for (int i = 0; i < DB_OP_RETRY_TIMES; i++) {
            try {
                syncDao.updateCursor(syncId, lastLog.createdAt);
                break;
            } catch (Exception e) {
                SyncEventReporter.getInstance().reportException(e, "execute sql failed when updateClientCursor");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null, without timing or reporting, for a record with a non-positive id or size.
     * Otherwise it returns the diff result, turned into a failure when the MD5 of the patched text
     * differs from the record's tag.
     */
    private PatchResult patchRecord(SyncRecord syncLog, SyncSnapshot snapshot, FileCache diffFileCache) {
        if (syncLog.id <= 0 || syncLog.size <= 0) {
            return null;
        }
        PatchResult result;
        // currentThreadTimeMillis counts the time this thread ran, not wall-clock time.
        long startTime = SystemClock.currentThreadTimeMillis();
        result = applyDiff(snapshot, syncLog, diffFileCache);
        result.costMillis = SystemClock.currentThreadTimeMillis() - startTime;
        // The report is sent before the MD5 check, so it reflects only whether the diff applied.
        SyncEventReporter.getInstance().reportPatchResult(syncLog, result.success, result.costMillis);
        if (result.success) {
            String md5 = HashUtils.hashTextWith(result.data, "MD5");
            if (!TextUtils.equals(syncLog.tag, md5)) {
                result.errorMessage = "different md5. local is {" + md5 + "},server is {" + syncLog.tag + "} when patch {" + syncLog.createdAt + "} and syncId = " + syncLog.id;
                result.success = false;
            }
        }
        return result;
    }

    private void reportPatchError(long syncId, AuthorType authorType, String errorMessage) {
        SyncLog.info("MsgProcessor#handleMessage handlePatchError, syncId = " + syncId);
        PatchErrorListener listener = ServiceBus.getService(PatchErrorListener.class);
        listener.onPatchError(syncId, authorType, errorMessage, true);
    }

    private PatchResult applyDiff(SyncSnapshot snapshot, SyncRecord syncDiffLog, FileCache diffFileCache) {
        PatchResult result = new PatchResult(syncDiffLog);
        // Rejects a record whose createdAt is not strictly above the snapshot's cursor, so the
        // snapshot only moves forward.
        if (snapshot != null && snapshot.syncCursor >= syncDiffLog.createdAt) {
            result.success = false;
            result.errorMessage = "local snapshot's cursor " + snapshot.syncCursor + " is equals or bigger than payload cursor " + syncDiffLog.createdAt;
            return result;
        }
        DiffMatchPatch dmp = new DiffMatchPatch();
        try {
            String diffText = null;
            String fromText = null;
            // The payload is either the diff text itself or, for FILE_PATH, a cache path read back
            // with the record's id; any other mode leaves diffText null and fails below.
            switch (syncDiffLog.origin) {
                case ORIGIN:
                    diffText = new String(syncDiffLog.payload, "UTF-8");
                    break;
                case FILE_PATH:
                    diffText = diffFileCache.deserialize(syncDiffLog.id, new String(syncDiffLog.payload, "UTF-8"));
                    break;
                default:
                    //ignore
                    break;
            }
            if (diffText == null) {
                result.success = false;
                result.errorMessage = "read diff file from cache failed";
                return result;
            }
            // With no snapshot or no snapshot data, the diff is applied to an empty string, so the
            // first record has to carry the full text.
            if (snapshot != null && snapshot.data != null) {
                switch (snapshot.dataType) {
                    case ORIGIN:
                        fromText = new String(snapshot.data, "UTF-8");
                        break;
                    case FILE_PATH:
                        fromText = diffFileCache.deserialize(snapshot.syncId, new String(snapshot.data, "UTF-8"));
                        break;
                    default:
                        //ignore
                        break;
                }
                if (fromText == null) {
                    result.success = false;
                    result.errorMessage = "read snapshot file from cache failed";
                    return result;
                }
            } else {
                fromText = "";
            }
            LinkedList<DiffMatchPatch.Patch> patches = new LinkedList<>(dmp.patchFromText(diffText));
            if (patches == null) {
                result.success = false;
                result.errorMessage = "patches is empty";
                return result;
            }
            // patchApply returns the patched text and one flag per patch hunk.
            Object[] textArray = dmp.patchApply(patches, fromText);
            if (textArray == null || textArray.length != 2 || textArray[0] == null || textArray[1] == null) {
                result.success = false;
                result.errorMessage = "apply patch error";
                return result;
            }
            String data = (String) textArray[0];
            boolean[] resultFlags = (boolean[]) textArray[1];

            boolean success = true;
            // Success needs every flag to be true; an empty patch list gives no flags and counts
            // as success with the text unchanged.
            for (boolean flag : resultFlags) {
                success = success && flag;
            }
            result.data = data;
            result.success = success;

            if (!result.success) {
                result.errorMessage = "patch_apply failed with dmp";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result.success = false;
            result.errorMessage = Log.getStackTraceString(e);
        }
        return result;
    }

    /**
     * Groups records by their size field, the key patchGroup uses as businessId and stores into
     * the snapshot. Nulls are skipped, and a null list gives an empty map.
     */
    private Map<Long, List<SyncRecord>> groupBySyncId(List<SyncRecord> arr) {
        if (arr == null) {
            return Collections.emptyMap();
        }
        Map<Long, List<SyncRecord>> result = new HashMap<>();
        for (SyncRecord item : arr) {
            if (item == null) {
                continue;
            }
            List<SyncRecord> cur = result.get(item.size);
            if (cur == null) {
                cur = new ArrayList<>();
                result.put(item.size, cur);
            }
            cur.add(item);
        }
        return result;
    }

    /**
     * patchLogs subtracts patchedCount from the group size to move its offset.
     */
    private static class PatchGroupResult {
        boolean success;
        int patchedCount;
    }

    /**
     * toString leaves out data, which may hold a whole snapshot text, and reads record, which the
     * constructor sets.
     */
    private static class PatchResult {
        boolean success;
        String data;
        long costMillis;
        String errorMessage;
        public SyncRecord record;

        @Override
        public String toString() {
            return "PatchResult{" +
                    "syncId=" + record.id +
                    ", cursor = " + record.createdAt +
                    ", success=" + success +
                    ", data={~~~}" +
                    ", errMsg='" + errorMessage + '\'' +
                    '}';
        }

        public PatchResult(SyncRecord syncRecord) {
            record = syncRecord;
        }
    }
}
