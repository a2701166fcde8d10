/*
 * Listens for system requests to close dialogs and forwards them to a stored listener. The
 * listener must be set before register, because each register call captures the current listener
 * into a new receiver. unregister removes the last registered receiver and does nothing if
 * register was never called.
 */
package gsdk.impl.qrcode.DEFAULT

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

// Calls the listener when the system asks to close its dialogs.
class SystemDialogWatcher(private val context: Context) {

    private var receiver: SystemDialogReceiver? = null
    private var systemBtnListener: (() -> Unit)? = null

    fun setSystemBtnListener(systemBtnListener: () -> Unit) {
        this.systemBtnListener = systemBtnListener
    }

    fun register() {
        receiver = SystemDialogReceiver(systemBtnListener)
        context.registerReceiver(
            receiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
    }

    fun unregister() {
        val current = receiver ?: return
        context.unregisterReceiver(current)
    }

    class SystemDialogReceiver(private val listener: (() -> Unit)?) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                // Broadcasts without a "reason" extra are ignored, and only those that carry one
                // call the listener.
                val reason = intent.getStringExtra("reason")
                if (reason != null) {
                    listener?.invoke()
                }
            }
        }

    }
}
