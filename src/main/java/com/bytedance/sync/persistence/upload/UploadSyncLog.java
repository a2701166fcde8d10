/*
 * Mutable holder for one upload log row; the DAO copies each public field to and from its matching
 * table column, converting bucket through BucketConverter.
 */
package com.bytedance.sync.persistence.upload;

import com.bytedance.sync.protocal.AuthorType;

public class UploadSyncLog {
    public long id;
    public long businessId;
    public long syncId;
    public long cursor;
    public byte[] data;
    public String did;
    public String uid;
    public AuthorType bucket;

    public UploadSyncLog() {
        super();
    }
}
