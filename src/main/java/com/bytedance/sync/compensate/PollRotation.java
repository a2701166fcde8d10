/*
 * Sends, on each tick, one batch with a PendingRecord for every stored client record of the
 * current session, copying each record's cursor and identifiers. Missing session info, a failed
 * query or no stored records make that tick send nothing, and Rotation still schedules the next
 * one.
 */
package com.bytedance.sync.compensate;

import android.os.Handler;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Compensator strategy in way of req polling
 * when not use socket,as http
 */
public final class PollRotation extends Rotation {

    public PollRotation(ForegroundState foreground, ProtocolListener syncSender, LazyHolder<Handler> handlerProvider, Intervals interval) {
        super(foreground, syncSender, handlerProvider, interval);
    }

    @Override
    protected void sendRequest() {
        SyncLog.debug("Compensator: start send poll");
        final UserSyncManager.SessionInfo currentUserId = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
        if (currentUserId == null) {
            SyncLog.error("Compensator: device info is null when http pull");
            return;
        }
        final SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        Collection<StartUpData> clients;
        try {
            clients = syncDao.findClients(currentUserId.deviceId, currentUserId.userId);
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportException(e, "execute sql failed at queryCurrentSyncIdAndCursor when doPull");
            return;
        }
        // Unlike the heartbeat, nothing is sent when no records are stored, so a session with no
        // records polls nothing until some exist.
        if (clients == null || clients.isEmpty()) {
            return;
        }
        final List<PendingRecord> batch = new ArrayList<>();
        //从Client中获取offset
        for(StartUpData item: clients) {
            // Field mapping: cursor to offset, deviceId to key, userId to owner, syncId to id;
            // bucket is copied as is. E.g. two stored records give a batch of two.
            PendingRecord record = new PendingRecord();
            record.offset = item.cursor;
            record.bucket = item.bucket;
            record.key = item.deviceId;
            record.owner = item.userId;
            record.id = item.syncId;
            batch.add(record);
        }
        if (!batch.isEmpty()) {
            syncSender.onBatch(batch);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        SyncLog.debug("Compensator: cancelPoll");
    }

    /**
     * A poll rotation makes HttpsCompensator.switchToPoll return at once.
     */
    @Override
    public int getType() {
        return Type.TYPE_POLL;
    }
}
