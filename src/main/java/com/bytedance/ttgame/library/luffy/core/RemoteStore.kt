/*
 * Adds fetching a key with an optional wrapped callback, plus a refresh, to key-value access.
 */
package com.bytedance.ttgame.library.luffy.core

import com.bytedance.ttgame.library.luffy.adapter.KeyValueStore

/*
    远程配置库
 */

interface RemoteStore: KeyValueStore {

    fun fetch(key: String, callback: MainThreadCallback?)

    fun refresh()
}
