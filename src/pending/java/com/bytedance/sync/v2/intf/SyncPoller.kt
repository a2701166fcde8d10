/*
 * Declares the polling bus service. Callers use it to start, check and stop polling, and hand it
 * pulled upload records per business, log batches to report and snapshots to clean.
 */
package com.bytedance.sync.v2.intf

import com.bytedance.sync.v2.presistence.table.SyncLog
import com.bytedance.sync.v2.presistence.table.SyncSnapshot
import com.bytedance.sync.v2.presistence.table.UploadRecord
import com.ss.android.ug.bus.UgBusService

interface SyncPoller : UgBusService {

    fun handlePollResult(busiessId: String, pollResults: List<UploadRecord>, pullFinish: Boolean)

    fun reportLogs(logCaches: List<SyncLog>)

    /**
     * Called without an argument, immediately is false.
     */
    fun sendPollMsg(immediately: Boolean = false)

    fun isPolling(): Boolean

    fun stopPolling()

    fun cleanSnapshots(cleanSnapshots: List<SyncSnapshot>)
}
