/*
 * Relays a tapped push to the game with no visible screen. It builds a PushInfo from the intent's
 * URL and extra string and passes it to every registered push callback. A temporary handler stands
 * in when none are registered. For notification opens it forwards the message body and sends a
 * launch_log event, then finishes.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.os.Bundle
import com.bytedance.push.PushBody
import com.bytedance.push.b
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.PushManager
import gsdk.impl.push.DEFAULT.PushOpenHandler
import org.json.JSONObject

/**
 * Handle push open jump
 */
class IntransitActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val openUrl = intent.getStringExtra("push_url") ?: ""
        val extraStr = intent.getStringExtra("message_extra")
        val messageData: PushBody? = intent.getParcelableExtra("message_data")
        val pushInfo = PushInfo(openUrl, extraStr)
        PushService.trackUtil.i("IntransitActivity", "pushinfo: $pushInfo")
        PushService.gLog.i("gsdk_push_service", "event: IntransitActivity, pushInfo: $pushInfo")
        val listener = PushManager.getInstance().getPushCallbacks()
        // When no callback is registered, a PushOpenHandler is added so the open still gets
        // handled. It is removed from the holder's list once the push has been passed on.
        var openHandler: PushOpenHandler? = null
        if (listener.isNullOrEmpty()) {
            openHandler = PushOpenHandler(this)
            PushManager.getInstance().getPushCallbacks().add(openHandler)
        }
        // Iterates the live callback list, so the temporary handler added above also receives the
        // push.
        for (cb in PushManager.getInstance().getPushCallbacks()) {
            cb.onReceivedPush(pushInfo)
        }
        openHandler?.let { PushManager.getInstance().getPushCallbacks().remove(it) }

        // open click notification
        if (intent.getBooleanExtra("from_notification", true)) {
            if (messageData != null) {
                val groupId: Long = intent.getLongExtra("msg_id", -1L)
                val postBack: String? = intent.getStringExtra("msg_post_back")
                b.a().a(this, messageData, true, messageData.A)
            }
            // The log event is sent only when the core service is found; without it, the click
            // goes unreported.
            val data = JSONObject()
            try {
                data.put("launch_method", "click_push_*")
            } catch (e: Exception) {}
            ModuleManager.getService(ICoreInternalService::class.java)?.sendLog(
                "launch_log", data)
        }

        // Finishes in every case, including when no message body was present.
        finish()
    }
}
