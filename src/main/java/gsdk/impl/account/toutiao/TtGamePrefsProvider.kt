/*
 * Opens the private tt_game SharedPreferences from IMainInternalService's app context.
 * MultiVisitorManager hands it to lazy, so it runs on first access.
 */
package gsdk.impl.account.toutiao

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

internal object TtGamePrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }
}
