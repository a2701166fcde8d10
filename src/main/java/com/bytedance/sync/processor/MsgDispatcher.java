/*
 * Funnels sync work onto a single Handler thread. Each public entry point only posts a message
 * with its own what code, and handleMessage then runs the matching step on the looper given to the
 * constructor. Incoming protocols must be plaintext and uncompressed. They are then offered in
 * turn to a fixed chain of filters, and the first filter that accepts one stops the search. The
 * other messages forward records, snapshot notices, patches, cursor updates and payload uploads to
 * SyncNotifier, PatchProcessor and SyncStateHandler, so all of that work runs one message at a
 * time on that thread.
 */
package com.bytedance.sync.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.interfaze.DeviceInfoService;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.CompressType;
import com.bytedance.sync.protocal.EncryptType;
import com.bytedance.sync.protocal.ProtocolSender;

import java.util.Arrays;
import java.util.List;

public final class MsgDispatcher implements Handler.Callback, MessageQueue2 {
    
    /**
     * The what codes must stay distinct from one another, because handleMessage picks its branch
     * only by comparing msg.what against these constants.
     */
    private static final int MSG_HANDLE_DATA = 1001;

    private static final int MSG_SYNC_LOG = 1002;

    private static final int MSG_NOTIFY_BUSINESS = 1003;

    private static final int MSG_PATCH = 1004;

    private static final int MSG_SEND_PAYLOAD = 1005;

    private static final int MSG_SEND_PAYLOAD_DONE = 1006;

    private static final int MSG_CURSOR_UPDATE = 107;


    /**
     * Built on the first getOrCreate call and bound to the looper from looperHolder with this
     * object as its callback, so every message posted here ends up in handleMessage.
     */
    private final LazyHolder<Handler> handlerHolder;


    /**
     * The list order is the dispatch order, because handleMessage stops at the first filter whose
     * accept returns true.
     */
    private final List<MessageFilter> handlers;

    private final PatchProcessor patcher;

    private final SyncStateHandler payloadSender;

    private final SyncNotifier syncNotifier;


