/*
 * Declares SyncSnapshot lookups by sync and business id, a pending-row query, and deletion by sync
 * id.
 */
package com.bytedance.sync.persistence.snapshot;

import java.util.List;

public interface SnapshotDao {

    SyncSnapshot findBySyncAndBusiness(long key, long businessId);

    List<SyncSnapshot> findByBusinessId(long businessId);

    List<SyncSnapshot> findPending();

    void deleteBySyncId(long key);

}
