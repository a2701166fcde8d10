/*
 * Turns sync events into analytics reports. Each callback copies fields from its protocol frame,
 * database record or arguments into a new JSONObject and passes it with a fixed event name to
 * report, which forwards to ExceptionReporter.reportEvent. The class keeps no state of its own,
 * and a shared instance is created on first use through a static LazyHolder. Latency fields are
 * the local clock minus the given timestamp, clamped at zero. Thrown errors skip JSON building and
 * go straight to ExceptionReporter.reportException.
 */
package com.bytedance.sync;

import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.SyncEventCallback;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.BsyncCursor;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;
import com.bytedance.sync.util.EventTypeParser;
import com.bytedance.sync.util.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class SyncEventReporter implements SyncEventCallback {
    /**
     * Creates the shared reporter the first time getInstance is called; create ignores its
     * arguments.
     */
    private static final LazyHolder<SyncEventCallback> instanceFactory = new LazyHolder<SyncEventCallback>() {
        @Override
        protected SyncEventCallback create(Object... args) {
            return new SyncEventReporter();
        }
    };

    public static SyncEventCallback getInstance() {
        return instanceFactory.getOrCreate();
    }

    private void report(String eventName, JSONObject param) {
        ExceptionReporter.reportEvent(eventName, param, null, null);
    }

    @Override
    public void onReceiveData(BsyncProtocol protocol, String channel) {
        // Every field below comes from the header, so frames without one are dropped without a
        // report.
        if (protocol == null || protocol.header == null) {
            return;
        }

        // 只有 Data 消息才需要上报
        if (protocol.header.flag != FrameType.Data) {
            return;
        }

        Long syncId = protocol.header.syncId;
        AuthorType bucket = protocol.header.bucket;

        // -1 in both fields marks a frame with no cursors. Otherwise start and end are the first
        // and last entries in list order, not the minimum and maximum; e.g. cursors [5, 9, 12]
        // give start 5 and end 12.
        long cursorStart = -1;
        long cursorEnd = -1;
        List<BsyncCursor> cursorArray = protocol.cursors;
        if (cursorArray != null && !cursorArray.isEmpty()) {
            cursorStart = cursorArray.get(0).cursor;
            cursorEnd = cursorArray.get(cursorArray.size() - 1).cursor;
        }

        // A missing timestamp counts as 0, so latence becomes the full current epoch time. A
        // timestamp ahead of the local clock gives a negative difference, which is clamped to 0.
        // E.g. now 10500 and ts 10000 give 500.
        long ts = protocol.header.ts == null ? 0 : protocol.header.ts;
        long latence = System.currentTimeMillis() - ts;
        latence = latence < 0 ? 0 : latence;

        JSONObject event = new JSONObject();
        JsonUtils.putString(event, "channel", channel);
        JsonUtils.putLong(event, "sync_id", syncId);
        JsonUtils.putInt(event, "bucket", bucket == null ? -1 : bucket.getValue());
        JsonUtils.putLong(event, "cursor_start", cursorStart);
        JsonUtils.putLong(event, "cursor_end", cursorEnd);
        JsonUtils.putLong(event, "ts", ts);
        JsonUtils.putLong(event, "latence", latence);
        report("sync_receipt_data", event);
    }

    @Override
    public void onSubmitBusinessData(BusinessHandle.DataUpdate update, long syncId, AuthorType bucket, long businessId, long ts) {
        JSONObject event = new JSONObject();
        JsonUtils.putLong(event, "business_id", businessId);
        JsonUtils.putLong(event, "cursor", update.cursor);
        JsonUtils.putLong(event, "sync_id", syncId);
        JsonUtils.putInt(event, "bucket", bucket.getValue());
        JsonUtils.putLong(event, "ts", ts);
        long latence = System.currentTimeMillis() - ts;
        latence = latence < 0 ? 0 : latence;
        JsonUtils.putLong(event, "latence", latence);
        report("sync_submit_business_data", event);
    }

    @Override
    public void onInsertLog(long syncId, int status, long serviceCursor, long clientCursor, String message) {
        JSONObject event = new JSONObject();
        JsonUtils.putLong(event, "sync_id", syncId);
        JsonUtils.putInt(event, "status", status);
        JsonUtils.putLong(event, "cursor_service", serviceCursor);
        JsonUtils.putLong(event, "cursor_client", clientCursor);
        JsonUtils.putString(event, "message", message);
        report("sync_inset_log", event);
    }

    @Override
    public void onPatchLog(SyncRecord syncRecord, boolean success, long time) {
        // The record's createdAt goes under the cursor key, and success is written as 1 or 0;
        // syncRecord and its bucket must be non-null.
        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", syncRecord.id);
        JsonUtils.putInt(data, "status", success ? 1 : 0);
        JsonUtils.putLong(data, "cursor", syncRecord.createdAt);
        JsonUtils.putInt(data, "bucket", syncRecord.bucket.getValue());
        JsonUtils.putLong(data, "time", time);

        report("sync_patch_log", data);
    }

    @Override
    public void onPatchLogError(SyncRecord record, long ts) {
        // Builds the same payload as onPatchLog except that no status field is written.
        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", record.id);
        JsonUtils.putLong(data, "cursor", record.createdAt);
        JsonUtils.putInt(data, "bucket", record.bucket.getValue());
        JsonUtils.putLong(data, "time", ts);

        report("sync_patch_log_error", data);
    }

    @Override
    public void onAccountStatus(boolean isLogin) {
        JSONObject data = new JSONObject();
        // Login state is encoded as 1 for logged in and 0 otherwise.
        JsonUtils.putInt(data, "login", isLogin ? 1 : 0);
        report("sync_account_status", data);
    }

    @Override
    public void onServiceHeartbeat(PendingRecord record, long ts) {
        // Null records are skipped. The ts argument is written under the cursor key, and a null
        // bucket becomes -1.
        if (record == null) {
            return;
        }

        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", record.id);
        JsonUtils.putInt(data, "bucket", record.bucket == null ? -1 : record.bucket.getValue());
        JsonUtils.putLong(data, "cursor", ts);

        report("sync_service_heartbeat", data);
    }

    @Override
    public void onServiceAck(long syncId, long serviceCursor, AuthorType authorType) {
        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", syncId);
        // A null authorType is written as -1.
        JsonUtils.putInt(data, "bucket", authorType == null ? -1 : authorType.getValue());
        JsonUtils.putLong(data, "cursor", serviceCursor);

        report("sync_service_ack", data);
    }

    @Override
    public void onConfigError(String originConfig, String errorMessage) {
        JSONObject data = new JSONObject();
        JsonUtils.putString(data, "config", originConfig);
        JsonUtils.putString(data, "error", errorMessage);

        report("sync_config", data);
    }

    @Override
    public void onUploadSubcontractRepetition(long syncId, long cursor, AuthorType syncInfoType) {
        // onUploadSubcontractRepetition and onUploadSubcontract build the same payload and differ
        // only in event name; a null syncInfoType becomes -1.
        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", syncId);
        JsonUtils.putLong(data, "cursor", cursor);
        JsonUtils.putInt(data, "bucket", syncInfoType == null ? -1 : syncInfoType.getValue());

        report("sync_upload_subcontract_repetition", data);
    }

    @Override
    public void onUploadSubcontract(long syncId, long cursor, AuthorType syncInfoType) {
        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", syncId);
        JsonUtils.putLong(data, "cursor", cursor);
        JsonUtils.putInt(data, "bucket", syncInfoType == null ? -1 : syncInfoType.getValue());

        report("sync_upload_subcontract", data);
    }

    @Override
    public void onPatchQuery(long syncId, List<SyncRecord> list) {
        // Null or empty lists produce no event. Only the last record in list order is reported, so
        // three records yield a single event carrying the third one's createdAt and bucket;
        // message is always an empty string.
        if (list == null || list.isEmpty()) {
            return;
        }

        SyncRecord syncRecord = list.get(list.size() - 1);

        JSONObject data = new JSONObject();
        JsonUtils.putLong(data, "sync_id", syncId);
        JsonUtils.putLong(data, "cursor", syncRecord.createdAt);
        JsonUtils.putInt(data, "bucket", syncRecord.bucket.getValue());
        JsonUtils.putString(data, "message", "");

        report("sync_patch_query", data);
    }

    @Override
    public void onChannelSwitch(BsyncProtocol protocol, boolean isFrontier) {
        if (protocol == null || protocol.header == null) {
            return;
        }

        // isFrontier picks the direction name: true reports sync_frontier_to_http, false reports
        // sync_http_to_frontier.
        String eventName = isFrontier ? "sync_frontier_to_http" : "sync_http_to_frontier";

        JSONObject event = new JSONObject();
        JsonUtils.putString(event, "event_type", EventTypeParser.toEventType(protocol).name());
        JsonUtils.putLong(event, "sync_id", protocol.header.syncId);

        // 取最大的 cursor
        long cursor = -1;
        // Null entries and null cursors are skipped, and the value stays -1 if no cursor exceeds
        // it; e.g. cursors [7, null, 3] give 7.
        List<BsyncCursor> cursors = protocol.cursors;
        if (cursors != null) {
            for (BsyncCursor c : cursors) {
                if (c == null || c.cursor == null || c.cursor <= cursor) {
                    continue;
                }

                cursor = c.cursor;
            }
        }

        JsonUtils.putLong(event, "cursor", cursor);
        // A missing bucket is written as 0 in this event.
        JsonUtils.putInt(event, "bucket", protocol.header.bucket == null ? 0 : protocol.header.bucket.getValue());
        report(eventName, event);

    }

    @Override
    public void onChannelSwitchList(List<BsyncProtocol> protocols, boolean isFrontier) {
        // Each protocol becomes its own event. Null entries are dropped by onChannelSwitch's own
        // check, and a null list reports nothing.
        if (protocols == null) {
            return;
        }

        for(BsyncProtocol protocol : protocols) {
            onChannelSwitch(protocol, isFrontier);
        }
    }

    @Override
    public void reportException(Throwable throwable, String message) {
        // Errors are forwarded directly, without building an event payload.
        ExceptionReporter.reportException(throwable, message);
    }
}
