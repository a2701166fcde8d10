/*
 * Answers a Notify frame by building a new protocol from builders of the received one with its
 * header flag set to Pull, then hands it to the listener. Any other flag returns false so the next
 * filter can try.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.BsyncHeader;
import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;
import com.bytedance.sync.protocal.ProtocolListener;

public final class NotifyMsgHandler implements MessageFilter {

    private final ProtocolListener sender;

    public NotifyMsgHandler(ProtocolListener sender) {
        this.sender = sender;
    }

    @Override
    public boolean accept(BsyncProtocol pb) {
        //notify message
        if (pb.header.flag != FrameType.Notify) {
            return false;
        }

        BsyncProtocol.Builder builder = pb.toBuilder();
        BsyncHeader.BsyncHeaderBuilder headerBuilder = pb.header.toBuilder();
        headerBuilder.flag = FrameType.Pull;
        BsyncHeader header = headerBuilder.buildHeader();
        builder.header = header;
        BsyncProtocol pullMsg = builder.buildProtocol();

        // The listener is the ProtocolSender given to MsgDispatcher, so the Pull frame goes back
        // out through the same sender.
        sender.onProtocol(pullMsg);
        return true;
    }

}
