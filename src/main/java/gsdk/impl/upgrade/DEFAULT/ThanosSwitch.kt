package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService

/**
 * Whether upgrades may go through the hot-update module: it is on when that module's service is
 * registered.
 */
internal object ThanosSwitch {
    fun isEnabled(): Boolean = ModuleManager.getService(IThanosService::class.java) != null
}
