/*
 * Implements SyncStorage on a Room database file named bd_sync_sdk_v2.db, built lazily on first
 * use with a migration from schema version 1 to 2. Every method reaches the database through
 * database() and delegates to upStreamDao, businessDao or syncDao. Writes that touch more than one
 * table run inside runInTransaction, so a thrown exception rolls all of them back. Several methods
 * catch failures, report them and return false or an empty list instead of throwing.
 */
package com.bytedance.sync.v2.presistence

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bytedance.sync.ExceptionReporter
import com.bytedance.sync.SyncEventReporter
import com.bytedance.sync.logger.Logger
import com.bytedance.sync.user.UserSyncManager
import com.bytedance.sync.util.StringUtils2
import com.bytedance.sync.v2.intf.SyncStorage
import com.bytedance.sync.v2.presistence.table.BusinessRecord
import com.bytedance.sync.v2.presistence.table.SyncCursor
import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.presistence.table.SyncSnapshot
import com.bytedance.sync.v2.presistence.table.UploadRecord
import com.bytedance.sync.v2.protocal.FetchMode
import com.bytedance.sync.v2.protocal.SyncBucket
import java.util.concurrent.Callable

class RoomSyncStorage(private val mContext: Context) : SyncStorage {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build the database only
     * once. Nothing opens it before the first storage call.
     */
    private val lazyDatabase by lazy {
        buildDatabase()
    }

    private val migration = Migration1To2()

    private fun buildDatabase(): AppDatabase {
        val builder = Room.databaseBuilder(mContext, AppDatabase::class.java, "bd_sync_sdk_v2.db")
        // Registers the 1 to 2 step so Room has an upgrade path for an existing version-1 file.
        builder.addMigrations(migration)
        return builder.build()
    }

    override fun insertUploadItem(item: UploadRecord): Long {
        return database().upStreamDao().insert(item)
    }

    override fun clearUploads() {
        database().upStreamDao().deleteAll();
    }

    override fun queryCursorsByIds(syncIds: List<String>): List<SyncCursor> {
        return database().businessDao().queryCursorsBySyncIds(syncIds)
    }

    override fun queryCursorById(id: Long): SyncCursor? {
        return database().businessDao().queryCursorById(id)
    }

    override fun queryCursorsForDevice(deviceInfo: UserSyncManager.SessionInfo): List<SyncCursor> {
        // A failed query is printed, reported and treated as having no cursors, so the method
        // returns an empty list rather than throwing.
        val localCursors = try {
            database().businessDao().queryCursorsByDid(deviceInfo.did)
        } catch (e: Throwable) {
            e.printStackTrace()
            ExceptionReporter.reportException(e, "exception when queryLocalSyncCursorInfo")
            arrayListOf()
        }
        val cursors = ArrayList<SyncCursor>()
        // keep device-wide cursors and those belonging to the current user
        cursors.addAll(localCursors.filter {
            // Example: a non-Device cursor whose uid StringUtils2.isSameId does not match the
            // session's userId is dropped, while a Device cursor is kept whatever its uid.
            it.bucket == SyncBucket.Device || StringUtils2.isSameId(it.uid, deviceInfo.userId)
        })
        return cursors
    }

    override fun queryAllCursors(): List<SyncCursor> {
        return database().businessDao().queryAllCursors()
    }

    override fun commitSyncState(
        syncCursors: List<SyncCursor>,
        pendingDelete: List<String>,
        businesses: List<BusinessRecord>
    ) {
        // All three steps share one transaction, so if any of them throws, the inserted businesses
        // and cursors are rolled back too. The deletion runs last, after both inserts.
        database().runInTransaction {
            database().businessDao().insertBusinesses(businesses)
            database().businessDao().insertCursors(syncCursors)
            database().businessDao().deleteCursorsBySyncIds(pendingDelete)
        }
    }

    override fun queryBusinesses(): List<BusinessRecord> {
        return database().businessDao().queryAllBusinesses();
    }

    override fun saveLogsAndCursor(logs: ArrayList<SyncLog>, newCursor: SyncCursor) {
        // The logs and the new cursor commit together, so an exception in either leaves neither
        // written.
        database().runInTransaction {
            database().syncDao().insertLogs(logs)
            database().businessDao().insertCursors(arrayListOf(newCursor))
        }
    }

    override fun querySyncLogsByIds(syncIds: Set<Long>, offset: Int, limit: Int): List<SyncLog> {
        return database().syncDao().queryLogsBySyncIds(syncIds, offset, limit)
    }

