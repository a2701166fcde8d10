/*
 * Declares one predicate that decides whether a BsyncProtocol message is accepted.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.BsyncProtocol;

public interface MessageFilter {
    boolean accept(BsyncProtocol msg);
}
