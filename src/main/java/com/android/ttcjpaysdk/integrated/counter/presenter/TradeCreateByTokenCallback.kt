/*
 * Lifecycle listener handed to the model by CounterPresenter.createTradeByToken. On start it
 * reports a section of the shared SceneTimeTracker's START_INTEGRATED_COUNTER scene, and on finish
 * it does nothing.
 */
package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.SceneTimeTracker
import com.android.ttcjpaysdk.base.network.StateListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TradeCreateByTokenCallback : StateListener {
    companion object{
        @JvmField var quickRedirect: ChangeQuickRedirect? =
            null;
    }

    override fun onStart() {
        // An empty argument array is passed because onStart takes no parameters.
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                quickRedirect, false, "ae0aded710cd43596c671fac80d23f20") != null) {
            return;
        }
        // This section is reported when the request starts, separate from the one the presenter
        // reports after the response arrives.
        SceneTimeTracker.getSharedInstance().reportSection(SceneTimeTracker.TrackingScene.START_INTEGRATED_COUNTER.label, "trade_create_by_token接口耗时")
    }

    override fun onFinish() {
    }
}
