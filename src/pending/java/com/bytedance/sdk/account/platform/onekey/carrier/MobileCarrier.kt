/*
 * Token info for the "mobile" carrier. It stores an expiry timestamp set from outside and adds the
 * seconds left to the bundle built by TokenInfo. The operator id is read from the carrier config
 * of the OneKeyLoginService when that service is a CarrierHost. No secondary or error bundle is
 * supplied.
 */
package com.bytedance.sdk.account.platform.onekey.carrier

import android.os.Bundle
import android.telephony.SubscriptionManager
import com.bytedance.sdk.account.platform.api.OneKeyLoginService
import com.bytedance.sdk.account.platform.base.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MobileCarrier @JvmOverloads constructor(subscriptionId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID) :
    TokenInfo(subscriptionId) {

    /**
     * An epoch time in milliseconds. It stays -1 until setExpiresAt is called.
     */
    private var expiresAtMillis: Long = -1L

    override fun getSecondaryBundle(): Bundle? {
        return null
    }

    override fun getErrorBundle(): Bundle? {
        return null
    }

    override fun buildBundle(): Bundle? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect,
            false,
            "099a70557a63650d96f6a7eb04d2a2a2"
        )
        if (proxy != null) {
            return proxy.result as Bundle?
        }

        // remaining lifetime of the token in whole seconds
        return super.buildBundle()?.apply {
            // Example: an expiry 90,500 ms from now gives "90", because Long division truncates.
            // If expiresAt was never set, the value is -1, and the string is a large negative
            // number.
            putString(
                "scripExpiresIn",
                ((expiresAt - System.currentTimeMillis()) / 1000).toString()
            )
        }
    }

    val expiresAt: Long
        get() = expiresAtMillis

    fun setExpiresAt(value: Long) {
        expiresAtMillis = value
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun getOperatorId(): String? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect,
            false,
            "fa8aeffc9ac01f8e34c1727fc18a88d2"
        )
        // Yields null when the service is not a CarrierHost or when the SDK or carrier config or
        // its operatorId is null.
        return if (proxy != null) {
            proxy.result as String?
        } else (ServiceManager.getService(
            OneKeyLoginService::class.java
        ) as? com.bytedance.sdk.account.platform.onekey.carrier.CarrierHost)?.getSdkConfig()?.getCarrierConfig()?.operatorId
    }

    override fun getCarrierType(): String? {
        return "mobile"
    }

    override fun getCarrierVersion(): String? {
        return "mobile"
    }


}
