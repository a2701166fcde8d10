/*
 * Once planted in Timber, maps each Timber priority onto the matching GLogService level.
 */
package com.bytedance.ttgame.core.init

import android.util.Log
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import timber.log.Timber

/** Sends Timber's lines to the SDK's file log (GLogService). */
class TimberTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // While no log service is registered the line is dropped silently.
        val glog = ModuleManager.getService(IGLogService::class.java) ?: return
        val name = tag ?: "gsdk"
        // VERBOSE, DEBUG and INFO drop any throwable; ERROR, ASSERT and unknown priorities all
        // fall to the error level, which keeps it.
        when (priority) {
            Log.VERBOSE -> glog.v(name, message)
            Log.DEBUG -> glog.d(name, message)
            Log.INFO -> glog.i(name, message)
            Log.WARN -> if (t != null) glog.w(name, message, t) else glog.w(name, message)
            else -> if (t != null) glog.e(name, message, t) else glog.e(name, message)
        }
    }
}
