/*
 * Starts the network stack in a fixed order: TTService first, then MelveRen with the SDK's API
 * callback and monitor hook, then a forced Cronet kernel init.
 */
package gsdk.impl.core.DEFAULT

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.core.monitor.MelveRenMonitorHook
import com.bytedance.ttgame.core.net.TTService
import com.bytedance.melveren.MelveRenInit

object MelveRenInitializer {
    fun init(context: Context) {
        // The cast throws ClassCastException unless the caller passes the Application itself
        // rather than an Activity or another context.
        val application = (context as Application)
        TTService.init(application)
        MelveRenInit.tryInitMelveRen(
            application.applicationContext,
            application,
            DefaultApiCallback(),
            MelveRenMonitorHook(context),
            null,
            true,
        )
        // Runs only after tryInitMelveRen has returned.
        MelveRenInit.forceInitCronetKernel()
    }
}
