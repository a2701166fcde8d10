/*
 * Declares the Room database for sync storage as an abstract class; its subclass supplies the four
 * DAOs for businesses, intermediate records, snapshots and upload logs.
 */
package com.bytedance.sync.persistence;

import androidx.room.RoomDatabase;

import com.bytedance.sync.persistence.business.BusinessDao;
import com.bytedance.sync.persistence.intermediate.PersistenceDao;
import com.bytedance.sync.persistence.snapshot.SnapshotDao;
import com.bytedance.sync.persistence.upload.UploadDao;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class SyncDatabase extends RoomDatabase {
    public static ChangeQuickRedirect redirector;

    public abstract BusinessDao getBusinessDao();

    public abstract PersistenceDao getIntermediateDao();

    public abstract SnapshotDao getSnapshotDao();

    public abstract UploadDao getUploadDao();
}
