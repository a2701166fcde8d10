/*
 * Sends bridge monitoring data to the APM agent looked up through ServiceManager2, and holds the
 * key strings and event names that callers use to build those reports. reportEvent,
 * reportSuccessEvent and reportLog pass their JSON straight through, and differ only in the event
 * name or the agent method they use. When no IApmAgent is registered, each of these calls does
 * nothing. reportError also sends an APM event; then, if BridgeEnv has a monitor listener, it
 * copies the known fields of extraLog into a BridgeMonitorInfo and hands that to the listener.
 * buildFetchExtra builds an extra log only for bridges whose last dotted segment is fetch.
 */
package com.bytedance.sdk.bridge.monitor

import com.bytedance.news.common.service.manager.ServiceManager2
import com.bytedance.sdk.bridge.BridgeEnv
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeMonitorInfo
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONException
import org.json.JSONObject

object BridgeMonitor {
    
    private const val MONITOR_EVENT_NAME = "component_bridge_sdk_monitor"
    /**
     * Resolves to "component_bridge_sdk_monitor_success", so successes are logged under their own
     * event name, apart from the shared event used by reportEvent and reportError.
     */
    private const val MONITOR_SUCCESS_EVENT_NAME = "${MONITOR_EVENT_NAME}_success"
    
    const val REQUEST_CONFIG_BRIDGE = "requestConfig"
    const val REQUEST_AUTH_BRIDGE = "requestAuth"
    const val GET_INFO_BY_INDEX_BRIDGE = "getInfoByIndex"
    const val JS_CALL_BRIDGE = "jsCall"
    const val JS_CALL_SYNC_BRIDGE = "jsCallSync"
    const val FLUTTER_CALL_BRIDGE = "flutterCall"
    const val FLUTTER_CALL_SYNC_BRIDGE = "flutterCallSync"
    const val RN_CALL_BRIDGE = "rnCall"
    const val RN_CALL_SYNC_BRIDGE = "rnCallSync"
    const val OLD_JS_CALL_BRIDGE = "oldJsCall"
    const val NEW_AUTH_BRIDGE = "newAuth"
    const val LOAD_URL_BRIDGE = "loadUrl"
    const val EXCEPTION_BRIDGE = "exception"

    const val FLUTTER_CALL_NOT_FOUND_TIME_COST = "flutter_call_not_found_time_cost"
    const val FLUTTER_CALL_NO_PARAMS_TIME_COST = "flutter_call_no_params_time_cost"
    const val FLUTTER_CALL_NO_PRIVILEGE_TIME_COST = "flutter_call_no_privilege_time_cost"
    const val FLUTTER_CALL_NULL_TIME_COST = "flutter_call_null_time_cost"
    const val FLUTTER_CALL_SYNC_NOT_FOUND_TIME_COST = "flutter_callSync_not_found_time_cost"
    const val FLUTTER_CALL_SYNC_NO_PARAMS_TIME_COST = "flutter_callSync_no_params_time_cost"
    const val FLUTTER_CALL_SYNC_NOT_SUPPORT_SYNC_TIME_COST = "flutter_callSync_not_support_sync_time_cost"
    const val FLUTTER_CALL_SYNC_NO_PRIVILEGE_TIME_COST = "flutter_callSync_no_privilege_time_cost"
    const val FLUTTER_CALL_SYNC_NULL_TIME_COST = "flutter_callSync_null_time_cost"

    // Log key constants
    const val EVENT_TYPE = "event_type"
    /**
     * These values match the literal keys that reportError reads from extraLog, but reportError
     * uses the literals rather than these constants. Changing a value here alone breaks that
     * match.
     */
    const val BRIDGE_NAME = "bridge_name"
    const val ERROR_CODE = "error_code"
    const val IS_SYNC = "is_sync"
    const val IS_SUCCESSFUL = "is_successful"
    const val EXTRA_PARAMS = "extra_params"
    const val ERROR_MSG = "error_msg"
    const val ERROR_URL = "error_url"
    const val ERROR_ACTIVITY = "error_activity"

