/*
 * Callback contract for sync events: received protocols, cursor changes, user sync sessions,
 * pending record batches, intermediate data, and data received with its change id and AuthorType;
 * isConnected lets the implementer report connection state.
 */
package com.bytedance.sync.protocal;

import com.bytedance.sync.model.StartUpData;
import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.upload.UploadSyncLog;
import com.bytedance.sync.user.UserSyncManager;
import com.ss.android.ug.bus.UgBusService;

import java.util.List;

public interface ProtocolListener extends UgBusService {
    void onProtocol(BsyncProtocol protocol);

    void onCursorsChanged(long maxCursor, List<UploadSyncLog> extendedCursors, boolean uisolate);

    void onUserSync(UserSyncManager.SessionInfo sessionInfo, List<StartUpData> sts, SyncCommand2 command);

    void onBatch(List<PendingRecord> records);

    void onIntermediateData(PendingRecord records);

    void onDataReceived(long changeId, AuthorType authorType, String data);

    boolean isConnected();
}
