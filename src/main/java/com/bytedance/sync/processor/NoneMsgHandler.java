/*
 * Accepts only frames whose header flag is None and does nothing else with them, so such frames
 * count as handled; a null header is rejected.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.FrameType;

public class NoneMsgHandler implements MessageFilter {
    @Override
    public boolean accept(BsyncProtocol pb) {
        if (pb.header == null) {
            return false;
        }

        if (pb.header.flag != FrameType.None) {
            return false;
        }

        return true;
    }
}
