package com.android.ttcjpaysdk.integrated.counter.normal.provider

import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.integrated.counter.normal.adapter.NormalMethodAdapter
import com.android.ttcjpaysdk.integrated.counter.normal.wrapper.NormalMethodPage

/**
 * The cashier's plain look (show_style 0), which CounterComponentFactory falls back to for every
 * style no service serves: its method list shows the order's pay types (wallets, the balance, a
 * card) in the server's order. The order itself shows on CJPayCounterActivity, so this look has no
 * confirm page of its own.
 */
class CJPayIntegratedNormalProvider : ICJPayIntegratedNormalService {
    override fun getPackageName(): String? = null

    override fun getConfirmWrapper(view: View): Any? = null

    override fun getConfirmAdapter(context: Context?): Any? = null

    override fun getMethodWrapper(view: View): Any = NormalMethodPage(view)

    override fun getMethodAdapter(context: Context?): Any = NormalMethodAdapter(context)
}
