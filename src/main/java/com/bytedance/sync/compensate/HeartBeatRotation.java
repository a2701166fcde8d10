/*
 * Sends a heartbeat sync command on each tick, carrying the stored records for the current
 * session's Device and User buckets. Session info and stored records are looked up through
 * ServiceBus; when the session is missing or the query fails, that tick sends nothing but Rotation
 * still schedules the next one.
 */
package com.bytedance.sync.compensate;

import android.os.Handler;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.ProtocolListener;
import com.bytedance.sync.protocal.SyncCommand2;
import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Compensator strategy in way of heart beat
 */
public final class HeartBeatRotation extends Rotation {

    public HeartBeatRotation(ForegroundState foreground, ProtocolListener syncSender, LazyHolder<Handler> handlerProvider, Intervals interval) {
        super(foreground, syncSender, handlerProvider, interval);
    }

    @Override
    protected void sendRequest() {
        //获取用户信息
        final UserSyncManager.SessionInfo currentUserId = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
        // Skips this tick only.
        if (currentUserId == null) {
            SyncLog.debug("Compensator: ignore when send heartbeat,because device info is null");
            return;
        }
        SyncLog.debug("Compensator: start send heartbeat");

        final SyncDao syncDao = ServiceBus.getService(SyncDao.class);
        Collection<StartUpData> clients;
        try {
            //查询startUp表中记录
            clients = syncDao.findClients(currentUserId.deviceId, currentUserId.userId);
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportException(e, "execute sql failed at queryCurrentSyncIdAndCursor when doSendHeartBeat");
            return;
        }
        // The list always holds two entries, Device then User, whether or not they are stored.
        final List<StartUpData> startUpDataList = new ArrayList<>();
        //获取cursor(offset)
        //设置的是Device和User类型的record
        startUpDataList.add(findOrCreateRecord(AuthorType.Device, clients));
        startUpDataList.add(findOrCreateRecord(AuthorType.User, clients));

        syncSender.onUserSync(currentUserId, startUpDataList, SyncCommand2.SyncHeartbeat);
    }

    /**
     * Returns the first stored record with the given bucket; with null clients or no match it
     * returns a new StartUpData whose only set field is the bucket, e.g. a session with no User
     * record still sends a User entry.
     */
    private StartUpData findOrCreateRecord(AuthorType type, Collection<StartUpData> clients) {
        StartUpData startupDataTmp = null;
        if (clients != null) {
            for (StartUpData startUpData : clients) {
                if (startUpData.bucket == type) {
                    startupDataTmp = startUpData;
                    break;
                }
            }
        }
        if (startupDataTmp == null) {
            startupDataTmp = new StartUpData();
            startupDataTmp.bucket = type;
        }
        return startupDataTmp;
    }

    @Override
    public void cancel() {
        super.cancel();
        SyncLog.debug("Compensator: cancelHeartBeat");
    }

    /**
     * HttpsCompensator uses this type to reload heartbeat intervals on update and to allow
     * switchToPoll.
     */
    @Override
    public int getType() {
        return Type.TYPE_HEART_BEAT;
    }
}
