/*
 * Holds a pool thread, polling H5PrefetchManager.readyFlags every 50 ms until the entry for key is
 * true. It then passes the cached response to the callback once; after a failed request that
 * response is null.
 */
package com.android.ttcjpaysdk.base.h5.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrefetchWaiter(
    key: String,
    var callback: PrefetchCallback?
) : Runnable {

    var key: String = key
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, patchRedirect, false, "a0f06d9f4704a4fd3cf43523fd2d5904") != null) {
                return
            }
            field = value
        }

    private var finished = false

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "b281e138af6163ff3544fb78280ccb7e") != null) {
            return
        }
        // The loop ends only when the flag reads true; a missing flag reads as null and keeps it
        // polling.
        while (!finished) {
            if (H5PrefetchManager.readyFlags[key] == true) {
                callback?.onResult(H5PrefetchManager.dataCache[key])
                finished = true
                break
            }
            Thread.sleep(50)
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