    override fun deleteSyncLogs(obj: List<SyncLog>): Boolean {
       return try {
            // Returns true only when the DAO reports a positive count. A count of 0 gives false,
            // and so does any caught Exception.
            database().syncDao().deleteLogs(obj) > 0
        } catch (e: Exception) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when deleteSyncLog")
            false
        }
    }

    override fun querySnapshot(syncId: String, version: Long): SyncSnapshot? {
        return database().syncDao().querySnapshot(syncId, version)
    }

    override fun querySnapshots(offset: Int, limit: Int): List<SyncSnapshot> {
        return database().syncDao().querySnapshots(offset, limit)
    }

    override fun commitSnapshot(snapshot: SyncSnapshot, syncLogs: List<SyncLog>): Boolean {
        return try {
            // The && short-circuits, so deleteLogs runs only if the insert returned a positive
            // value. The resulting Boolean is what runInTransaction hands back.
            database().runInTransaction(Callable {
                database().syncDao().insertSnapshot(snapshot) > 0 && database().syncDao().deleteLogs(syncLogs) > 0
            })
        } catch (e: Exception) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when commitSnapshot")
            false
        }
    }

    override fun removeSnapshot(snapshot: SyncSnapshot) {
        database().syncDao().deleteSnapshot(snapshot)
    }

    override fun queryLogs(snapshotId: Long, offset: Int, limit: Int): List<SyncLog> {
        return try {
            // The fetch mode is fixed to FetchMode.OneByOne. On any Throwable the result is an
            // empty list, which callers cannot tell apart from a snapshot that has no logs.
            database().syncDao().queryLogs(snapshotId, offset, FetchMode.OneByOne, limit)
        } catch (e: Throwable) {
            e.printStackTrace()
            SyncEventReporter.getInstance().reportException(e, e.message);
            emptyList()
        }
    }

    override fun queryUploads(bucket: SyncBucket, did: String, limit: Int): List<UploadRecord> {
        return database().upStreamDao().queryByDid(bucket, did, limit)
    }

    override fun queryUploadsForUser(
        bucket: SyncBucket,
        did: String,
        uid: String,
        limit: Int
    ): List<UploadRecord> {
        return database().upStreamDao().queryByUid(bucket, did, uid, limit)
    }

    override fun updateUploadCursor(undistributedUploads: List<UploadRecord>, syncCursor: SyncCursor): Boolean {
        try {
            return database().runInTransaction(Callable {
                // Only syncId and uploadCursor are taken from syncCursor. The cursor update runs
                // only when the upload update returns a positive count; otherwise the result is
                // false and the cursor is left untouched.
                database().upStreamDao().update(undistributedUploads) > 0 && database().businessDao()
                    .updateUploadCursor(syncCursor.syncId, syncCursor.uploadCursor) > 0
            })
        } catch (e: Exception) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when updateUploadCursor")
            e.printStackTrace()
            return false
        }
    }

    override fun queryUploadsForSync(syncId: String, limit: Int): List<UploadRecord> {
        return database().upStreamDao().queryBySyncId(syncId, limit)
    }

    override fun updateUploadState(uploadId: Long, time: Long) {
        database().upStreamDao().updateState(uploadId, time)
    }

    override fun deleteSyncById(syncId: String): Boolean {
        try {
            return database().runInTransaction(Callable {
                // Deletes logs, then snapshots, then the cursor. Row counts are ignored, so the
                // result is true whenever no exception occurs, even if nothing matched.
                database().syncDao().deleteLogsBySyncId(syncId)
                database().syncDao().deleteSnapshotsBySyncId(syncId)
                database().businessDao().deleteCursorBySyncId(syncId)
                true
            })
        } catch (e: Exception) {
            e.printStackTrace()
            SyncEventReporter.getInstance().reportException(e, "error when delete $syncId")
            return false
        }
    }

    /**
     * Every DAO call goes through here, so whichever storage method is called first pays the cost
     * of building the database.
     */
    private fun database(): AppDatabase {
        return lazyDatabase
    }

    // v1 -> v2: adds the req_id column to the sync log table
    private class Migration1To2 : Migration(1, 2) {
        /**
         * A failure is logged and reported but not rethrown, so migrate returns normally and Room
         * carries on opening the database.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL(
                    "ALTER TABLE t_synclog ADD COLUMN req_id TEXT"
                )
            } catch (t: Throwable) {
                Logger.error("room database migrate v1 -> v2 failed :" + Log.getStackTraceString(t))
                ExceptionReporter.reportException(t,"room database migrate v1 -> v2 failed ,exception: " + Log.getStackTraceString(t))
            }
        }
    }
}
