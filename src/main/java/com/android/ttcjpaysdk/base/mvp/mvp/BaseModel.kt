/*
 * Collects network Cancellable handles so a model can abort all its pending requests at once:
 * addCancelable registers non-null handles, and cancelAll cancels each one and empties the list,
 * which BasePresenter.detach calls when tearing down.
 */
package com.android.ttcjpaysdk.base.mvp.mvp

import com.android.ttcjpaysdk.base.network.Cancellable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseModel {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Filled by addCancelable, which adds only non-null entries, and emptied by cancelAll.
     */
    private val listeners = ArrayList<Cancellable?>()

    fun addCancelable(cancellable: Cancellable?) {
        if (PatchProxy.proxy(arrayOf(cancellable), this, changeQuickRedirect,
                false, "41cca26bdb6f1faba45f7ea0195ec4e7") != null) {
            return
        }
        if (cancellable != null) {
            listeners.add(cancellable)
        }
    }

    fun cancelAll() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                "aec0df9c2d9e11539732724b2d3d4b2a") != null) {
            return
        }
        for (cancellable in listeners) {
            cancellable?.cancel()
        }
        // Clearing after cancelling lets the model be reused without cancelling the same handle
        // twice.
        listeners.clear()
    }
}
