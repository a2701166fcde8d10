/*
 * Sends a batch of sync messages as one HTTP POST to the pipeline path under the configured base
 * URL, tagged with the app id. The batch is encoded through ProtocolConverter, and the Base64
 * reply is decoded into a pipeline. Each returned message is reported as a receipt and handed to
 * the MessageFilter. When the send fails and canFallback is set, the flag is cleared and the same
 * request goes to the fallback sender; otherwise the failure is logged and the batch is dropped.
 */
package com.bytedance.sync.net;

import android.net.Uri;
import android.util.Base64;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.sync.SyncClient;
import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.interfaze.MsgSender;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.processor.MessageFilter;
import com.bytedance.sync.protocal.BsyncPipeline;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.ProtocolConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ug.bus.ServiceBus;

import java.util.Collections;
import java.util.List;

public class HttpSender implements MsgSender {
    public static ChangeQuickRedirect redirector;
    /**
     * Used only when an HTTP send fails and the request allows fallback; if it is null, the
     * request is dropped.
     */
    private final MsgSender fallback;
    private final MessageFilter processor;
    private final SyncClient syncConfig;

    /**
     * No request is held in this class between calls, so there is never pending data.
     */
    @Override // com.bytedance.sync.interfaze.MsgSender
    public boolean hasPendingData() {
        return false;
    }

    public HttpSender(SyncClient syncConfig2, MessageFilter processor2, MsgSender fallback2) {
        this.syncConfig = syncConfig2;
        this.processor = processor2;
        this.fallback = fallback2;
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public void send(BsyncProtocol msg, boolean canFallback) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(canFallback ? (byte) 1 : 0)}, this, redirector, false, "f60f2030add30c1c686c85e7ac1c42c4") != null) {
            return;
        }
        // Wraps one message as a single-element batch, so both overloads share the same send path.
        SendRequest request = new SendRequest();
        request.canFallback = canFallback;
        request.msgs = Collections.singletonList(msg);
        send(request);
    }

    @Override // com.bytedance.sync.interfaze.MsgSender
    public void send(SendRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, redirector, false, "f0540aaebf2a7c5161327f4f71bc37f7") != null) {
            return;
        }
        SyncLog.debug("send msg with https : " + MsgDispatcher.describe(request.msgs) + ", can fallback: " + request.canFallback);
        // buildUrl returns null only for a null message list; that case is logged as a URL
        // mismatch and dropped without fallback.
        Uri.Builder builder = buildUrl(request.msgs);
        if (builder == null) {
            SyncLog.error("mismatch url with payload:" + MsgDispatcher.describe(request.msgs));
            return;
        }
        builder.appendQueryParameter("aid", this.syncConfig.aid);
        // Encoding, the network post and decoding share one try block; any exception leaves
        // pipeline null, which is handled below as a failed send.
        ProtocolConverter protocolConverter = ServiceBus.getService(ProtocolConverter.class);
        BsyncPipeline pipeline = null;
        try {
            byte[] payload = protocolConverter.encodeBatch(request.msgs);
            // A null encoding ends the send here, with no receipt, no log and no fallback.
            if (payload == null) {
                return;
            }
            String rs = NetworkClient.getDefault().post(builder.build().toString(), payload, false, "application/octet-stream", false);
            // The response body is read as Base64 text; flag 0 is Base64.DEFAULT.
            pipeline = protocolConverter.decodePayloads(Base64.decode(rs, 0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (pipeline != null) {
            SyncLog.debug("send payload success with https " + MsgDispatcher.describe(request.msgs));
            if (pipeline.protocol != null) {
                // Messages in the reply are handled in order, each reported as an "http" receipt
                // before being passed to the MessageFilter.
                for (BsyncProtocol message : pipeline.protocol) {
                    SyncEventReporter.getInstance().reportSyncReceipt(message, "http");
                    this.processor.accept(message);
                }
            }
        } else if (request.canFallback) {
            SyncLog.debug("send payload failed with https " + MsgDispatcher.describe(request.msgs) + ",do fallback");
            // This mutates the caller's request, so the fallback sender receives a request that no
            // longer permits another fallback.
            request.canFallback = false;
            MsgSender msgSender = this.fallback;
            if (msgSender != null) {
                msgSender.send(request);
            }
        } else {
            SyncLog.error("send payload failed with https " + MsgDispatcher.describe(request.msgs) + ", throw it");
        }
    }

    private Uri.Builder buildUrl(List<BsyncProtocol> msgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgs}, this, redirector, false, "f9cdfa984a3292c14c9c3c68d069928c");
        if (proxy != null) {
            return (Uri.Builder) proxy.result;
        }
        if (msgs == null) {
            return null;
        }
        // Appends one path segment, "pipeline", to the base URL; the message contents do not
        // affect the URL.
        return Uri.parse(this.syncConfig.baseUrl).buildUpon().appendPath("pipeline");
    }
}
