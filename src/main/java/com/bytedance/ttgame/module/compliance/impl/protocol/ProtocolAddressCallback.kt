/*
 * Converts the cloud service's account-side protocol address result into the compliance-side
 * ProtocolAddressData and hands it to the caller's callback on the activity's UI thread.
 * ProtocolService passes an instance to loadCloudInfo when cloud values have not loaded yet.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol

import android.app.Activity

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData

import gsdk.impl.compliance.protocol.ProtocolLogger2

internal class ProtocolAddressCallback(
    private val activity: Activity?,
    private val callback: ICallback<ProtocolAddressData>?
) : ICloudServiceCallback<com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData> {
    override fun onFailed(data: com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData?) {
        ProtocolLogger2.error("ProtocolService", "protocol: $data")
        activity!!.runOnUiThread(Runnable {
            callback!!.onSuccess(
                ProtocolAddressData(data!!.privacyPolicy, data.userAgreementUrl)
            )
        })
    }

    override fun onSuccess(
        data: com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData?
    ) {
        ProtocolLogger2.error("ProtocolService", "protocol: $data")
        // The activity and the callback must be non-null, and data must be non-null before the
        // Runnable reads its privacy policy and user agreement URLs.
        activity!!.runOnUiThread(Runnable {
            callback!!.onSuccess(
                ProtocolAddressData(data!!.privacyPolicy, data.userAgreementUrl)
            )
        })
    }
}
