/*
 * Wraps an optional RemoteUpdateListener and forwards each update to it. The update runs on the
 * calling thread, or is posted to the main looper when postToMain is true; a null listener makes
 * both paths do nothing.
 */
package com.bytedance.ttgame.library.luffy.core

import android.os.Handler
import android.os.Looper

/**
 * 回调外包类
 *
 * @param callback      留存的数据监听器
 * @param postToMain    是否需要回调到主线程
 */

class MainThreadCallback(
        private val callback: RemoteUpdateListener?,
        private val postToMain: Boolean
): RemoteUpdateListener {
    
    override fun onRemoteUpdate() {
        if (postToMain) {
            // 切换到主线程执行回调
            Handler(Looper.getMainLooper()).post {
                callback?.onRemoteUpdate()
            }
        }
        else {
            callback?.onRemoteUpdate()
        }
    }
}