    public MsgDispatcher(Context context,
                         ProtocolSender protocolSender,
                         final LazyHolder<Looper> looperHolder,
                         SyncNotifier syncNotifier,
                         DeviceInfoService deviceInfoService) {
        handlerHolder = new LazyHolder<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(looperHolder.getOrCreate(), MsgDispatcher.this);
            }
        };

        patcher = new PatchProcessor(context, this, protocolSender);
        payloadSender = new SyncStateHandler(context, protocolSender, deviceInfoService);
        // NoneMsgHandler sits last and accepts only None frames, so a frame that no earlier filter
        // takes is logged as unhandled unless it carries that flag.
        handlers = Arrays.asList(
                new NotifyMsgHandler(protocolSender),
                new SyncLogHandler(context, protocolSender, this),
                new HeartbeatHandler(payloadSender),
                new AckHandler(this),
                new NoneMsgHandler()
        );

        this.syncNotifier = syncNotifier;
    }

    @Override
    public boolean accept(BsyncProtocol protocol) {
        // A true result means only that the frame was queued. The filters run later on the handler
        // thread, and rejected frames never reach them.
        if (protocol == null) {
            SyncLog.error("MsgDispatcher#handleMsg data is null");
            return false;
        }

        if (protocol.header.encryption != EncryptType.Plaintext) {
            SyncLog.error("MsgDispatcher#handleMsg encryption only support Plaintext type,ignore");
            return false;
        }

        if (protocol.header.compression != CompressType.Uncompress) {
            SyncLog.error("MsgDispatcher#handleMsg compression only support Uncompress type,throw it");
            return false;
        }

        handlerHolder.getOrCreate().obtainMessage(MSG_HANDLE_DATA, protocol).sendToTarget();
        return true;
    }


    @Override
    public void finishBatch() {

        // Removing any pending notify message first merges repeated calls into one run. For
        // example, three finishBatch calls made before the looper gets to them produce a single
        // notifySnapshots call.
        handlerHolder.getOrCreate().removeMessages(MSG_NOTIFY_BUSINESS);
        handlerHolder.getOrCreate().obtainMessage(MSG_NOTIFY_BUSINESS).sendToTarget();
    }


    @Override
    public void removeSyncId(long syncId) {

        // The id is boxed to a Long here and unboxed again in handleMessage.
        handlerHolder.getOrCreate().obtainMessage(MSG_CURSOR_UPDATE, syncId).sendToTarget();
    }

    @Override
    public void ackSyncId(long syncId) {

        handlerHolder.getOrCreate().obtainMessage(MSG_PATCH, syncId).sendToTarget();
    }

    @Override
    public void enqueueRecord(SyncRecord record) {
        // The record is delivered on the handler thread through SyncNotifier.dispatchSyncLog.
        handlerHolder.getOrCreate().obtainMessage(MSG_SYNC_LOG, record).sendToTarget();
    }

    @Override
    public void enqueueUpload(UploadSyncLog log) {

        handlerHolder.getOrCreate().obtainMessage(MSG_SEND_PAYLOAD, log).sendToTarget();
    }

    @Override
    public void clearQueue() {
        // This flush waits 1000 ms. If an upload posts an immediate flush first, that flush's
        // removeMessages call cancels this delayed one, so only one send takes place.
        Message message = handlerHolder.getOrCreate().obtainMessage(MSG_SEND_PAYLOAD_DONE);
        handlerHolder.getOrCreate().sendMessageDelayed(message, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        if (msg.what == MSG_HANDLE_DATA) {
            if (msg.obj == null) {
                return false;
            }

            // Only MSG_HANDLE_DATA carries a BsyncProtocol; each of the other branches casts obj
            // to its own type.
            BsyncProtocol pb = (BsyncProtocol) msg.obj;
            SyncLog.verbose("MsgDispatcher " + pb.header);


            boolean handled = false;
            for (MessageFilter handler : handlers) {
                if (handler.accept(pb)) {
                    handled = true;
                    SyncLog.verbose("MsgDispatcher handled by " + handler + pb.header);
                    break;
                }
            }

            if (!handled) {
                SyncLog.error("no one handle this message: " + pb.header);
            }
            return false;
        }

        if (msg.what == MSG_SYNC_LOG) {
            SyncLog.debug("MsgDispatcher handle notify syncLog " + msg.obj);
            syncNotifier.dispatchSyncLog((SyncRecord) msg.obj);
            return false;
        }

        if (msg.what == MSG_NOTIFY_BUSINESS) {

            SyncLog.debug("MsgDispatcher try notify business");
            syncNotifier.notifySnapshots();
            return false;
        }

        if (msg.what == MSG_PATCH) {

            SyncLog.debug("MsgDispatcher try patch...");
            patcher.patchWithSyncId((Long) msg.obj);
            return false;
        }

        if (msg.what == MSG_SEND_PAYLOAD) {
            SyncLog.debug("MsgDispatcher handle send payload event " + msg.obj);
            payloadSender.enqueuePayload((UploadSyncLog) msg.obj);
            // Each queued upload is followed at once by a flush request, so payloads go out
            // without waiting for clearQueue's delay.
            handlerHolder.getOrCreate().obtainMessage(MSG_SEND_PAYLOAD_DONE).sendToTarget();
            return false;
        }

        if (msg.what == MSG_SEND_PAYLOAD_DONE) {
            SyncLog.debug("MsgDispatcher handle send payload event");
            // Dropping queued copies, including a delayed flush from clearQueue, lets a single
            // sendPendingPayloads call cover them all.
            handlerHolder.getOrCreate().removeMessages(MSG_SEND_PAYLOAD_DONE);
            payloadSender.sendPendingPayloads();
            return false;
        }

        if (msg.what == MSG_CURSOR_UPDATE) {
            long syncId = (long) msg.obj;
            // only positive ids are dispatched to the notifier
            if (syncId > 0) {
                syncNotifier.notifyBySyncId(syncId);
            }
            return false;
        }

        throw new IllegalStateException("not support message, what = " + msg.what);
    }

}
