/*
 * Lifecycle listener handed to the model by CounterPresenter.createTrade. On start it reports a
 * section of the shared SceneTimeTracker's START_INTEGRATED_COUNTER scene, and on finish it does
 * nothing.
 */
package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.SceneTimeTracker
import com.android.ttcjpaysdk.base.network.StateListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TradeCreateCallback : StateListener {
    companion object{
        @JvmField var quickRedirect: ChangeQuickRedirect? =
            null;
    }

    override fun onStart() {
        // An empty argument array is passed because onStart takes no parameters.
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                quickRedirect, false, "0abcc8d8862bb8f5e8ccfbf9342cb298") != null) {
            return;
        }
        // This section is reported when the request starts, separate from the one the presenter
        // reports after the response arrives.
        SceneTimeTracker.getSharedInstance().reportSection(SceneTimeTracker.TrackingScene.START_INTEGRATED_COUNTER.label, "聚合trade_create接口耗时")
    }

    override fun onFinish() {
    }
}
