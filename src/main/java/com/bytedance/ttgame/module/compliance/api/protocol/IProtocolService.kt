/*
 * Declares the module API for user protocols and the privacy panel. Panel methods take an Activity
 * and report back through a nullable callback. Address lookup and the license update guide report
 * back through ICallback. The old openProtocolPanel overload, which has no callback, is deprecated
 * in favour of the overload that takes one.
 */
package com.bytedance.ttgame.module.compliance.api.protocol

import android.app.Activity

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData

interface IProtocolService : IModuleApi {
    /**
     * 检查协议版本信息
     */
    fun checkProtocolVersion():Boolean
    @Deprecated("Use openProtocolPanel(activity, panelCallback)")
    fun openProtocolPanel(activity: Activity?)
    fun openProtocolPanel(activity: Activity?,panelCallback: IProtocolPanelCallback?)
    /**
     * Marked InternalApi and kept apart from the public panel calls.
     */
    @InternalApi
    fun setOpenPrivacyPanel(openPrivacyPanel: Boolean)
    fun protocolAddress(activity: Activity?,callback: ICallback<ProtocolAddressData>?)
    fun showLicenseUpdateGuide(activity: Activity?, iCallback: ICallback<Boolean>)
    fun openPrivacyPanel(activity: Activity?, panelCallback: IProtocolPanelCallback?)

    fun setUserHasAgreedProtocolsUpdate()
}
