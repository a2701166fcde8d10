/*
 * Mutable holder for one synced item: key, name, tag, a raw byte payload with version and size,
 * and four enum fields that each have a matching int converter.
 */
package com.bytedance.sync.persistence.intermediate;

import com.bytedance.sync.model.StorageMode;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.CursorMode;
import com.bytedance.sync.protocal.ValidFlag;

public class SyncRecord {
    public long id;

    public String key;

    public AuthorType bucket;

    public String name;

    public byte[] payload;

    public long version;

    public long createdAt;

    public CursorMode consumeType;

    public StorageMode origin;

    public ValidFlag status;

    public String tag;

    public long size;
}
