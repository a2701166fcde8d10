/*
 * Builds monitoring events for encryption and decryption and sends each one to the logger and the
 * callback center. Each report method packs its details into a small JSON object and passes it to
 * sendEvent. sendEvent merges those details into the common parameters, along with the active
 * encrypt type and the source and field remembered from the most recent reportCall. Because that
 * source and field are shared companion state, reportCall must come before the other reports of
 * the same operation for them to be tagged correctly.
 */
package com.android.ttcjpaysdk.base.encrypt

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.log.CJPayLogger
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils
import org.json.JSONException
import org.json.JSONObject

internal class EnigmaLogger {

    companion object EnigmaReporter {

        /**
         * These are overwritten by every reportCall and read by every sendEvent. They start null,
         * so events sent before any reportCall carry a null source and field.
         */
        private var enigmaSource: String? = null
        private var enigmaField: String? = null

        fun reportCall(
            type: String,
            source: String?,
            field: String?
        ) {
            enigmaSource = source
            enigmaField = field

            val jsonObject = JSONObject()
            // A failed put is ignored, so the event is still sent with whatever fields were set.
            try {
                jsonObject.put("enigma_type", type)
            } catch (e: Exception) {
                // ignore
            }
            sendEvent("wallet_rd_enigma_call", jsonObject)
        }

        fun reportResult(
            type: String?,
            result: Int
        ) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("enigma_type", type)
                jsonObject.put("enigma_result", result)
            } catch (e: Exception) {
                // ignore
            }
            sendEvent("wallet_rd_enigma_result", jsonObject)
        }

        fun reportParamsError(
            type: String?,
            vararg errorParams: String
        ) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("enigma_type", type)
                jsonObject.put("error_params", errorParams.toList())
            } catch (e: Exception) {
                // ignore
            }
            sendEvent("wallet_rd_enigma_params_error", jsonObject)
        }

        fun reportError(
            type: String,
            errorCode: String?,
            errorMsg: String?
        ) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("enigma_type", type)
                jsonObject.put("error_code", errorCode)
                jsonObject.put("error_msg", errorMsg)
            } catch (e: Exception) {
                // ignore
            }
            sendEvent("wallet_rd_enigma_error", jsonObject)
        }

        private fun sendEvent(type: String, enigmaParams: JSONObject) {
            val logObj = CJPayParamsUtils.getCommonParams("", "")
            try {
                // Reading the type here tags every event with the encryptor that EncryptFacade
                // selected.
                logObj.put("enigma_version", EncryptFacade.getEncryptType())
                logObj.put("enigma_source", enigmaSource)
                logObj.put("enigma_field", enigmaField)

                val keys = enigmaParams.keys()
                while (keys.hasNext()) {
                    // Each key is copied under its own try, so a failure on one key does not stop
                    // the others from being merged. An enigma key overwrites a common parameter
                    // with the same name.
                    try {
                        val key = keys.next()
                        logObj.put(key, enigmaParams.get(key))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            // The same object goes to the log, then the monitor, then the general event channel.
            CJPayLogger.logInfo(type, logObj.toString(), true)

            CJPayCallBackCenter.getInstance().sendMonitorEvent(type, logObj)
            CJPayCallBackCenter.getInstance().onEvent(type, logObj)
        }
    }

}
