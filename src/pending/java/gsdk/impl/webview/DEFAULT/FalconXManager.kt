/*
 * Builds a configuration from the Gecko offline root directory, the Gecko host and ad access key,
 * the device ID and one URL pattern. It then stores the object built from that configuration in
 * falconX. falconX stays null until initialize runs, and calling initialize again replaces it.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import android.net.Uri
import com.bytedance.falconx.f
import com.bytedance.falconx.g
import com.bytedance.ttgame.gecko.GsdkGeckoConfig
import java.io.File
import java.util.regex.Pattern

class FalconXManager {
    var falconX: f? = null

    fun initialize(context: Context) {
        val resourceRootDirsInProcess: MutableList<Uri> = ArrayList()
        // The Gecko offline root directory is the only resource root registered.
        resourceRootDirsInProcess.add(Uri.fromFile(File(GsdkGeckoConfig.offlineRootDir(context))))
        // Device ID falls back to an empty string when the core service is missing.
        val deviceId = AppInfoProvider.getDeviceId()
        // URLs matching these patterns are served from the offline resources
        val adsOfflineFlags: MutableList<Pattern> = ArrayList()
        adsOfflineFlags.add(Pattern.compile(".*dailygn.com/obj/"))
        val falconXConfig =
            g.a_2(context)
                .e("CN")
                .b(GsdkGeckoConfig.host())
                .c(GsdkGeckoConfig.getGeckoAdAccessKey())
                .a(adsOfflineFlags)
                .b(resourceRootDirsInProcess)
                .d(deviceId).a()
        falconX = f(falconXConfig)
    }
}
