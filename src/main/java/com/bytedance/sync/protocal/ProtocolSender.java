/*
 * Turns sync events into BsyncProtocol frames and hands them to the MsgSender given at
 * construction. Each callback builds a header with the sync id, bucket, device id, user id,
 * protocol version V1 and a frame flag (Event, ACK, Poll, Calibration or Data), plus cursors and
 * payloads. Device and user ids come from DeviceInfoService through ServiceBus, and each
 * frame-building callback drops its work when no session info is found. Batched frames go out as a
 * SendRequest with canFallback set, while single ACK and Calibration frames go through onProtocol,
 * which calls send(msg, true).
 */
package com.bytedance.sync.protocal;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.sync.CommonParamsProvider;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.interfaze.MsgSender;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.ServiceBus;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONObject;

/**
 * 核心数据出口，将需要发送的数据按照不同的逻辑触发发送协议
 */
public final class ProtocolSender implements ProtocolListener {
    /**
     * Transport that receives every built frame; isConnected only reports its state.
     */
    private final MsgSender syncTransport;
    /**
     * Supplies the common parameters that onUserSync serialises into each Event frame; a null map
     * becomes an empty JSON object.
     */
    private final CommonParamsProvider commonParamsProvider;

    /**
     * @param commonParamsProvider 公共参数构造器
     * @param syncTransport        消息分发器
     */
    public ProtocolSender(CommonParamsProvider commonParamsProvider, MsgSender syncTransport) {
        this.commonParamsProvider = commonParamsProvider;
        this.syncTransport = syncTransport;
    }

    /**
     * Builds one Event frame per StartUpData and sends them all in one request; the command
     * travels in the AppEvent info as four little-endian bytes, and the common parameters travel
     * as JSON text in the Params info.
     */
    @Override
    public void onUserSync(UserSyncManager.SessionInfo sessionInfo, List<StartUpData> data, SyncCommand2 syncCommand2) {
        // A passed-in session wins; only when it is null is the session looked up, and if that
        // lookup also finds none, nothing is sent.
        if (sessionInfo == null) {
            sessionInfo = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
            if (sessionInfo == null) {
                // ignore empty session info
                return;
            }
        }

        List<BsyncProtocol> msgs = new ArrayList<>();
        // A null entry still produces a frame, with no sync id or bucket set and a cursor of 0. An
        // empty list still reaches dispatch, with no messages.
        for (StartUpData d : data) {
            // 创建一个空的header
            BsyncHeader.BsyncHeaderBuilder builder = new BsyncHeader.BsyncHeaderBuilder();

            if (d != null) {
                builder.setSyncId(d.syncId);

                if (d.bucket != null) {
                    builder.setBucket(d.bucket);
                }
            }

            // 填装公共参数
            Map<String, String> commonParams = commonParamsProvider.getCommonParams();
            // Parameters are fetched afresh for each entry, so each frame carries the provider's
            // values at the time it was built.
            JSONObject commonParamsJsonObject = commonParams != null ? new JSONObject(commonParams) : new JSONObject();

            // 创建空的infos
            Map<Integer, ByteString> infoMap = new HashMap<>();

            // For example, a command value of 3 becomes the bytes 03 00 00 00; syncCommand2 must
            // not be null since its value is read here.
            byte[] buf = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(syncCommand2.getValue())
                    .array();
            infoMap.put(PayloadType.AppEvent.getValue(), ByteString.of(buf));


            // 补充公共参数
            infoMap.put(PayloadType.Params.getValue(), ByteString.encodeUtf8(commonParamsJsonObject.toString()));

            // 组装bsync的头
            BsyncProtocol bsyncProtocol = new BsyncProtocol.Builder()
                    .setHeader(builder
                            .setDid(sessionInfo.getDeviceId())
                            .setUid(sessionInfo.getUserId())
                            .setFlag(FrameType.Event)
                            .setVersion(ProtocolVersion.V1)
                            .setInfos(infoMap)
                            .buildHeader())
                    .setCursors(Collections.singletonList(new BsyncCursor.MessageReceiptBuilder()
                            .setCursor(d == null ? 0L : d.cursor).buildCursor()))
                    .buildProtocol();
            msgs.add(bsyncProtocol);
        }

        // All frames go out together through dispatch rather than one send per entry.
        dispatch(msgs);
    }

