/*
 * Shows a full-screen prompt with two buttons. Confirm opens the system notification settings
 * through NotificationHelper and closes; cancel only closes. Both play the fade animation on exit.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import gsdk.impl.push.DEFAULT.NotificationHelper

internal class NotificationAlertDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_permission_alert_dialog)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Each `!!` throws if the layout lacks that button id.
        findViewById<TextView>(R.id.btn_confirm)!!.setOnClickListener {
            NotificationHelper.openNotificationSettings()
            finish()
            // Called right after finish so the fade pair replaces the default closing transition.
            overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out)
        }
        findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out)
        }
    }
}
