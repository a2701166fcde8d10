/*
 * Fetches pay parameters for a token through CounterModel and passes the outcome to a
 * PayParamsCallback view. getPayParams is the single entry point. It hands the model a
 * ResultCallback whose success branch delivers the OrderRequestParams and whose error branch
 * delivers only the message.
 */
package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.network.ResultCallback
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks.PayParamsCallback
import com.android.ttcjpaysdk.integrated.counter.data.OrderRequestParams
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException

class PayParamsPresenter : BasePresenter<CounterModel, PayParamsCallback>() {
    companion object{
        @JvmField var quickRedirect: ChangeQuickRedirect? =
            null;
    }

    @Throws(JSONException::class)
    fun getPayParams(token: String?) {
        // A non-null PatchProxy result skips the request entirely.
        if (PatchProxy.proxy(arrayOf(token), this,
                quickRedirect, false, "b4dea19f164c4fbe9a72c259bcf9f2a2") != null) {
            return;
        }
        // Nothing is requested when the model is null. Unlike CounterPresenter, no StateListener
        // is supplied and no timing is recorded.
        model?.let { model ->
            model.getPayParams(token, object : ResultCallback<OrderRequestParams> {
                override fun onSuccess(w: OrderRequestParams?) {
                    if (PatchProxy.proxy(arrayOf(w), this,
                            quickRedirect, false, "6434fc19dd3cede3d146d61c22851577") != null) {
                        return;
                    }

                    view?.getPayParamsSuccess(w)
                }

                override fun onError(code: String?, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this,
                            quickRedirect, false, "eee366fb417398790e5d3f60a90ef209") != null) {
                        return;
                    }
                    // The error code is dropped; only msg reaches the view, and it may be null.
                    view?.getPayParamsFailure(msg)
                }

            })
        }
    }
}
