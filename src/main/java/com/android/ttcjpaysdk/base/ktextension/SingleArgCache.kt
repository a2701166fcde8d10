/*
 * Caches the value that the creator builds from the first argument, and later calls return that
 * value whatever argument they pass.
 */
package com.android.ttcjpaysdk.base.ktextension

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 用一个参数来代理初始化Lazy
 */
public open class SingleArgCache<T, in A>(private val creator: (A) -> T) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Volatile
    private var cachedValue: T? = null

    public fun getOrCreate(value: A): T {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this,
            changeQuickRedirect,
            false,
            "a1e200f906d47fe7253142c43db8b5ca"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as T
        }
        // Double-checked locking: the volatile read skips the lock once a value is set, and the
        // recheck under the lock stops two racing threads from both creating a value. A null
        // result is never stored, so the creator runs again on the next call.
        val instance: T? = cachedValue
        return instance ?: synchronized(this) {
            cachedValue ?: creator(value).also {
                cachedValue = it
            }
        }
    }
}
