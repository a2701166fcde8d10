/*
 * Sets up WebView settings for AgentWeb. The base class's setup runs first; this class then picks
 * the layer type and layout algorithm by API level and turns on wide viewport and overview mode.
 * It also appends a BDGameSDK tag with the SDK version to the user agent. bindAgentWebSupport does
 * nothing beyond its PatchProxy check.
 */
package com.bytedance.ttgame.main.internal

import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WebSettingsConfigurator : AbsAgentWebSettings() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun bindAgentWebSupport(agentWeb: AgentWeb) {
        if (PatchProxy.proxy(arrayOf<Any?>(agentWeb), this, changeQuickRedirect, false,
                "81b0a73b7650966087ef602a86cbfb87") != null) {
            return
        }
        //do nothing
    }

    override fun toSetting(webView: WebView): IAgentWebSettings<*> {
        val result = PatchProxy.proxy(arrayOf<Any?>(webView), this, changeQuickRedirect, false,
            "963bcb0e39affd52f38b5def885c4dea")
        if (result != null) {
            return result.result as IAgentWebSettings<*>
        }
        // The base setup runs first so that webSettings belongs to this view and the values below
        // override the base defaults.
        super.toSetting(webView)
        val settings = webSettings;
        // Only API level 19 exactly gets a software layer; newer levels keep their layer type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // TEXT_AUTOSIZING applies from API 19 up, and older levels fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        //添加UserAgent
        val stringBuffer = StringBuilder(settings.userAgentString)
        // The tag is appended after a space to the existing agent, so an agent X becomes X
        // BDGameSDK/ followed by the version. The CN flavor uses getSdkVersion and other flavors
        // use getGlobalSdkVersion; a missing IGameSdkConfigService throws at the !!.
        stringBuffer.append(" BDGameSDK/")
        if (isCnFlavor()) {
            stringBuffer.append((ModuleManager.getService(IGameSdkConfigService::class.java)!!).getSdkVersion())
        } else {
            stringBuffer.append((ModuleManager.getService(IGameSdkConfigService::class.java)!!).getGlobalSdkVersion())
        }
        settings.userAgentString = stringBuffer.toString()
        // Returns this configurator rather than the WebSettings, as the IAgentWebSettings return
        // type requires.
        return this
    }

}
