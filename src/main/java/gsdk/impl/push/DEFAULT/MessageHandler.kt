package gsdk.impl.push.DEFAULT

import android.content.Context
import com.bytedance.push.PushBody
import com.bytedance.push.interfaze.IMessageHandler
import com.bytedance.ttgame.module.push.PushService

/** Shows a push message that the pass-through hook did not take, as the game's notification. */
class MessageHandler : IMessageHandler {
    override fun handleMessage(context: Context?, message: PushBody?, source: Int) {
        PushService.gLog.d("gsdk_push_service", "handleMessage, from:$source model:$message")
        NotificationHelper.configAndShowNotification(context, message?.p?.toString(), source, message?.m)
    }
}
