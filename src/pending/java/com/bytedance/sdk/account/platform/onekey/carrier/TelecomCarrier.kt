/*
 * Token info for the telecom carrier. It reports "telecom_v2" as both type and version, and reads
 * its operator id from the carrier config of the OneKeyLoginService when that service is a
 * CarrierHost.
 */
package com.bytedance.sdk.account.platform.onekey.carrier

import android.telephony.SubscriptionManager
import com.bytedance.sdk.account.platform.api.OneKeyLoginService
import com.bytedance.sdk.account.platform.base.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TelecomCarrier @JvmOverloads constructor(subscriptionId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID) : TokenInfo(subscriptionId) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Uses the same lookup as MobileCarrier, getCarrierConfig. Any missing step, or a service that
     * is not a CarrierHost, gives null.
     */
    override fun getOperatorId(): String? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect,
            false,
            "84265b9751ad45301f708ca228cf41c9"
        )
        return if (proxy != null) {
            proxy.result as String?
        } else (ServiceManager.getService(
            OneKeyLoginService::class.java
        ) as? com.bytedance.sdk.account.platform.onekey.carrier.CarrierHost)?.getSdkConfig()?.getCarrierConfig()?.operatorId
    }

    /**
     * The type and version strings are identical here, unlike in UnicomCarrier2.
     */
    override fun getCarrierType(): String? {
        return "telecom_v2"
    }

    override fun getCarrierVersion(): String? {
        return "telecom_v2"
    }


}
