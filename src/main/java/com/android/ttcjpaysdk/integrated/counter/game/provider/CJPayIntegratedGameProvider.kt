package com.android.ttcjpaysdk.integrated.counter.game.provider

import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedGameService
import com.android.ttcjpaysdk.integrated.counter.game.wrapper.ConfirmGameWrapper

/**
 * The cashier's game look (show_style 2): its confirm page shows the order and lists the wallets,
 * and a tap on one pays with it. Its method list is the plain look's (CounterComponentFactory
 * falls back to that for style 2).
 */
class CJPayIntegratedGameProvider : ICJPayIntegratedGameService {
    override fun getPackageName(): String? = null

    override fun getConfirmWrapper(view: View): Any? = ConfirmGameWrapper(view)

    override fun getConfirmAdapter(context: Context?): Any? = null

    override fun getMethodWrapper(view: View): Any? = null

    override fun getMethodAdapter(context: Context?): Any? = null
}
