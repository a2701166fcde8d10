/*
 * Resolves the confirm-page and payment-method UI pieces (wrappers around a content view, and list
 * adapters) for a counter style given as an integer type. Each public find method maps the type to
 * a style service interface and passes it to a private load method, which looks the service up in
 * CJPayServiceManager and asks it for the piece. When the type is unmapped or the lookup yields
 * null, the find method retries with the normal-style service, so a null result means even that
 * lookup failed. Every method first offers its arguments to PatchProxy, and a non-null patch
 * result is returned instead of running the body.
 */
package com.android.ttcjpaysdk.integrated.counter

import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyImService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedFullScreenService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedGameService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedLiteService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedStyleService
import com.android.ttcjpaysdk.integrated.counter.adapter.BaseMethodAdapter
import com.android.ttcjpaysdk.integrated.counter.adapter.MethodAdapterDelegate
import com.android.ttcjpaysdk.integrated.counter.wrapper.BaseCounterWrapper
import com.android.ttcjpaysdk.integrated.counter.wrapper.CounterWrapper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CounterComponentFactory {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Maps all six known types, 0, 1, 2, 3, 4 and 6, to a service; 5 or any other value yields
         * null. For example, type 5 reaches else, and the elvis below then loads the normal
         * wrapper. For type 0, a null result from the normal service leads to a second lookup with
         * the same service, which again returns null.
         */
        fun findConfirmWrapper(contentView: View, type: Int): BaseCounterWrapper? {
            val patch = PatchProxy.proxy(arrayOf(contentView, type), this,
                patchRedirect, false, "e1fa49defbca907a840df1534b60062e")
            // A non-null result from the patch hook short-circuits the method; its result is cast
            // to the nullable return type.
            if (patch != null) {
                return patch.result as BaseCounterWrapper?
            }
            // Unknown types, or services without a result, fall back to the normal style
            return when (type) {
                0 -> {
                    loadConfirmWrapper(contentView, ICJPayIntegratedNormalService::class.java)
                }
                1 -> {
                    loadConfirmWrapper(contentView, ICJPayIntegratedFullScreenService::class.java)
                }
                2 -> {
                    loadConfirmWrapper(contentView, ICJPayIntegratedGameService::class.java)
                }
                3 -> {
                    loadConfirmWrapper(contentView, ICJPayIntegratedLiteService::class.java)
                }
                4 -> {
                    loadConfirmWrapper(contentView, ICJPayIntegratedDyImService::class.java)
                }
                6 -> {
                    loadConfirmWrapper(contentView, ICJPayIntegratedDyPayService::class.java)
                }
                else -> {
                    null
                }
            } ?: loadConfirmWrapper(contentView, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * The service is cast with a hard cast to ICJPayIntegratedStyleService?, so a registered
         * service of another type throws ClassCastException, while a missing service (null) yields
         * null. The returned object is then checked with as?, so a wrapper that is not a
         * BaseCounterWrapper also becomes null and triggers the caller's fallback.
         */
        private fun loadConfirmWrapper(container: View,
                                       cls: Class<*>): BaseCounterWrapper? {
            val patch = PatchProxy.proxy(arrayOf(container, cls), this,
                patchRedirect, false, "34da07f3dcdceeb94353d057cc2173cc")
            if (patch != null) {
                return patch.result as BaseCounterWrapper?
            }
            return (CJPayServiceManager.getInstance()
                .getIService(cls) as ICJPayIntegratedStyleService?)
                ?.getConfirmWrapper(container) as? BaseCounterWrapper
        }

        /**
         * Only types 0, 1, 4 and 6 have their own method-wrapper services here. Types 2 and 3,
         * which do have confirm wrappers above, fall through to null and so to the normal style.
         * Example: type 3 reaches else, gives null, and then loadMethodWrapper runs with
         * ICJPayIntegratedNormalService.
         */
        fun findMethodWrapper(contentView: View, type: Int): CounterWrapper? {
            val patch = PatchProxy.proxy(arrayOf(contentView, type), this,
                patchRedirect, false, "a558e6f5b7347dfeaeae06996c5e0f7e")
            if (patch != null) {
                return patch.result as CounterWrapper?
            }
            return when (type) {
                0 -> {
                    loadMethodWrapper(contentView, ICJPayIntegratedNormalService::class.java)
                }
                6 -> {
                    loadMethodWrapper(contentView, ICJPayIntegratedDyPayService::class.java)
                }
                1 -> {
                    loadMethodWrapper(contentView, ICJPayIntegratedFullScreenService::class.java)
                }
                4 -> {
                    loadMethodWrapper(contentView, ICJPayIntegratedDyImService::class.java)
                }
                else -> {
                    null
                }
            } ?: loadMethodWrapper(contentView, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Same lookup as loadConfirmWrapper, but asks the service for getMethodWrapper and keeps
         * the result only if it is a CounterWrapper.
         */
        private fun loadMethodWrapper(container: View,
                                      cls: Class<*>): CounterWrapper? {
            val patch = PatchProxy.proxy(arrayOf(container, cls), this,
                patchRedirect, false, "8efd5949c90ff6084458a95f98f94b31")
            if (patch != null) {
                return patch.result as CounterWrapper?
            }
            return (CJPayServiceManager.getInstance()
                .getIService(cls) as ICJPayIntegratedStyleService?)
                ?.getMethodWrapper(container) as? CounterWrapper
        }

        /**
         * Uses the same type table as findConfirmWrapper (0 to 4, and 6), but takes a possibly
         * null Context, which is handed to the service unchanged. CounterRecyclerAdapter calls
         * this from its init with its own view type.
         */
        fun findConfirmAdapter(context: Context?, type: Int): BaseMethodAdapter? {
            val patch = PatchProxy.proxy(arrayOf<Any?>(context, type), this,
                patchRedirect, false, "bb5178c1ec7ca335df855b23a2c0920f")
            if (patch != null) {
                return patch.result as BaseMethodAdapter?
            }
            return when (type) {
                0 -> {
                    loadConfirmAdapter(context, ICJPayIntegratedNormalService::class.java)
                }
                1 -> {
                    loadConfirmAdapter(context, ICJPayIntegratedFullScreenService::class.java)
                }
                2 -> {
                    loadConfirmAdapter(context, ICJPayIntegratedGameService::class.java)
                }
                3 -> {
                    loadConfirmAdapter(context, ICJPayIntegratedLiteService::class.java)
                }
                4 -> {
                    loadConfirmAdapter(context, ICJPayIntegratedDyImService::class.java)
                }
                6 -> {
                    loadConfirmAdapter(context, ICJPayIntegratedDyPayService::class.java)
                }
                else -> {
                    null
                }
            } ?: loadConfirmAdapter(context, ICJPayIntegratedNormalService::class.java)
        }

        private fun loadConfirmAdapter(context: Context?,
                                       cls: Class<*>): BaseMethodAdapter? {
            // arrayOf<Any?> is needed because context may be null.
            val patch = PatchProxy.proxy(arrayOf<Any?>(context, cls), this,
                patchRedirect, false, "29e15e2defeb34e88f4acb5e67246df7")
            if (patch != null) {
                return patch.result as BaseMethodAdapter?
            }
            return (CJPayServiceManager.getInstance()
                .getIService(cls) as ICJPayIntegratedStyleService?)
                ?.getConfirmAdapter(context) as? BaseMethodAdapter
        }

        /**
         * Mirrors findMethodWrapper: types 0, 1, 4 and 6 map to their own services, and anything
         * else, such as 2 or 3, resolves through the normal-style service.
         */
        fun findMethodAdapter(context: Context?, type: Int): MethodAdapterDelegate? {
            val patch = PatchProxy.proxy(arrayOf<Any?>(context, type), this,
                patchRedirect, false, "93a0f6dd99c02cbb0ffc4ef3a67ccbbc")
            if (patch != null) {
                return patch.result as MethodAdapterDelegate?
            }
            return when (type) {
                0 -> {
                    loadMethodAdapter(context, ICJPayIntegratedNormalService::class.java)
                }
                6 -> {
                    loadMethodAdapter(context, ICJPayIntegratedDyPayService::class.java)
                }
                1 -> {
                    loadMethodAdapter(context, ICJPayIntegratedFullScreenService::class.java)
                }
                4 -> {
                    loadMethodAdapter(context, ICJPayIntegratedDyImService::class.java)
                }
                else -> {
                    null
                }
            } ?: loadMethodAdapter(context, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Returns null when no service is registered for cls, or when getMethodAdapter gives
         * something other than a MethodAdapterDelegate.
         */
        private fun loadMethodAdapter(context: Context?,
                                      cls: Class<*>): MethodAdapterDelegate? {
            val patch = PatchProxy.proxy(arrayOf<Any?>(context, cls), this,
                patchRedirect, false, "6e6c72e29ab850d5fa9d67085f2e59f6")
            if (patch != null) {
                return patch.result as MethodAdapterDelegate?
            }
            return (CJPayServiceManager.getInstance()
                .getIService(cls) as ICJPayIntegratedStyleService?)
                ?.getMethodAdapter(context) as? MethodAdapterDelegate
        }
    }
}