    /**
     * Wraps a list of frames in one SendRequest with canFallback set; forceHttp is left at its
     * default.
     */
    private void dispatch(List<BsyncProtocol> msgs) {
        SendRequest request = new SendRequest();
        request.msgs = msgs;
        request.canFallback = true;
        syncTransport.send(request);
    }

    /**
     * Sends a single frame directly, passing true as the second argument to the transport.
     */
    @Override
    public void onProtocol(BsyncProtocol msg) {
        syncTransport.send(msg, true);
    }

    /**
     * Acknowledges a pending record with one ACK frame whose single cursor is the record's offset,
     * with empty infos and no payloads.
     */
    @Override
    public void onIntermediateData(PendingRecord record) {
        UserSyncManager.SessionInfo sessionInfo = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
        if (sessionInfo == null) {
            // ignore empty session info
            return;
        }

        BsyncHeader.BsyncHeaderBuilder builder = new BsyncHeader.BsyncHeaderBuilder()
                .setSyncId(record.id)
                .setFlag(FrameType.ACK)
                .setDid(sessionInfo.deviceId)
                .setBucket(record.bucket)
                .setUid(sessionInfo.userId)
                .setVersion(ProtocolVersion.V1)
                .setInfos(new HashMap<Integer, ByteString>());

        List<BsyncCursor> cursors = new ArrayList<>();
        List<BsyncPayload> payloads = new ArrayList<>();
        cursors.add(new BsyncCursor.MessageReceiptBuilder().setCursor(record.offset).buildCursor());

        onProtocol(
                new BsyncProtocol.Builder()
                        .setHeader(builder.buildHeader())
                        .setCursors(cursors)
                        .setPayloads(payloads)
                        .buildProtocol()
        );
    }

    /**
     * Builds one Poll frame per record, each with that record's id, bucket and offset as its only
     * cursor, and sends them all in one request; an empty list still dispatches an empty request.
     */
    @Override
    public void onBatch(List<PendingRecord> records) {
        UserSyncManager.SessionInfo sessionInfo = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
        if (sessionInfo == null) {
            // ignore empty session info
            return;
        }

        List<BsyncProtocol> protocols = new ArrayList<>();

        for (PendingRecord record : records) {
            BsyncHeader.BsyncHeaderBuilder builder = new BsyncHeader.BsyncHeaderBuilder()
                    .setSyncId(record.id)
                    .setFlag(FrameType.Poll)
                    .setDid(sessionInfo.deviceId)
                    .setBucket(record.bucket)
                    .setUid(sessionInfo.userId)
                    .setVersion(ProtocolVersion.V1)
                    .setInfos(new HashMap<Integer, ByteString>());

            List<BsyncCursor> cursors = new ArrayList<>();
            List<BsyncPayload> payloads = new ArrayList<>();
            cursors.add(new BsyncCursor.MessageReceiptBuilder().setCursor(record.offset).buildCursor());

            protocols.add(new BsyncProtocol.Builder()
                    .setHeader(builder.buildHeader())
                    .setCursors(cursors)
                    .setPayloads(payloads)
                    .buildProtocol()
            );
        }

        dispatch(protocols);
    }

    @Override
    public boolean isConnected() {
        return syncTransport.isConnected();
    }

