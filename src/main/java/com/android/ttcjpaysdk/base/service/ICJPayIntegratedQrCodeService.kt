package com.android.ttcjpaysdk.base.service

import androidx.fragment.app.Fragment

/**
 * The integrated cashier's QR-code pay page: its fragment, the callback it reports to, and its exit
 * animation.
 */
interface ICJPayIntegratedQrCodeService : ICJPayService {
    fun getPackageName(): String?

    fun setCallBack(callBack: ICJPayIntegratedQrCodeServiceCallback?)

    fun getFragment(): Fragment

    fun setOutAnim(outAnim: Int)

    fun release()
}
