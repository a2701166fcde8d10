/*
 * Extends the web activity: once the base onCreate finishes, it initialises the DouYinAnchorSdk
 * singleton with the channel config's "aweme_platform_key". It also keeps its own view cache, so
 * lookups and clears no longer touch the base viewCache.
 */
package gsdk.impl.webview.DEFAULT

import android.os.Bundle
import android.view.View
import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService

open class DouYinAnchorActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
        val configMap = coreInternalService?.channelConfig
        val appkey = configMap?.get("aweme_platform_key")

        DouYinAnchorSdk.getInstance().init(appkey.toString(), applicationContext);
    }

    /**
     * The base viewCache stays empty here, because both cache methods are overridden to use this
     * map.
     */
    open var viewCache2: MutableMap<Int, View> = mutableMapOf()
    override fun findCachedView(viewId: Int): View? {
        var view = viewCache2.get(viewId)
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache2.put(viewId, view)
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache2.clear()
    }
}
