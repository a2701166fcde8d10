/*
 * Receives each channel message, plus update notifications that carry no payload.
 */
package com.bytedance.push.frontier.interfaze;

import com.bytedance.common.wschannel.app.WsChannelMessage;

public interface FrontierListener {


    void onMessage(WsChannelMessage message);

    void onUpdate();

}
