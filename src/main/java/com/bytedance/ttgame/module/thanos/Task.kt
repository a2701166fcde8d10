/*
 * Runs at boot to find the registered Thanos service and initialize it with the application, the
 * SDK config and a saveSubChannel flag from the "thanos" config section. After that it supplies a
 * single sub-task, and it reports a fixed name and trigger value.
 */
package com.bytedance.ttgame.module.thanos

import android.app.Application

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.impl.ThanosService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import org.json.JSONObject

import timber.log.Timber

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        // With the nullable cast, a missing service becomes null and reaches the else branch, but
        // a registered service of another class would throw here.
        val thanosService = ModuleManager.getService(IThanosService::class.java) as ThanosService?
        if (thanosService != null) {
            Timber.tag("gsdk_thanos").v(ProcessUtils.getProcessName(moduleContext!!.appContext) + " thanos init")
            // saveSubChannel is false both when the key is missing and when the whole "thanos"
            // object is absent, so the two init calls differ only in that flag.
            val thanos : JSONObject? = moduleContext!!.sdkConfig.rawConfig.optJSONObject("thanos")
            if (thanos != null) {
                thanosService.init(moduleContext!!.appContext as Application, moduleContext!!.sdkConfig, thanos.optBoolean("saveSubChannel", false))
            } else {
                thanosService.init(moduleContext!!.appContext as Application, moduleContext!!.sdkConfig, false)
            }
        } else {
            Timber.tag("gsdk_thanos").v("can not find thanos service")
        }
    }

    // 子Task。
    override fun subTasks(): List<BootTask> {
        // moduleContext is dereferenced with !!, so this throws if the context was never set.
        return listOf(ThanosSubBootTask(moduleContext!!))
    }


    override fun getName(): String {
        return "ThanosMainBootTask"
    }

    override fun triggerOn(): Int {
        return 2
    }

}
