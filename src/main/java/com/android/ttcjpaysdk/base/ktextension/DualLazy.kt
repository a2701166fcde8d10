/*
 * Wraps one creator function in two independent lazy holders, one locked and one unlocked, and
 * lets each caller pick which one to read. Each holder runs the creator on its own first read, so
 * reading through both getters creates two values that need not be the same instance. Every
 * accessor first asks the patch proxy and returns its result when that is non-null.
 */
package com.android.ttcjpaysdk.base.ktextension

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 使用代理来初始化Lazy
 */
public open class DualLazy<T>(private val creator: () -> T) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * SYNCHRONIZED runs the creator at most once, even when several threads make the first read at
     * the same time.
     */
    private val syncLazy: Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { creator() }

    /**
     * NONE takes no lock and gives no guarantee when threads race on the first read.
     */
    private val unsyncLazy: Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { creator() }

    public fun getSynchronized(): T {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "ee494fd875428110fe4ba8c4dad7e086"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as T
        }
        return syncedValue()
    }

    public fun getUnsynced(): T {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "2a986f8ca515ad469e0eb3b0d4a2739a"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as T
        }
        return unsyncedValue()
    }

    private fun syncedValue(): T {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "acb1e0852b0fa0c6f041102eedb815e6"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as T
        }
        return syncLazy.value
    }

    private fun unsyncedValue(): T {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "1ce0883455ba0d0a714c2ae49936d022"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as T
        }
        return unsyncLazy.value
    }
}
