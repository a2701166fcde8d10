/*
 * Supplies CounterPresenter.querySignInfo with a StateListener whose start and finish hooks do
 * nothing.
 */
package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.network.StateListener
import com.meituan.robust.ChangeQuickRedirect

class SignInfoCallback : StateListener {
    companion object{
        @JvmField var quickRedirect: ChangeQuickRedirect? =
            null;
    }

    override fun onStart() {
    }

    override fun onFinish() {
    }
}
