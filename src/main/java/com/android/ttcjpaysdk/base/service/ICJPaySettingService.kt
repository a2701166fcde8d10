package com.android.ttcjpaysdk.base.service

/**
 * The cashier settings' service: whether the scene timings are uploaded. No module in the build
 * provides it, so the timings stay off.
 */
interface ICJPaySettingService : ICJPayService {
    fun isEventUpload(): Boolean

    /** The encryption the cashier uses (3 by default, 20 for the security module's). */
    fun getEncryptType(): Int
}
