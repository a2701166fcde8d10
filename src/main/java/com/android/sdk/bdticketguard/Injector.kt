/*
 * Models three kinds of injector as a closed hierarchy: a Provider keyed by a type string, a
 * Consumer keyed by a target string, and the Empty singleton. Each data class writes its own
 * equals, hashCode and toString. Each of those methods first asks PatchProxy, passing that class's
 * patchRedirect, and returns the result when it is non-null. Otherwise it falls back to value
 * semantics on its single property.
 */
package com.android.sdk.bdticketguard

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

sealed class Injector {
    data class Provider(val type: String) : Injector() {
        companion object {
            /**
             * Shared by every Provider instance and handed to PatchProxy by each of the three
             * overriding methods below.
             */
            @JvmField
            var patchRedirect: ChangeQuickRedirect?
            init {
                patchRedirect = null
            }
        }

        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, patchRedirect, false, "ea398acb3a258686444a6ae1aa23bbb3")
            if (proxy != null) {
                return proxy.result as Boolean
            }
            // Two Providers are equal exactly when their type strings are equal. This matches
            // hashCode below returning type.hashCode(), so equal Providers share a hash bucket.
            return this === other || other is Provider && type == other.type
        }

        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "b8fdad45eb28ae77bc4df975963176dc")
            if (proxy != null) {
                return proxy.result as Int
            }
            return type.hashCode()
        }

        override fun toString(): String {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "29b067ec26933d49d6a8ba1f5f038b51")
            if (proxy != null) {
                return proxy.result as String
            }
            return "Provider(type=$type)"
        }
    }

    data class Consumer(val target: String) : Injector() {
        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect?
            init {
                patchRedirect = null
            }
        }

        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, patchRedirect, false, "7f0e4f48855c139d414d9f95eefa97af")
            if (proxy != null) {
                return proxy.result as Boolean
            }
            // Equality depends only on target, so Consumer("a") equals any other Consumer("a"),
            // and both hash to "a".hashCode() through the method below.
            return this === other || other is Consumer && target == other.target
        }

        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "3beb0c58890388b062ba044b7bb2fc8a")
            if (proxy != null) {
                return proxy.result as Int
            }
            return target.hashCode()
        }

        override fun toString(): String {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "23a778a5caa54625f7f5fc955bdebfc2")
            if (proxy != null) {
                return proxy.result as String
            }
            return "Consumer(target=$target)"
        }

    }

    /**
     * Holds no property and, being an object, has a single instance compared by identity.
     */
    object Empty : Injector()
}
