/*
 * Starts a sub-module boot task chosen by name. The name picks a task class from a fixed table,
 * and the class is built reflectively with a context wrapping the application context and SDK
 * config, then initialized.
 */
package gsdk.impl.main.DEFAULT

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.module.abtest.Task as AbTestTask
import com.bytedance.ttgame.module.gameinfo.Task as GameInfoTask
import com.bytedance.ttgame.module.godzilla.Task as GodzillaTask

object SubModuleLauncher {
    private val taskClasses: Map<String, Class<out BootTask>> = mapOf(
        "abtest" to AbTestTask::class.java,
        "gameinfo" to GameInfoTask::class.java,
        "godzilla" to GodzillaTask::class.java,
    )

    fun initSubModule(name: String, context: Context, config: SdkConfig) {
        // Only "abtest", "gameinfo" and "godzilla" resolve; any other name yields null, and !!
        // throws.
        val taskClass = taskClasses[name]!!
        val constructor = taskClass.getConstructor(SubModuleContext::class.java)
        val subModuleContext = SubModuleContext(context.applicationContext, config)
        val task = constructor.newInstance(subModuleContext)
        task.doInit()
    }
}
