/*
 * Abstract base for the counter fragments on top of MvpBaseFragment. Subclasses must implement
 * refreshData, and onDestroyView runs the patch check before delegating to super.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.mvp.mvp.BaseView
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class CommonFragment<P : BasePresenter<out BaseModel, out BaseView>> : MvpBaseFragment<P>() {
    /**
     * Optional ShareData slot, null until a caller assigns it.
     */
    var shareData: ShareData? = null

    abstract fun refreshData()

    override fun onDestroyView() {
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "f640d583e6bd280b4c5aa12cd6ff43d9")
        if (patchRes != null) {
            return
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Static hook slot read by the patch check in onDestroyView.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
