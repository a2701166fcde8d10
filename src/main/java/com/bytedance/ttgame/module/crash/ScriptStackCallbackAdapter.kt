/*
 * Adapts ICrashService.IScriptCallback to Npth's IScriptCallback: a() reads reason, name and stack
 * from the wrapped callback and returns them as a JSON object string.
 */
package com.bytedance.ttgame.module.crash

import android.text.TextUtils
import com.bytedance.crash.IScriptCallback
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.google.gson.Gson

class ScriptStackCallbackAdapter(private val cb: ICrashService.IScriptCallback) : IScriptCallback {
    override fun a(): String {
        val crashReason = cb.getCrashReason()
        val crashName = cb.getCrashName()
        val crashStack = cb.getCrashStack()
        // Null or empty values become "", so all three keys are always present. For example,
        // reason null, name "E" and stack "s" give
        // {"crash_reason":"","crash_name":"E","crash_data":"s"}.
        val result = mapOf(
                "crash_reason" to if (TextUtils.isEmpty(crashReason)) {
                    ""
                } else {
                    crashReason
                },
                "crash_name" to if (TextUtils.isEmpty(crashName)) {
                    ""
                } else {
                    crashName
                },
                "crash_data" to if (TextUtils.isEmpty(crashStack)) {
                    ""
                } else {
                    crashStack
                }
        )
        return Gson().toJson(result)
    }
}
