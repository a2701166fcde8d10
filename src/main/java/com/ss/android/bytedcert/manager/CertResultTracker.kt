/*
 * Process-wide singleton that collects the steps of one detection run and its outcome, then sends
 * them as one sdk_final_result analytics event. Callers reset it, record steps with addProcess,
 * set success, failReason and errorCode, and then call report. report leaves the state in place,
 * so a run that skips reset carries over the earlier steps.
 */
package com.ss.android.bytedcert.manager

import com.ss.android.bytedcert.utils.AnalyticsReporter
import org.json.JSONObject

object CertResultTracker {

    val processes: ArrayList<String> = ArrayList()
    var success = false
    var failReason: String = ""
    var errorCode = 0

    /**
     * A step equal to the last recorded one is skipped, so only consecutive repeats collapse: A,
     * A, B, A is stored as A, B, A.
     */
    fun addProcess(process : String){
        if(processes.isEmpty()){
            processes.add(process)
        }else if(processes.isNotEmpty()&&process!=processes.last()){
            processes.add(process)
        }
    }

    /**
     * 清空上一次的检测过程和结果
     */
    fun reset() {
        processes.clear()
        success = false
        failReason = ""
        errorCode = 0
    }

    /**
     * 上报过程和结果
     */
    fun report(){
        val extras = JSONObject()
        try {
            // Every step gets a trailing comma, so steps A and B become "A,B," and no steps give
            // an empty string.
            var processStr= ""
            processes.forEach {
                processStr+= "$it,"
            }
            extras.put("skd_process", processStr)
            extras.put("fail_reason", failReason)
            extras.put("error_code", errorCode)
            // The result is encoded as 1 for success and 2 for anything else.
            extras.put("result", if(success) 1 else 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs even if building extras threw, in which case it sends whatever fields were set
        // before the failure.
        AnalyticsReporter.onEvent("sdk_final_result", extras)
    }
}
