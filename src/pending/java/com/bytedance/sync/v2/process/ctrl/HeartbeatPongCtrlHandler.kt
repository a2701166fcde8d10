/*
 * Matches only the HeartbeatPong control command by equality and handles it as a no-op, ignoring
 * the header and topics, so such replies trigger no work.
 */
package com.bytedance.sync.v2.process.ctrl

import com.bytedance.sync.v2.process.MessageHandler
import com.bytedance.sync.v2.protocal.CtrlCommand
import com.bytedance.sync.v2.protocal.MessageHeader

class HeartbeatPongCtrlHandler: MessageHandler<CtrlCommand> {

    override fun matches(ctrl: CtrlCommand): Boolean {
        return ctrl == CtrlCommand.HeartbeatPong
    }

    override fun handle(header: MessageHeader, topics: MutableList<Int>) {
        //do nothing
    }

}
