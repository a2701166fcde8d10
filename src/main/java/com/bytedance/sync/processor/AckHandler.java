/*
 * Handles ACK frames from the server. accept claims every frame whose header flag is ACK, and
 * handleAck takes the largest non-null cursor in it. It reports that cursor, deletes local upload
 * data for the sync id up to it through SyncDao, and then clears the upload queue.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.protocal.BsyncCursor;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;
import com.ss.android.ug.bus.ServiceBus;

/**
 * ack 通知handler
 */
public final class AckHandler implements MessageFilter {

    /**
     * Pending upload data, cleared only after the acknowledged rows are deleted from the database.
     */
    private final MessageQueue2 uploadDataManager;

    AckHandler(MessageQueue2 uploadDataManager) {
        this.uploadDataManager = uploadDataManager;
    }


    @Override
    public boolean accept(BsyncProtocol data) {
        if (data.header == null) {
            return false;
        } else if (data.header.flag != FrameType.ACK) {
            return false;
        }
        // Returns true even when handleAck bails out early, so a malformed ACK frame is still
        // consumed and never reaches other filters.
        handleAck(data);
        return true;
    }

    private void handleAck(BsyncProtocol data) {
        if (data.header == null || data.header.syncId == null || data.cursors == null || data.payloads == null || data.cursors.isEmpty() || data.cursors.get(0) == null) {
            return;
        }
        long syncId = data.header.syncId;
        // Starting at 0 means zero or negative cursors never count. For example, cursors [3, null,
        // 7, 5] give 7.
        long maxCursor = 0;
        for (BsyncCursor cursor : data.cursors) {
            if (cursor == null || cursor.cursor == null) {
                continue;
            }
            if (cursor.cursor > maxCursor) {
                maxCursor = cursor.cursor;
            }
        }

        // With no positive cursor there is nothing to delete, so no report is sent either.
        if (maxCursor <= 0) {
            return;
        }

        SyncEventReporter.getInstance().reportAck(syncId, maxCursor, data.header.bucket);

        SyncLog.debug("received ack, try send next upload payload");
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        try {
            // The delete runs first. If it throws, clearQueue is skipped and the queue keeps its
            // contents.
            syncDao.deleteUpTo(syncId, maxCursor);
            uploadDataManager.clearQueue();
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportError(e, "execute sql failed when deleteUploadData");
            e.printStackTrace();
        }
    }

}
