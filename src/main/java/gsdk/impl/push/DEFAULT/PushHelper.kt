package gsdk.impl.push.DEFAULT

import android.content.Context

/**
 * Starts the push connection of this process and hands the push SDK its ids and settings
 * (tryConfigPush). isEnabled is the user's push switch.
 */
object PushHelper {
    @JvmStatic
    fun isEnabled(): Boolean {
        return com.bytedance.push.b.a().switchListener.isPushEnabled
    }

    @JvmStatic
    fun start(context: Context) {
        com.bytedance.push.b.a().pushStarter.start(context)
        NotificationHelper.tryConfigPush(context)
    }
}
