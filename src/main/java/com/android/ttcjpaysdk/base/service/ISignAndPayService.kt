package com.android.ttcjpaysdk.base.service

import androidx.fragment.app.Fragment

/**
 * The sign-and-pay page (an outer pay with pay_source "sign_and_pay": the user signs a withholding
 * agreement, then pays): its fragment, and the back press it may take.
 */
interface ISignAndPayService : ICJPayService {
    fun getPackageName(): String = javaClass.name.substringBeforeLast('.')

    /** A new page that tells the callback once the agreement's trade is created. */
    fun getFragment(callback: ISignAndPayCallback?): Fragment

    fun isSignAndPayFragment(fragment: Fragment?): Boolean

    fun interceptBackPressed(fragment: Fragment?): Boolean
}
