/*
 * Declares a single no-argument callback for remote updates, the one MainThreadCallback forwards.
 */
package com.bytedance.ttgame.library.luffy.core

/*
 远程拉取完成监听器
 */

interface RemoteUpdateListener {
    
    fun onRemoteUpdate()
}
