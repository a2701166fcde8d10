/*
 * Bridges BsyncProtocol and BsyncPipeline messages to the WsChannelMsg transport and to raw bytes,
 * implementing ProtocolConverter. Outgoing protocols are encoded with BsyncProtocol.ADAPTER and
 * wrapped with the channel id and message type given at construction; incoming messages are
 * decoded only for one method pair. Unhandled inputs and decode failures that raise IOException
 * give null rather than an exception.
 */
package com.bytedance.sync.protocal;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

public final class WsChannelProtocolConverter implements ProtocolConverter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * channelId and msgType are fixed per instance and passed with every outgoing message built by
     * toWsChannelMsg.
     */
    private final int channelId;
    private final int msgType;

    public WsChannelProtocolConverter(int channelId, int msgType) {
        this.channelId = channelId;
        this.msgType = msgType;
    }

    /**
     * Decode msg from server
     */
    @Override
    public BsyncProtocol parseProtocol(WsChannelMsg wsChannelMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wsChannelMsg}, this, patchRedirect, false, "f436b4b1564ca8e85a057088ab5fc6e1");
        if (proxy != null) {
            return (BsyncProtocol) proxy.result;
        }
        // A null message, any pair other than 20032 and 1 in method and subMethod, or an
        // IOException while decoding all yield null, so callers must handle null.
        if (wsChannelMsg == null) {
            return null;
        }
        int method = wsChannelMsg.e();
        int subMethod = wsChannelMsg.f();
        if (method == 20032 && subMethod == 1) {
            try {
                return BsyncProtocol.ADAPTER.decode(wsChannelMsg.k());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public WsChannelMsg toWsChannelMsg(BsyncProtocol protocol) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protocol}, this, patchRedirect, false, "37136611011387db8dcc8ad0fb16c910");
        if (proxy != null) {
            return (WsChannelMsg) proxy.result;
        }
        // The protocol is serialized with BsyncProtocol.ADAPTER and the bytes are handed to the
        // WsChannelMsg builder chain together with channelId and msgType.
        byte[] bytes = BsyncProtocol.ADAPTER.encode(protocol);
        return WsChannelMsg.a_2.a(this.channelId)
                .a(bytes)
                .c(1)
                .b(this.msgType)
                .b("pb")
                .a("pb")
                .a(BsyncProtocol.ADAPTER.encode(protocol))
                .a();
    }

    @Override
    public byte[] encodeBatch(List<BsyncProtocol> protocols) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protocols}, this, patchRedirect, false, "5de0fe833ed3ff73b2e5f08db454e111");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        // A null or empty list gives null instead of an empty pipeline; otherwise all protocols
        // are wrapped in one BsyncPipeline and encoded as a single byte array.
        if(protocols != null && !protocols.isEmpty()) {
            BsyncPipeline.PipelineBuilder builder = new BsyncPipeline.PipelineBuilder().setProtocol(protocols);
            return BsyncPipeline.ADAPTER.encode(builder.create());
        }
        return null;
    }

    @Override
    public BsyncPipeline decodePayloads(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, "5a1cb345652341024b59740804aab516");
        if (proxy != null) {
            return (BsyncPipeline) proxy.result;
        }
        if (data == null) {
            return null;
        }
        // Counterpart of encodeBatch, using the same BsyncPipeline.ADAPTER, so bytes produced
        // there decode back into a BsyncPipeline; null input or an IOException gives null.
        try {
            return BsyncPipeline.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



}
