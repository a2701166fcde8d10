/*
 * Mutable holder for a pending entry that carries both a sequence and an offset. PersistenceDao
 * inserts it using one or the other of these.
 */
package com.bytedance.sync.persistence.intermediate;

import com.bytedance.sync.protocal.AuthorType;

public class PendingRecord {
    public long id;

    public String owner;

    public AuthorType bucket;

    public long sequence;

    public String key;

    public long offset;

    public long timestamp;
}
