package com.bytedance.sync.persistence.intermediate;

import androidx.room.RoomDatabase;

/** The Room implementation of {@link PersistenceDao} under the name the database creates it by. */
public class PersistenceDaoImpl extends SyncDao {
    public PersistenceDaoImpl(RoomDatabase db) {
        super(db);
    }
}
