/*
 * Handles Event frames as heartbeats. It loads the stored pending record for the frame's sync id,
 * refreshes its bucket and owner fields, and moves its offset forward to the first cursor when
 * that is larger. The business list carried in the header infos is parsed from JSON and saved
 * together with the record. Only then is the bucket passed to SyncStateHandler and the Startable
 * service. Unrecognised or malformed frames return false so later filters can try them.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.Startable;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.business.BusinessEntity;
import com.bytedance.sync.persistence.converter.ConsumeTypeConverter;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;
import com.bytedance.sync.protocal.PayloadType;
import com.ss.android.ug.bus.ServiceBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳包，处理心跳包
 */
public class HeartbeatHandler implements MessageFilter {

    /**
     * Receives the bucket once a heartbeat has been stored, to decide whether syncing may begin.
     */
    private final SyncStateHandler syncStateHandler;

    public HeartbeatHandler(SyncStateHandler syncStateHandler) {
        this.syncStateHandler = syncStateHandler;
    }

    @Override
    public boolean accept(BsyncProtocol data) {
        if (data.header == null) {
            return false;
        }
        if (data.header.flag != FrameType.Event) {
            return false;
        }

        if (data.cursors == null || data.payloads == null || data.header.syncId == null
                || data.cursors.isEmpty() || data.cursors.get(0) == null) {
            // Malformed Event frames are not consumed here.
            return false;
        }
        long syncId = data.header.syncId;
        // A null bucket becomes Device for the business entities and handleAuthor. The raw header
        // value, possibly null, is still copied into pendingRecord.bucket below.
        AuthorType authorType = data.header.bucket == null ? AuthorType.Device : data.header.bucket;
        SyncDao syncDao = ServiceBus.getService(SyncDao.class);

        PendingRecord pendingRecord;
        try {
            pendingRecord = syncDao.findLogByName(String.valueOf(syncId));
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportError(e, "execute sql failed when queryLocalCursor when receive heartbeat");
            // If the lookup fails the frame is consumed without storing anything.
            return true;
        }
        if (pendingRecord == null) {
            pendingRecord = new PendingRecord();
        }
        pendingRecord.id = syncId;
        pendingRecord.bucket = data.header.bucket;
        pendingRecord.key = data.header.did;
        pendingRecord.owner = data.header.uid;
        // The offset only moves forward. With a stored 10, a heartbeat cursor of 8 keeps 10 and 12
        // gives 12. A null cursor counts as 0. The raw cursor, not the kept offset, is reported.
        long cursor = (data.cursors.get(0).cursor == null ? 0L : data.cursors.get(0).cursor);
        if (cursor > pendingRecord.offset) {
            pendingRecord.offset = cursor;
        }
        SyncEventReporter.getInstance().reportCursor(pendingRecord, cursor);

        List<BusinessEntity> businesses = new ArrayList<>();
        Map<Integer, ByteString> headers = data.header.infos;
        if (headers == null || headers.get(PayloadType.Business.getValue()) == null) {
            SyncLog.error("heartbeat don't have business");
            // The pending record was changed in memory above but is not saved on this path.
            return false;
        }
        // header payload have business
        String payload = headers.get(PayloadType.Business.getValue()).utf8();
        try {
            // The payload is read as a JSON array of objects with ID and ConsumeType. Non-object
            // elements are skipped and missing fields fall back to 0. Text that is not an array
            // leaves the list empty, yet the record is still saved below.
            JSONArray array = new JSONArray(payload);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                BusinessEntity businessEntity = new BusinessEntity();
                businessEntity.businessId = object.optLong("ID");
                businessEntity.consumeType = ConsumeTypeConverter.toConsumeType(object.optInt("ConsumeType"));
                businessEntity.bucket = authorType;
                businesses.add(businessEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BusinessEntity[] businessArray = new BusinessEntity[businesses.size()];
        businesses.toArray(businessArray);

        SyncLog.debug("sync businesses,size = " + businesses.size());
        try {
            // handleAuthor and onSyncTypeAdded run only after the insert succeeds. An exception
            // from any of the three is reported and the frame still counts as consumed.
            syncDao.insertLogWithBusinesses(pendingRecord, businessArray);
            // 当有心跳的时候，才开始验证是否开始同步，并启动业务
            syncStateHandler.handleAuthor(authorType);
            ServiceBus.getService(Startable.class).onSyncTypeAdded(pendingRecord.bucket);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportError(e, "execute sql failed when bindUploadSyncId");
        }

        return true;
    }


}
