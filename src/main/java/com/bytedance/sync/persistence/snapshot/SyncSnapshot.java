/*
 * Mutable holder for one t_snapshot row; SnapshotDaoImpl sets every field from its column,
 * converting bucket and dataType from stored ints.
 */
package com.bytedance.sync.persistence.snapshot;

import com.bytedance.sync.model.StorageMode;
import com.bytedance.sync.protocal.AuthorType;

public class SyncSnapshot {
    public long syncId;
    public long businessId;
    public String userId;
    public String did;
    public long syncCursor;
    public byte[] data;
    public long notified;
    public AuthorType bucket;
    public StorageMode dataType;
    public long ts;

}
