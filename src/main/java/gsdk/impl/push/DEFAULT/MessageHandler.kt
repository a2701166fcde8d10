package gsdk.impl.push.DEFAULT

import android.content.Context
import com.bytedance.push.PushBody
import com.bytedance.push.configuration.DefaultMessageHandler
import com.bytedance.ttgame.module.push.PushService

/**
 * A message that is not pass-through: the game leaves it to the push SDK (its NotificationFactory
 * builds none), which shows it with the message's title and text.
 */
class MessageHandler : DefaultMessageHandler() {
    override fun handleMessage(context: Context?, message: PushBody?, source: Int) {
        PushService.gLog.d("gsdk_push_service", "handleMessage, from:$source model:$message")
        super.handleMessage(context, message, source)
    }
}