    /**
     * Sends a Calibration frame that carries the given text, encoded as UTF-8, in the ResponseMsg
     * info, with no cursors or payloads.
     */
    @Override
    public void onDataReceived(long syncId, AuthorType bucket, String data) {
        UserSyncManager.SessionInfo sessionInfo = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
        if (sessionInfo == null) {
            // ignore empty session info
            SyncLog.error("device info is null or syncId is null ,ignore send calibration event,syncId = " + syncId);
            return;
        }

        Map<Integer, ByteString> infoMap = new HashMap<>();
        infoMap.put(PayloadType.ResponseMsg.getValue(), ByteString.encodeUtf8(data));
        BsyncHeader.BsyncHeaderBuilder builder = new BsyncHeader.BsyncHeaderBuilder()
                .setSyncId(syncId)
                .setFlag(FrameType.Calibration)
                .setDid(sessionInfo.deviceId)
                .setUid(sessionInfo.userId)
                .setBucket(bucket)
                .setInfos(infoMap)
                .setVersion(ProtocolVersion.V1);

        List<BsyncCursor> cursors = new ArrayList<>();
        List<BsyncPayload> payloads = new ArrayList<>();

        onProtocol(
                new BsyncProtocol.Builder()
                        .setHeader(builder.buildHeader())
                        .setCursors(cursors)
                        .setPayloads(payloads)
                        .buildProtocol()
        );
    }

    /**
     * Packs upload logs into one Data frame with one cursor and one payload per entry, in list
     * order, so cursor i belongs to payload i.
     */
    @Override
    public void onCursorsChanged(long syncId, List<UploadSyncLog> list, boolean flush) {
        UserSyncManager.SessionInfo sessionInfo = ServiceBus.getService(DeviceInfoService.class).getSessionInfo();
        if (sessionInfo == null) {
            // ignore empty session info
            SyncLog.error("device info is null or syncId is null ,ignore send payload,syncId = " + syncId);
            return;
        }

        // Checked after the session, so a missing session is what gets logged when both are
        // absent.
        if (list == null || list.isEmpty()) {
            SyncLog.error("payload is null or empty when send to server,syncId = " + syncId);
            return;
        }

        SyncLog.debug("send payload to server, syncId = " + syncId + ", size = " + list.size());
        // The header takes its bucket from the first entry; the other entries' buckets are not
        // read.
        BsyncHeader.BsyncHeaderBuilder builder = new BsyncHeader.BsyncHeaderBuilder()
                .setSyncId(syncId)
                .setFlag(FrameType.Data)
                .setDid(sessionInfo.deviceId)
                .setUid(sessionInfo.userId)
                .setBucket(list.get(0).bucket)
                .setVersion(ProtocolVersion.V1)
                .setInfos(new HashMap<Integer, ByteString>());

        List<BsyncCursor> cursors = new ArrayList<>();
        List<BsyncPayload> payloads = new ArrayList<>();
        for (UploadSyncLog uploadSyncLog : list) {
            String data = null;
            // UTF-8 is a standard charset in Java, so the fallback to the platform default is not
            // expected to run.
            try {
                data = new String(uploadSyncLog.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                data = new String(uploadSyncLog.data);
            }
            // The MD5 is taken over the decoded text while the payload keeps the raw bytes; the
            // business id passes through its decimal text to become an int.
            BsyncPayload p = new BsyncPayload.PayloadBuilder()
                    .setBusiness(Integer.parseInt(String.valueOf(uploadSyncLog.businessId)))
                    .setMd5(HashUtils.hashTextWith(data, "MD5"))
                    .setPayload(ByteString.of(uploadSyncLog.data))
                    .setStatus(ValidFlag.Valid)
                    .create();

            cursors.add(new BsyncCursor.MessageReceiptBuilder().setCursor(uploadSyncLog.cursor).buildCursor());
            payloads.add(p);
        }

        BsyncProtocol protocol = new BsyncProtocol.Builder()
                .setHeader(builder.buildHeader())
                .setCursors(cursors)
                .setPayloads(payloads)
                .buildProtocol();

        SendRequest request = new SendRequest();
        request.msgs = Collections.singletonList(protocol);
        // flush is copied into forceHttp; the other sending paths never set that field.
        request.forceHttp = flush;
        request.canFallback = true;
        syncTransport.send(request);
    }

}
