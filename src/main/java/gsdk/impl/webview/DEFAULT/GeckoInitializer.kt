/*
 * Sets up Gecko once an app context and a server region are available. It enables Gecko logging,
 * builds init parameters from AppInfoProvider, and records the core SDK's server region in
 * GsdkGeckoConfig. It then initializes the manager and syncs channels through a GeckoListener.
 * Last, it installs a fresh FalconXHelper in WebViewService and initializes it.
 */
package gsdk.impl.webview.DEFAULT

import com.bytedance.ttgame.gecko.GsdkGeckoConfig
import com.bytedance.ttgame.gecko.GsdkGeckoManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.webview.WebViewService
import java.util.ArrayList

object GeckoInitializer {
    fun initGecko() {
        WebViewService.getLogService()?.d("gsdk_webview_service", "initGecko")

        // If there is no context, the method returns before anything is set up, so Gecko and the
        // helper both stay uninitialized.
        val context = AppInfoProvider.getAppContext()
            ?: return

        GsdkGeckoManager.getInstance(context).enableGeckoLog()

        // A missing region also returns early, after logging has already been enabled.
        val regionCode = AppInfoProvider.getServerRegion() ?: return
        val builder = GsdkGeckoManager.InitBuilder().apply {
            did(AppInfoProvider.getDeviceId())
            gsdkVersion(AppInfoProvider.getSdkVersion4())
            region(regionCode)
            isSandbox(AppInfoProvider.isSandboxEnv())
            appId(AppInfoProvider.getAppId().toLong())
            serverRegion(regionCode)
        }

        val coreService = ModuleManager.getService(ICoreInternalService::class.java)
        val sdkConfig = coreService?.sdkConfig
        // Falls back to -1 when the core service or its config is absent.
        GsdkGeckoConfig.serverRegion = if (coreService != null && sdkConfig != null) {
            sdkConfig.serverRegion
        } else {
            -1
        }

        GsdkGeckoManager.getInstance(context).init(builder)

        val additionalCdn = ArrayList<String>()
        if (AppInfoProvider.isMarketingAssetsEnabled(context) && AppInfoProvider.isSandboxEnv()) {
            additionalCdn.add("g-marketing-assets-sg")
        }

        GsdkGeckoManager.getInstance(context).syncGeckoChannels(
            additionalCdn,
            null,
            GeckoListener(),
            null
        )

        WebViewService.setFalconXHelper(FalconXHelper())
        WebViewService.getFalconXHelper()?.initialize(context)
    }
}