    const val CALL_STATUS_0 = 0
    const val CALL_STATUS_1 = 1
    const val CALL_STATUS_2 = 2
    const val CALL_STATUS_3 = 3
    const val CALL_STATUS_4 = 4
    const val CALL_STATUS_5 = 5
    const val CALL_STATUS_6 = 6
    const val CALL_STATUS_7 = 7

    /**
     * Keys of the JSON built by buildFetchExtra; BRIDGE_NAME here has the same value as the outer
     * BRIDGE_NAME.
     */
    object FetchLogKeys {
        const val BRIDGE_NAME = "bridge_name"
        const val FETCH_METHOD = "fetch_method"
        const val FETCH_URL = "fetch_url"
    }
    
    const val CONFIG_FAILURE_TIME_COST = "config_failure_time_cost"
    const val CONFIG_ERROR_TIME_COST = "config_error_time_cost"
    const val AUTH_ERROR_TIME_COST = "auth_error_time_cost"
    const val CONFIG_SUCCESS_TIME_COST = "config_success_time_cost"
    const val RN_CALL_NOT_FOUND_TIME_COST = "rn_call_not_found_time_cost"
    const val RN_CALL_NO_PARAMS_TIME_COST = "rn_call_no_params_time_cost"
    const val RN_CALL_NO_PRIVILEGE_TIME_COST = "rn_call_no_privilege_time_cost"
    const val RN_CALL_NULL_TIME_COST = "rn_call_null_time_cost"
    const val JS_CALL_NOT_FOUND_TIME_COST = "js_call_not_found_time_cost"
    const val JS_CALL_NO_PARAMS_TIME_COST = "js_call_no_params_time_cost"
    const val JS_CALL_NO_PRIVILEGE_TIME_COST = "js_call_no_privilege_time_cost"
    const val JS_CALL_NULL_TIME_COST = "js_call_null_time_cost"
    const val JS_CALL_SUCCESS_TIME_COST = "_js_call_success_time_cost"
    const val RN_CALL_SYNC_NOT_FOUND_TIME_COST = "rn_callSync_not_found_time_cost"
    const val RN_CALL_SYNC_NO_PARAMS_TIME_COST = "rn_callSync_no_params_time_cost"
    const val RN_CALL_SYNC_NOT_SUPPORT_SYNC_TIME_COST = "rn_callSync_not_support_sync_time_cost"
    const val RN_CALL_SYNC_NO_PRIVILEGE_TIME_COST = "rn_callSync_no_privilege_time_cost"
    const val RN_CALL_SYNC_NULL_TIME_COST = "rn_callSync_null_time_cost"
    const val JS_CALL_SYNC_NOT_FOUND_TIME_COST = "js_callSync_not_found_time_cost"
    const val JS_CALL_SYNC_NO_PARAMS_TIME_COST = "js_callSync_no_params_time_cost"
    const val JS_CALL_SYNC_NOT_SUPPORT_SYNC_TIME_COST = "js_callSync_not_support_sync_time_cost"
    const val JS_CALL_SYNC_NO_PRIVILEGE_TIME_COST = "js_callSync_no_privilege_time_cost"
    const val JS_CALL_SYNC_NULL_TIME_COST = "js_callSync_null_time_cost"
    const val JS_CALL_SYNC_SUCCESS_TIME_COST = "_js_callSync_success_time_cost"

    const val TIME_COST_SUFFIX = "_time_cost"
    
    fun reportEvent(
        category: JSONObject,
        metric: JSONObject,
        extraLog: JSONObject
    ) {
        // Because of the ?. call, an unregistered IApmAgent drops the event silently and nothing
        // is thrown.
        ServiceManager2.getService(IApmAgent::class.java)?.monitorEvent(
            MONITOR_EVENT_NAME,
            category,
            metric,
            extraLog
        )
    }
    
