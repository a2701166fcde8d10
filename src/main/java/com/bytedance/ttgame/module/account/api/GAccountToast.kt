package com.bytedance.ttgame.module.account.api

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/** The account screens' short message toast; an empty message shows nothing. */
object GAccountToast {

    @JvmStatic
    fun newBuilder(context: Context?, message: String?) {
        if (context == null || TextUtils.isEmpty(message)) return
        Toast.makeText(context.applicationContext ?: context, message, Toast.LENGTH_SHORT).show()
    }
}
