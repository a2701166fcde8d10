/*
 * Creates a live player of a requested type by delegating to the IGameLiveWatchService that
 * ModuleManager provides, unless PatchProxy returns a patched result first.
 */
package gsdk.impl.rncore.DEFAULT

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLiveWatchService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class GameLivePlayerFactory {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createPlayer(
            context: Context,
            activity: Activity?,
            playerType: Int
        ): IGameLivePlayer {
            val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, activity, playerType), this, changeQuickRedirect, false, "27afb18d9cea5bb129d1fb5878927869")
            if (proxyResult != null) {
                return proxyResult.result as IGameLivePlayer
            }
            // A missing service is treated as an error: instead of returning null, the call throws
            // a RuntimeException, so callers need the live module registered.
            val iGameLiveWatchService = ModuleManager.getService(IGameLiveWatchService::class.java)
            if (iGameLiveWatchService == null) {
                throw RuntimeException("Component gamelivesdk is not exist")
            }
            return iGameLiveWatchService.createRNTPlayerByType(context, activity, playerType)
        }
    }
}
