/*
 * Base presenter that holds one model and one view, lets attach replace either one while ignoring
 * nulls, and on detach cancels the model's pending requests before dropping both references. The
 * context getter reads through the view, so it returns null once detach has run.
 */
package com.android.ttcjpaysdk.base.mvp.mvp

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BasePresenter<M : BaseModel, V : BaseView> : Presenter<M, V> {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var model: M? = null
        private set
    var view: V? = null
        private set

    constructor() {

    }

    constructor(model: M, view: V) {
        this.model = model
        this.view = view
    }

    /**
     * A null argument keeps the current reference, so attach cannot be used to clear the model or
     * view; only detach does that.
     */
    override fun attach(m: M?, v: V?) {
        if (m != null)
            model = m
        if (v != null)
            view = v
    }

    override fun detach() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                "661c8fbe350b7d933969c13721c9ee3c") != null) {
            return
        }

        if (model != null) {
            model!!.cancelAll()
        }
        model = null
        view = null
    }

    val context: Context?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                "596ab0fba3c1f77ca9b0e71e7574df6e")
            if (result != null) {
                return result.result as Context?
            }
            return if (view != null) view!!.getContext() else null
        }
}
