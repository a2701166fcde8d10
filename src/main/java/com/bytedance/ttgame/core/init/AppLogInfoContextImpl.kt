/*
 * Looks up its sources on every call instead of caching them, so a service or agent registered
 * later is picked up.
 */
package com.bytedance.ttgame.core.init

import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder
import com.bytedance.ttgame.core.net.MelveRenUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService

/** What MelveRenUtil reads from the analytics side: the agent's common parameters and the ad ids the config holds. */
class AppLogInfoContextImpl : MelveRenUtil.AppLogInfoContext {
    override fun getCustomHeaders(): Bundle = Bundle()

    /**
     * Empty string, never null, when the service is missing or has no id.
     */
    override fun getAppsFlyerUID(context: Context): String =
        ModuleManager.getService(IGameSdkConfigService::class.java)?.appsFlyerUID ?: ""

    override fun getAdjustDid(): String = ModuleManager.getService(IGameSdkConfigService::class.java)?.adid ?: ""

    /**
     * Without an analytics agent the url is returned unchanged.
     */
    override fun addCommonParams(inputUrl: String, encrypt: Boolean): String =
        BaseAppLogContextHolder.getInstance().fetchTeaAgent()?.addCommonParams(inputUrl, encrypt) ?: inputUrl
}