    fun reportLog(
        logType: String,
        logExtr: JSONObject
    ) {
        // Unlike the event methods, this goes to monitorLog under the caller's own log type rather
        // than the shared event name.
        ServiceManager2.getService(IApmAgent::class.java)?.monitorLog(logType, logExtr)
    }
    
    @JvmOverloads
    fun reportError(
        status: Int,
        statusMsg: String,
        metric: JSONObject?,
        extraLog: JSONObject,
        bridgeContext: BridgeContext? = null
    ) {
        // The category holds a single entry whose key is statusMsg and whose value is status; for
        // example, status 3 with statusMsg "a" gives {"a":3}.
        val statusLog = JSONObject().apply { 
            put(statusMsg, status) 
        }

        // The APM event is sent before the listener check, so it goes out even when no monitor
        // listener is set.
        ServiceManager2.getService(IApmAgent::class.java)?.monitorEvent(
            MONITOR_EVENT_NAME,
            statusLog,
            metric,
            extraLog
        )

        // With no listener there is nothing to receive the BridgeMonitorInfo, so it is not built.
        if (BridgeEnv.getInstance().getMonitorListener() == null) {
            return
        }
        
        // Anything thrown while filling the model, or inside the listener's report, is caught and
        // only printed, so this part of reportError never throws.
        try {
            val errorModel = BridgeMonitorInfo().apply {
                // Each field is set only when its key is present, so any field missing from
                // extraLog keeps the default from BridgeMonitorInfo. optInt gives 0 for a present
                // value that cannot be read as a number.
                if (extraLog.has("error_msg")) {
                    errorMsg = extraLog.optString("error_msg")
                }
                if (extraLog.has("error_url")) {
                    errorUrl = extraLog.optString("error_url")
                }
                if (extraLog.has("event_type")) {
                    eventType = extraLog.optString("event_type")
                }
                if (extraLog.has("bridge_name")) {
                    bridgeName = extraLog.optString("bridge_name")
                }
                if (extraLog.has("error_activity")) {
                    errorActivity = extraLog.optString("error_activity")
                }
                if (extraLog.has("error_code")) {
                    errorCode = extraLog.optInt("error_code")
                }
                if (extraLog.has("is_sync")) {
                    isSync = extraLog.optInt("is_sync")
                }
                if (extraLog.has("extra_params")) {
                    extraParams = extraLog.optJSONObject("extra_params")
                }
                // The context comes from the caller, not from extraLog, and is null when the
                // default argument is used.
                this.bridgeContext = bridgeContext
            }
            // The listener is read again here; if it has become null since the check above, the ?.
            // skips the report.
            BridgeEnv.getInstance().getMonitorListener()?.report(errorModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Works like reportEvent but uses the success event name, and metric may be null.
     */
    fun reportSuccessEvent(
        category: JSONObject,
        metric: JSONObject?,
        extraLog: JSONObject
    ) {
        ServiceManager2.getService(IApmAgent::class.java)?.monitorEvent(
            MONITOR_SUCCESS_EVENT_NAME,
            category,
            metric,
            extraLog
        )
    }

    @Throws(JSONException::class)
    fun buildFetchExtra(bridgeName: String, params: JSONObject?): JSONObject? {
        // substringAfterLast returns the whole string when there is no dot, so both "fetch" and
        // "x.fetch" match, while "x.fetchData" falls to null.
        return when (bridgeName.substringAfterLast(".")) {
            "fetch" -> JSONObject().apply {
                put(FetchLogKeys.BRIDGE_NAME, bridgeName)
                // optString returns an empty string for a missing key, and the elvis covers a null
                // params, so both fields always hold strings.
                put(FetchLogKeys.FETCH_METHOD, params?.optString("method") ?: "")
                put(FetchLogKeys.FETCH_URL, params?.optString("url") ?: "")
            }
            else -> null
        }
    }
    
}
