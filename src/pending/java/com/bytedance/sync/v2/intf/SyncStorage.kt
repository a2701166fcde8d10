/*
 * Declares the persistence contract for sync data: business records, per-sync cursors, sync logs,
 * snapshots and upload records. Most reads are paged by offset and limit or capped by limit. The
 * commit methods group several writes into one call, and RoomSyncStorage runs each of them in a
 * single Room transaction.
 */
package com.bytedance.sync.v2.intf

import com.bytedance.sync.user.UserSyncManager
import com.bytedance.sync.v2.presistence.table.BusinessRecord
import com.bytedance.sync.v2.presistence.table.SyncCursor
import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.presistence.table.SyncSnapshot
import com.bytedance.sync.v2.presistence.table.UploadRecord
import com.bytedance.sync.v2.protocal.SyncBucket
import com.ss.android.ug.bus.UgBusService

interface SyncStorage: UgBusService {

    fun insertUploadItem(item: UploadRecord): Long

    fun querySnapshot(syncId: String, version: Long): SyncSnapshot?

    fun queryCursorById(id: Long): SyncCursor?

    fun querySnapshots(offset: Int, limit: Int): List<SyncSnapshot>

    fun queryLogs(snapshotId: Long, offset: Int, limit: Int): List<SyncLog>

    /**
     * RoomSyncStorage keeps Device-bucket cursors plus those whose uid matches the session's user.
     */
    fun queryCursorsForDevice(deviceInfo: UserSyncManager.SessionInfo): List<SyncCursor>

    fun queryUploads(bucket: SyncBucket, did: String, limit: Int): List<UploadRecord>

    fun queryUploadsForUser(bucket: SyncBucket, did: String, uid: String, limit: Int): List<UploadRecord>

    fun queryUploadsForSync(syncId: String, limit: Int): List<UploadRecord>

    fun queryCursorsByIds(syncIds: List<String>): List<SyncCursor>

    fun querySyncLogsByIds(syncIds: Set<Long>, offset: Int, limit: Int): List<SyncLog>

    fun clearUploads()

    fun updateUploadState(uploadId: Long, time: Long)

    fun removeSnapshot(snapshot: SyncSnapshot)

    fun saveLogsAndCursor(logs: ArrayList<SyncLog>, newCursor: SyncCursor)

    /**
     * RoomSyncStorage inserts the businesses and cursors first and then removes the pendingDelete
     * sync ids, all in one step.
     */
    fun commitSyncState(syncCursors: List<SyncCursor>, pendingDelete: List<String>, businesses: List<BusinessRecord>)

    /**
     * RoomSyncStorage also returns false when it catches an exception, so false covers both a
     * failed write and an error.
     */
    fun commitSnapshot(snapshot: SyncSnapshot, syncLogs: List<SyncLog>): Boolean

    /**
     * In RoomSyncStorage this removes the id's logs, snapshots and cursor together.
     */
    fun deleteSyncById(syncId: String): Boolean

    /**
     * Updates the given upload records together with the cursor's upload position, so both change
     * in one step.
     */
    fun updateUploadCursor(undistributedUploads: List<UploadRecord>, syncCursor: SyncCursor): Boolean

    fun queryAllCursors(): List<SyncCursor>

    fun deleteSyncLogs(obj: List<SyncLog>): Boolean

    fun queryBusinesses(): List<BusinessRecord>
}
