/*
 * Answers an HttpPoll control command by logging it and asking the SyncPoller service to send a
 * poll message; the header and topics passed in are ignored.
 */
package com.bytedance.sync.v2.process.ctrl

import com.bytedance.sync.logger.SyncLog
import com.bytedance.sync.v2.intf.SyncPoller
import com.bytedance.sync.v2.process.MessageHandler
import com.bytedance.sync.v2.protocal.CtrlCommand
import com.bytedance.sync.v2.protocal.MessageHeader
import com.ss.android.ug.bus.ServiceBus

class HttpPollCtrlHandler : MessageHandler<CtrlCommand> {
    override fun matches(obj: CtrlCommand): Boolean {
        return obj == CtrlCommand.HttpPoll
    }

    override fun handle(header: MessageHeader, topics: MutableList<Int>) {
        SyncLog.verbose("received http poll cmd, do http poll")
        // The poller is looked up from ServiceBus on every call rather than held in a field, and
        // true is passed through unchanged.
        ServiceBus.getService(SyncPoller::class.java).sendPollMsg(true)
    }
}
