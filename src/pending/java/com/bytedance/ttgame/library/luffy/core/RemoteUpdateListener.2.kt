package com.bytedance.ttgame.library.luffy.core

/**
 * 配置更新监听
 */
interface RemoteUpdateListener {
    /**
     * Takes no arguments, so the listener must read the updated values itself.
     */
    fun onRemoteUpdate()
}
