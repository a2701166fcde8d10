package com.android.ttcjpaysdk.base.service

import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder

/**
 * The cashier's H5 service: opens web pages (plain, the H5 cash desk, or by scheme) in the H5
 * cashier screen, and makes and releases the Lynx cards the result page shows.
 */
interface ICJPayH5Service : ICJPayService {
    fun startH5(builder: H5ParamBuilder?)

    fun startH5CashDesk(builder: H5ParamBuilder?)

    fun startH5ByScheme(builder: H5SchemeParamBuilder?)

    fun createLynxCard(
        context: Context?,
        schema: String?,
        initialData: Map<String, Any?>?,
        cardCallback: ICJExternalLynxCardCallback?,
        eventCallback: ICJExternalEventCenterCallback?
    ): View?

    fun releaseLynxCard(view: View?)
}
