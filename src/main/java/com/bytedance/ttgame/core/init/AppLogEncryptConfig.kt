package com.bytedance.ttgame.core.init

import android.content.Context
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.ss.android.common.applog.TeaConfigBuilder

/** Analytics payloads are encrypted except in debuggable builds, where they stay readable for checking. */
class AppLogEncryptConfig(private val context: Context) : TeaConfigBuilder.EncryptConfig {
    override fun isEncrypt(): Boolean = !ProcessUtils.isDebuggable(context)
}
