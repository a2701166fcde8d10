package com.bytedance.ttgame.core.init

import android.util.Log
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.ss.android.common.applog.AppLog

/** The analytics SDK's own log lines, written to the SDK's file log. */
class AppLogLogger(private val glog: IGLogService) : AppLog.ILogger {
    override fun log(level: Int, tag: String, message: String) {
        when {
            level >= Log.ERROR -> glog.e(tag, message)
            level == Log.WARN -> glog.w(tag, message)
            level == Log.INFO -> glog.i(tag, message)
            else -> glog.d(tag, message)
        }
    }
}
