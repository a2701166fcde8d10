/*
 * Reports login success and failure rates, and login cost start and end events, to the GPM service
 * under the scene "m_login". Each public method builds a fresh parameter map holding the login
 * way. It lets addCommonParams add the UI flag and region, then looks up the GPM service and
 * reports through it. Every method catches its own exceptions and logs a warning, so reporting
 * problems never reach the caller.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.gpm.api.IGPMService

object LoginReportManager {
    private const val LOG_TAG = "TTGPMLoginSceneReportManager"

    private const val SCENE_LOGIN = "m_login"

    @JvmStatic
    fun reportLoginSuccess(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any?>()
            // A null login way is sent as an empty string rather than being left out.
            params[ReportParamKeys.LOGIN_WAY] = loginWay?: ""
            addCommonParams(params)
            val gpmService = ModuleManager.getService(IGPMService::class.java)
            // When no GPM service is registered, the ?. call skips the report without writing any
            // log.
            gpmService?.monitorRateSuccess(StatEventNames.STAT_EVENT, SCENE_LOGIN, params)
        }  catch (e: Exception) {
            LoginLogger.w(LOG_TAG, "reportLoginSuccess -> error info: $e")
        }
    }

    @JvmStatic
    fun reportLoginFail(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any?>()
            params[ReportParamKeys.LOGIN_WAY] = loginWay?: ""
            addCommonParams(params)
            val gpmService = ModuleManager.getService(IGPMService::class.java)
            gpmService?.monitorRateFailed(StatEventNames.STAT_EVENT, SCENE_LOGIN, params)
        }  catch (e: Exception) {
            LoginLogger.w(LOG_TAG, "reportLoginFail -> error info: $e")
        }
    }

    /**
     * Uses the same event, scene and empty third argument as loginCostEnd; apart from the params,
     * these values are all the two calls have in common.
     */
    @JvmStatic
    fun loginCostStart(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any?>()
            params[ReportParamKeys.LOGIN_WAY] = loginWay?: ""
            addCommonParams(params)
            val gpmService = ModuleManager.getService(IGPMService::class.java)
            gpmService?.monitorCostStart(StatEventNames.COST_EVENT, SCENE_LOGIN, "", params)
        }  catch (e: Exception) {
            LoginLogger.w(LOG_TAG, "loginCostStart -> error info: $e")
        }
    }

    @JvmStatic
    fun loginCostEnd(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any?>()
            params[ReportParamKeys.LOGIN_WAY] = loginWay?: ""
            addCommonParams(params)
            val gpmService = ModuleManager.getService(IGPMService::class.java)
            gpmService?.monitorCostEnd(StatEventNames.COST_EVENT, SCENE_LOGIN, "", params)
        }  catch (e: Exception) {
            LoginLogger.w(LOG_TAG, "loginCostEnd -> error info: $e")
        }
    }

    /**
     * Requires IGameSdkConfigService to be registered, because the !! throws otherwise. The
     * calling method's catch then turns that into a warning, and the event is not sent.
     */
    private fun addCommonParams(params: MutableMap<String, Any?>?) {
        params?: return

        val configService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
        params[ReportParamKeys.UI_FLAG] = configService.uiFlag

        // Region is 1 for the CN flavor and 0 for any other build.
        params[ReportParamKeys.REGION] = if (isCnFlavor()) 1 else 0
    }

    interface StatEventNames {
        companion object {
            const val STAT_EVENT = "sn_login_statistics"
            const val COST_EVENT = "sn_login_cost"
        }
    }

    interface ReportParamKeys {
        companion object {
            const val UI_FLAG = "ui_flag"
            const val REGION = "region"
            const val LOGIN_WAY = "login_way"
        }
    }
}
