/*
 * Handles Data frames. It pairs each cursor with its payload by index, sorts the pairs by cursor,
 * and reads the locally stored offset for the sync id. For Normal or Merged packages it saves only
 * the run that starts right after that offset. Saved rows and the new offset go into SyncDao, and
 * the new offset also goes to the ProtocolListener; then the upload queue is told the sync id was
 * acknowledged. Payloads above a size threshold are written through FileCache, and the row keeps
 * the file path. Gaps in the sequence are reported instead of stored.
 */
package com.bytedance.sync.processor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.FileCache;
import com.bytedance.sync.interfaze.PatchErrorListener;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StorageMode;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.BsyncCursor;
import com.bytedance.sync.protocal.BsyncHeader;
import com.bytedance.sync.protocal.BsyncPayload;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.settings.SettingsManager2;
import com.bytedance.sync.settings.SyncSettings;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import okio.ByteString;

/**
 * 同步数据
 */
public class SyncLogHandler implements MessageFilter {

    /**
     * Used only to look up SyncSettings for the file-size threshold.
     */
    private final Context context;
    /**
     * Receives each new cursor record through onIntermediateData.
     */
    private final ProtocolListener syncLogWriter;
    /**
     * Told through ackSyncId once a batch has been handled.
     */
    private final MessageQueue2 uploadDataManager;

    public SyncLogHandler(Context context, ProtocolListener syncLogWriter, MessageQueue2 uploadDataManager) {
        this.context = context;
        this.syncLogWriter = syncLogWriter;
        this.uploadDataManager = uploadDataManager;
    }

    @Override
    public boolean accept(BsyncProtocol data) {
        // Frames that are null, headerless, lack a package type or are not Data return false so
        // other filters may handle them. From the sync id check on, the frame is consumed even
        // when it is rejected.
        if (data == null) {
            SyncLog.error("data is null");
            return false;
        } else if (data.header == null) {
            SyncLog.error("data header is null");
            return false;
        } else if (data.header.packageType == null) {
            SyncLog.error("package type in data header is null");
            return false;
        } else if (data.header.flag != FrameType.Data) {
            return false;
        }

        if (data.header.syncId == null) {
            SyncLog.error("sync_id is null");
            return true;
        }

        if (data.payloads == null || data.payloads.isEmpty()) {
            return true;
        }

        // Cursors and payloads are matched by position, so their counts must agree.
        if (data.cursors.size() != data.payloads.size()) {
            SyncLog.error("cursor size is not equals to payload size");
            return true;
        }

        List<Pair<BsyncCursor, BsyncPayload>> records = new LinkedList<>();
        for (int i = 0; i < data.payloads.size(); i++) {
            records.add(new Pair<>(data.cursors.get(i), data.payloads.get(i)));
        }

        // Ascending order lets checkAndSaveSyncLogs treat the first pair as the smallest cursor
        // and the last pair as the largest.
        Collections.sort(records, new Comparator<Pair<BsyncCursor, BsyncPayload>>() {
            @Override
            public int compare(Pair<BsyncCursor, BsyncPayload> o1, Pair<BsyncCursor, BsyncPayload> o2) {
                return Long.compare(o1.first.cursor, o2.first.cursor);
            }
        });

        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        PendingRecord record;
        try {
            record = syncDao.findLogByName(String.valueOf(data.header.syncId));
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportError(e, "execute sql failed when queryLocalCursor when receive syncLog");
            return true;
        }
        // With no stored record, the local offset is 0 and cursor 1 is expected first.
        long localCursor = 0;
        if (record != null) {
            localCursor = record.offset;
        }

        // Other package types are logged and dropped while the frame still counts as consumed.
        switch (data.header.packageType) {
            case Normal:
            case Merged:
                checkAndSaveSyncLogs(data, records, localCursor);
                break;
            default:
                SyncLog.error("not support packageType {" + data.header.packageType + "}");
        }

        return true;
    }

    /**
     * Decides which sorted records continue the local sequence. It reports error type 3 when the
     * first cursor is missing, type 2 on a gap and type 1 when the expected cursor is absent.
     */
    private void checkAndSaveSyncLogs(BsyncProtocol data, List<Pair<BsyncCursor, BsyncPayload>> records, long localCursor) {
        if (records == null || records.get(0) == null
                || records.get(0).first == null || records.get(0).first.cursor == null) {
            reportSyncError(data.header.syncId, data.header.bucket, 3, -1, localCursor, "expected data is null when deal with synclog");
            return;
        }

        // Example with localCursor 5, expecting 6. If the smallest received cursor is 8, that is a
        // gap and nothing is stored. Cursors [4, 5, 6, 7] find 6 at index 2, so only 6 and 7 are
        // saved.
        long expectedCursor = localCursor + 1;
        // 为了防止出现跳号现象，如果 cursor > localCursor + 1 这里需要报错
        if (records.get(0).first.cursor > expectedCursor) {
            reportSyncError(data.header.syncId, data.header.bucket, 2, records.get(0).first.cursor, localCursor,
                    "expected cursor {" + expectedCursor + "}, but receive cursor {"
                            + records.get(0).first.cursor + "} when save to synclog table");
            return;
        }

        int index = -1;
        for (int i = 0; i < records.size(); i++) {
            Pair<BsyncCursor, BsyncPayload> record = records.get(i);
            if (record == null || record.first == null || record.second == null) {
                continue;
            }
            if (record.first.cursor == null) {
                continue;
            }

            if (record.first.cursor == expectedCursor) {
                index = i;
                break;
            }

        }

        // Reached when every cursor is below the expected one, e.g. local 5 with [2, 3, 4]. The
        // largest cursor is reported, and the unchanged local offset is re-sent to the listener
        // without storing rows.
        if (index < 0) {
            long tempMax = -1;
            Pair<BsyncCursor, BsyncPayload> pair = records.get(records.size() - 1);
            if (pair != null && pair.first != null && pair.first.cursor != null) {
                tempMax = pair.first.cursor;
            }
            String error = "expected cursor is {" + expectedCursor + "} but got max cursor is {" + tempMax + "}";
            SyncLog.error(error);
            SyncEventReporter.getInstance().reportSyncError(data.header.syncId, 1, tempMax, localCursor, error);

            PendingRecord record = new PendingRecord();
            record.id = data.header.syncId;
            record.bucket = data.header.bucket;
            record.key = data.header.did;
            record.owner = data.header.uid;
            record.offset = localCursor;
            saveCursorRecord(record);
            return;
        }

        // The view keeps sorted order and starts exactly at the expected cursor. Records after it
        // are not checked for continuity.
        List<Pair<BsyncCursor, BsyncPayload>> checked = records.subList(index, records.size());
        saveSyncLogs(data.header, checked);

        // Runs after saveSyncLogs returns, whether or not any rows were inserted.
        removeUploadData(data.header.syncId);
    }

