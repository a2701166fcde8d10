package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.WsChannelMsg;

/** Told whether a frame went out. */
public interface e {
    void onSendResult(WsChannelMsg msg, boolean success);
}
