package com.bytedance.sync.processor;

import android.content.Context;

import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.business.BusinessEntity;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Sends the businesses' data up. Data waits until the server has named its business (heartbeat)
 * and authorized that business's bucket; then it goes out under the bucket's sync id, each payload
 * with the next upload cursor, and is kept until the server acknowledges it. Runs on the sync
 * engine's thread.
 */
public class SyncStateHandler {
    private final Context context;
    private final ProtocolListener sender;
    private final DeviceInfoService deviceInfo;
    private final Set<AuthorType> authorized = new CopyOnWriteArraySet<>();
    private final List<UploadSyncLog> pending = new ArrayList<>();

    public SyncStateHandler(Context context, ProtocolListener sender, DeviceInfoService deviceInfo) {
        this.context = context;
        this.sender = sender;
        this.deviceInfo = deviceInfo;
    }

    /** The server has set up the bucket (a heartbeat named its businesses): its data may go. */
    public void handleAuthor(AuthorType bucket) {
        authorized.add(bucket);
        sendPendingPayloads();
    }

    public void enqueuePayload(UploadSyncLog log) {
        pending.add(log);
    }

    public void sendPendingPayloads() {
        if (pending.isEmpty()) {
            return;
        }
        SyncDao dao = ServiceBus.getService(SyncDao.class);
        UserSyncManager.SessionInfo session = deviceInfo.getSessionInfo();
        if (session == null) {
            return;
        }
        Collection<StartUpData> streams;
        try {
            streams = dao.findClients(session.deviceId, session.userId);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when sendPendingPayloads");
            return;
        }
        for (StartUpData stream : streams) {
            if (!authorized.contains(stream.bucket)) {
                continue;
            }
            List<UploadSyncLog> batch = new ArrayList<>();
            for (Iterator<UploadSyncLog> it = pending.iterator(); it.hasNext(); ) {
                UploadSyncLog log = it.next();
                if (bucketOf(dao, log.businessId) == stream.bucket) {
                    batch.add(log);
                    it.remove();
                }
            }
            if (!batch.isEmpty()) {
                send(dao, stream, batch);
            }
        }
        if (!pending.isEmpty()) {
            SyncLog.debug("payloads wait for their business: " + pending.size());
        }
    }

    private static AuthorType bucketOf(SyncDao dao, long businessId) {
        try {
            List<BusinessEntity> businesses = dao.listBusinessesByIds(Collections.singleton(businessId));
            return businesses == null || businesses.isEmpty() ? null : businesses.get(0).bucket;
        } catch (Exception e) {
            return null;
        }
    }

    private void send(SyncDao dao, StartUpData stream, List<UploadSyncLog> batch) {
        PendingRecord record;
        try {
            record = dao.findLogByName(String.valueOf(stream.syncId));
        } catch (Exception e) {
            pending.addAll(batch);
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when findLogByName");
            return;
        }
        if (record == null) {
            record = new PendingRecord();
            record.id = stream.syncId;
            record.bucket = stream.bucket;
            record.key = stream.deviceId;
            record.owner = stream.userId;
        }
        for (UploadSyncLog log : batch) {
            log.syncId = stream.syncId;
            log.bucket = stream.bucket;
            log.cursor = ++record.sequence;
        }
        try {
            dao.replaceUploadItems(batch, record);
        } catch (Exception e) {
            pending.addAll(batch);
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when replaceUploadItems");
            return;
        }
        sender.onCursorsChanged(stream.syncId, batch, false);
    }
}
