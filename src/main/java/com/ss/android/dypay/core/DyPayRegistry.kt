/*
 * Process-wide holder of the app id and both callbacks; each field keeps only the last value set.
 */
package com.ss.android.dypay.core

import com.ss.android.dypay.api.IDyPayEventCallback
import com.ss.android.dypay.api.IDyPayResultCallback

internal object DyPayRegistry {
    var resultCallback: IDyPayResultCallback? = null
    var eventCallback: IDyPayEventCallback? = null
    var appId: String? = ""
}
