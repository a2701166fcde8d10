package com.android.ttcjpaysdk.base.service

import android.content.Context
import android.view.View

/**
 * One look of the integrated cashier (its show_style): the views and list adapters of its confirm
 * page and of its method list, handed out untyped (CounterComponentFactory casts them).
 */
interface ICJPayIntegratedStyleService : ICJPayService {
    fun getPackageName(): String?

    fun getConfirmWrapper(view: View): Any?

    fun getConfirmAdapter(context: Context?): Any?

    fun getMethodWrapper(view: View): Any?

    fun getMethodAdapter(context: Context?): Any?
}
