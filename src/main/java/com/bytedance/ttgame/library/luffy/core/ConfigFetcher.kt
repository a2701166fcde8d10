/*
 * Declares triggering a fetch for a name, with an optional update listener.
 */
package com.bytedance.ttgame.library.luffy.core

/*
 触发远程拉取接口
 */

interface ConfigFetcher {

    fun fetch(name: String, listener: RemoteUpdateListener?, actual: Boolean)
}
