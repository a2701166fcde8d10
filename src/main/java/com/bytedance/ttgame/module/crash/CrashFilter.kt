/*
 * Returns true for every Java and native crash, whatever the arguments are, including null ones.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.ICrashFilter

class CrashFilter : ICrashFilter {
    override fun onJavaCrashFilter(throwable: Throwable?, thread: Thread?): Boolean {
        return true
    }

    override fun onNativeCrashFilter(nativeStack: String?, threadName: String?): Boolean {
        return true
    }
}
