/*
 * Base for a counter page: it inflates a layout into the supplied container and holds shared page
 * state (trade data, listeners, poller, callbacks, title) that subclasses and callers set
 * directly. Subclasses provide lifecycle, refresh, event binding, loading and visibility behavior,
 * while release stops any poller before reporting false through resultCallback.
 */
package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayCompleteFragment
import com.android.ttcjpaysdk.integrated.counter.utils.RequestPoller

abstract class CounterPageWrapper(contentView: View, layoutId: Int)
    : ViewHelper(contentView) {

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    interface StringCallback {
        fun onResult(result: String)
    }

    var counterData: TradeQueryResponse? = null
    var completeListener: CJPayCompleteFragment.CompleteListener? = null
    var loadingController: RequestPoller? = null
    var checkFlag: Boolean = false
    
    var resultCallback: BooleanCallback? = null

    var textCallback: StringCallback? = null

    var pageTitle: String? = null

    init {
        // Passing contentView as root attaches the inflated layout to it. The cast throws if
        // contentView is not a ViewGroup. This runs before subclass property initializers, so
        // subclass fields are still unset here.
        LayoutInflater.from(context).inflate(layoutId, contentView as ViewGroup)
    }

    abstract fun refreshView()

    abstract fun bindEvents()

    abstract fun unbindEvents()

    abstract fun onStart()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onDestroy()

    abstract fun onStop()

    abstract fun hideContent()

    abstract fun showContent()

    abstract fun showTitle(title: String)

    abstract fun getStatusCode(): Int

    abstract fun setLoading(needLoading: Boolean)

    // Stops the poller and reports a negative result to the listener.
    open fun release() {
        // Both calls are null-safe, so a page with no poller or callback releases without effect.
        loadingController?.stop()

        resultCallback?.onResult(false)
    }
}
