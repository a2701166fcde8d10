package com.android.ttcjpaysdk.base.service

/**
 * What the QR-code pay page asks of the cashier that shows it.
 */
interface ICJPayIntegratedQrCodeServiceCallback {
    fun gotoCompleteFragment()

    fun closeAll()
}
