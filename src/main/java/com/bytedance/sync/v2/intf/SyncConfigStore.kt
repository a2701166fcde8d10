/*
 * Declares a bus service that stores pending sync ids and sets boolean flags by key.
 */
package com.bytedance.sync.v2.intf

import com.ss.android.ug.bus.UgBusService

interface SyncConfigStore : UgBusService {

    fun updatePendingIds(it: Set<String>)

    fun saveFlag(key: String, value: Boolean): Boolean
}
