/*
 * Contract for converting BsyncProtocol messages to and from WsChannelMsg objects, and for batched
 * byte arrays wrapped in BsyncPipeline.
 */
package com.bytedance.sync.protocal;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.ss.android.ug.bus.UgBusService;

import java.util.List;

public interface ProtocolConverter extends UgBusService {
    WsChannelMsg toWsChannelMsg(BsyncProtocol protocol);

    byte[] encodeBatch(List<BsyncProtocol> protocols);


    BsyncProtocol parseProtocol(WsChannelMsg wsChannelMsg);

    BsyncPipeline decodePayloads(byte[] data);
}
