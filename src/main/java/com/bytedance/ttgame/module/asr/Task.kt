/*
 * At boot, fetches the registered speech recognition service and initializes it with the shared
 * module context's app context and SDK config.
 */
package com.bytedance.ttgame.module.asr

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        // The cast throws if no service is registered or it is of another class.
        val service = ModuleManager.getService(
            ISpeechRecognitionService::class.java
        ) as SpeechRecognitionService
        service.onInit(BootTask.moduleContext!!.appContext, BootTask.moduleContext!!.sdkConfig)
    }
}
