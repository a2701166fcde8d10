package com.bytedance.ttgame.core.init

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.ss.android.deviceregister.DeviceRegisterManager

/** When device registration yields the ids, finishes the did-ready part of init and starts the boot tasks waiting for them. */
class DeviceConfigUpdateListener(private val callback: ICallback<SdkEngineCallback>) : DeviceRegisterManager.a_2 {
    override fun a(did: String, iid: String) {
        CoreModuleIniter.initAfterDidReady(did, callback)
        CoreModuleIniter.tryStartBootTaskAfterDeviceIdGot()
    }
}
