package com.android.ttcjpaysdk.base.service

import android.app.Activity
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean

/**
 * The bind-card flow a cashier page starts when the user has no card to pay with (no module in the
 * tree provides it).
 */
interface ICJPayNormalBindCardService : ICJPayService {
    fun startBindCardProcess(activity: Activity, type: BindCardType, bean: NormalBindCardBean, callback: INormalBindCardCallback?)

    /** Why a card is bound. */
    enum class BindCardType {
        TYPE_SIGN
    }

    /** Which page asks for the card. */
    enum class SourceType {
        SignAndPayIndependentBindCard
    }
}
