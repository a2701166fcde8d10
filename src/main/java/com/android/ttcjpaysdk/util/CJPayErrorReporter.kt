package com.android.ttcjpaysdk.util

import com.android.ttcjpaysdk.base.CJPayMonitor
import com.android.ttcjpaysdk.base.ktextension.safePut
import org.json.JSONObject

/**
 * Reports a cashier page's error (the server's code and message, or the page's own) to the monitor.
 */
object CJPayErrorReporter {
    @JvmStatic
    fun report(code: String?, msg: String?) {
        CJPayMonitor.reportLog("cj_pay_error", JSONObject().apply {
            safePut("error_code", code)
            safePut("error_msg", msg)
        })
    }
}
