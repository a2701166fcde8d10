/*
 * Logs each patch error. Only when recover is set does it pass the sync id, bucket and message to
 * the ProtocolListener's onDataReceived; otherwise the error is only logged.
 */
package com.bytedance.sync;

import com.bytedance.sync.interfaze.PatchErrorListener;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.ProtocolListener;

/** When stored data can't be applied, asks the server to calibrate (send it again). */
class ProtocolErrorListener implements PatchErrorListener {
    private final ProtocolListener sender;

    ProtocolErrorListener(ProtocolListener sender) {
        this.sender = sender;
    }

    @Override
    public void onPatchError(long syncId, AuthorType bucket, String message, boolean recover) {
        SyncLog.error("patch error, syncId = " + syncId + ": " + message);
        if (recover) {
            sender.onDataReceived(syncId, bucket, message);
        }
    }
}
