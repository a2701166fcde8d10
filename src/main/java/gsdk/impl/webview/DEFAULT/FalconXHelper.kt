/*
 * Assembles a config from the context, the Gecko offline root directory as a file Uri, the device
 * id, an image URL regex and the Gecko host and access key, then keeps the object built from it.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import android.net.Uri
import com.bytedance.falconx.f
import com.bytedance.falconx.g
import com.bytedance.ttgame.gecko.GsdkGeckoConfig
import java.io.File
import java.util.regex.Pattern

class FalconXHelper {
    /**
     * Stays null until initialize runs.
     */
    var falconX: f? = null

    fun initialize(
        context: Context
    ) {
        val geckoDir = arrayListOf(
            Uri.fromFile(File(GsdkGeckoConfig.offlineRootDir(context)))
        )
        val did = AppInfoProvider.getDeviceId()
        val imgRegexList = arrayListOf(
            Pattern.compile(".*static.example/obj/")
        )
        val config = g.a(context)
            .e("CN")
            .b(GsdkGeckoConfig.host())
            .c(GsdkGeckoConfig.getGeckoAdAccessKey())
            .a(imgRegexList)
            .b(geckoDir)
            .d(did)
            .a()
        falconX = f(config)
    }
}
