/*
 * Token info for the unicom carrier. It reports type "unicom" and version "unicom_v2", and takes
 * its operator id from the unicom-specific config of the OneKeyLoginService when that service is a
 * CarrierHost.
 */
package com.bytedance.sdk.account.platform.onekey.carrier

import android.telephony.SubscriptionManager
import com.bytedance.sdk.account.platform.api.OneKeyLoginService
import com.bytedance.sdk.account.platform.base.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UnicomCarrier2 @JvmOverloads constructor(subscriptionId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID) : TokenInfo(subscriptionId) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Reads getUnicomConfig rather than getCarrierConfig, so this operator id can differ from the
     * mobile and telecom ones. Any null step gives null.
     */
    override fun getOperatorId(): String? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            patchRedirect,
            false,
            "37325f503d7afd315855dfd5fa19c77d"
        )
        return if (proxy != null) {
            proxy.result as String?
        } else (ServiceManager.getService(
            OneKeyLoginService::class.java
        ) as? com.bytedance.sdk.account.platform.onekey.carrier.CarrierHost)?.getSdkConfig()?.getUnicomConfig()?.operatorId
    }

    /**
     * The type stays "unicom" while getCarrierVersion returns "unicom_v2", so callers that compare
     * these two get different values.
     */
    override fun getCarrierType(): String? {
        return "unicom"
    }

    override fun getCarrierVersion(): String? {
        return "unicom_v2"
    }


}