    /**
     * Sends the error to the reporter, the log and PatchErrorListener. The type 1 path above
     * reports directly and skips the listener.
     */
    private void reportSyncError(long syncId, AuthorType bucket, int errorType, long remoteCursor, long localCursor, String error) {
        SyncEventReporter.getInstance().reportSyncError(syncId, errorType, remoteCursor, localCursor, error);
        SyncLog.error("syncId = " + syncId + ": " + error);
        ServiceBus.getService(PatchErrorListener.class).onPatchError(syncId, bucket, error, true);
    }


    private void saveCursorRecord(PendingRecord record) {
        syncLogWriter.onIntermediateData(record);
    }

    private void removeUploadData(long syncId) {
        uploadDataManager.ackSyncId(syncId);
    }

    private void saveSyncLogs(BsyncHeader header, List<Pair<BsyncCursor, BsyncPayload>> data) {
        // Storing requires a positive sync id and a non-empty did.
        if (data == null || data.isEmpty() || header == null || header.syncId <= 0 || TextUtils.isEmpty(header.did)) {
            // data is wrong
            SyncLog.error("data is wrong,throw it");
            return;
        }
        SyncSettings settings = SettingsManager2.getInstance(context).getSettings();
        FileCache fileCache = ServiceBus.getService(FileCache.class);
        List<SyncRecord> syncRecords = new ArrayList<>(data.size());
        // Ends as the last, and so highest, cursor of the batch, which becomes the new stored
        // offset.
        long offset = data.get(0).first.cursor;
        for (Pair<BsyncCursor, BsyncPayload> record : data) {
            SyncRecord syncRecord = new SyncRecord();
            syncRecord.id = header.syncId;
            syncRecord.key = String.valueOf(header.did);
            syncRecord.name = String.valueOf(header.uid);
            syncRecord.bucket = header.bucket;
            syncRecord.tag = record.second.md5;
            syncRecord.status = record.second.status;
            syncRecord.size = record.second.business.intValue();
            syncRecord.createdAt = record.first.cursor;
            // A missing header timestamp falls back to DEFAULT_TS.
            syncRecord.version = header.ts == null ? BsyncHeader.DEFAULT_TS : header.ts;
            syncRecord.consumeType = record.second.consumeType;
            // A null payload is stored as empty bytes in ORIGIN mode.
            if (record.second.payload == null) {
                syncRecord.payload = ByteString.EMPTY.toByteArray();
                syncRecord.origin = StorageMode.ORIGIN;
            } else if (record.second.payload.size() > settings.getFileThreshold()) {
                try {
                    String path = fileCache.save("synclog", header.syncId, syncRecord.createdAt,
                            record.second.payload.toByteArray(), record.second.md5);
                    if (path != null) {
                        syncRecord.payload = path.getBytes("UTF-8");
                        syncRecord.origin = StorageMode.FILE_PATH;
                    } else {
                        SyncLog.error("save data to file failed");
                        // drop data
                        return;
                    }
                } catch (Exception e) {
                    SyncLog.error("UnsupportedEncodingException when save syncLog data");
                    // drop data
                    return;
                }
            } else {
                syncRecord.payload = record.second.payload.toByteArray();
                syncRecord.origin = StorageMode.ORIGIN;

            }
            syncRecords.add(syncRecord);

            offset = record.first.cursor;
        }

        if (syncRecords.isEmpty()) {
            // data is wrong
            SyncLog.error("sync logs is empty,throw it");
            return;
        }

        PendingRecord pendingRecord = new PendingRecord();
        pendingRecord.id = header.syncId;
        pendingRecord.bucket = header.bucket;
        pendingRecord.key = header.did;
        pendingRecord.owner = header.uid;
        pendingRecord.offset = offset;
        SyncRecord[] recordArray = new SyncRecord[syncRecords.size()];
        syncRecords.toArray(recordArray);

        try {
            // Rows and the pending record go in one call. The listener is notified only if that
            // call succeeds.
            ServiceBus.getService(SyncDao.class).insertRecords(recordArray, pendingRecord);
            saveCursorRecord(pendingRecord);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportError(e, "execute sql failed when insertSyncLogAndAck");
            e.printStackTrace();
        }

    }


}
