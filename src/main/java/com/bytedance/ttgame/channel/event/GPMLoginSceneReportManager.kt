/*
 * Reports login success and failure rates and login duration to the GPM service, under the module
 * name "m_login". Each public entry point builds a map holding login_way, using an empty string
 * for null. It adds ui_flag and region through addCommonExtraData and then calls the matching GPM
 * monitor method. Any exception is caught and logged as a warning, so a reporting failure never
 * reaches the caller. loginCostStart and loginCostEnd pass the same scene, module name and empty
 * third argument.
 */
package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.gpm.api.IGPMService

object GPMLoginSceneReportManager {

    private const val TAG = "GPMLoginSceneReportManager"

    private const val LoginModuleName = "m_login"

    @JvmStatic
    fun reportLoginSuccess(loginWay: String?) {
        try {
            val map: MutableMap<String, Any> = mutableMapOf(
                ParamsName.PARAM_LOGIN_WAY to (loginWay ?: "")
            )
            // This runs before the GPM call, so the common fields go out with every event.
            addCommonExtraData(map)
            ModuleManager.getService(IGPMService::class.java)
                ?.monitorRateSuccess(LoginSceneName.SCENE_LOGIN_STATISTICS, LoginModuleName, map)
        } catch (e: Exception) {
            // This also catches the NullPointerException that addCommonExtraData throws when the
            // config service is missing; that event is then dropped.
            LoginLogger.w(TAG, "reportLoginSuccess -> error info: $e")
        }
    }

    @JvmStatic
    fun reportLoginFail(loginWay: String?) {
        try {
            val map: MutableMap<String, Any> = mutableMapOf(
                ParamsName.PARAM_LOGIN_WAY to (loginWay ?: "")
            )
            addCommonExtraData(map)
            ModuleManager.getService(IGPMService::class.java)
                ?.monitorRateFailed(LoginSceneName.SCENE_LOGIN_STATISTICS, LoginModuleName, map)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginFail -> error info: $e")
        }
    }

    @JvmStatic
    fun loginCostStart(loginWay: String?) {
        try {
            val map: MutableMap<String, Any> = mutableMapOf(
                ParamsName.PARAM_LOGIN_WAY to (loginWay ?: "")
            )
            addCommonExtraData(map)
            ModuleManager.getService(IGPMService::class.java)
                ?.monitorCostStart(LoginSceneName.SCENE_LOGIN_COST, LoginModuleName, "", map)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostStart -> error info: $e")
        }
    }

    @JvmStatic
    fun loginCostEnd(loginWay: String?) {
        try {
            val map: MutableMap<String, Any> = mutableMapOf(
                ParamsName.PARAM_LOGIN_WAY to (loginWay ?: "")
            )
            addCommonExtraData(map)
            ModuleManager.getService(IGPMService::class.java)
                ?.monitorCostEnd(LoginSceneName.SCENE_LOGIN_COST, LoginModuleName, "", map)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostEnd -> error info: $e")
        }
    }

    private fun addCommonExtraData(map: MutableMap<String, Any>?) {
        if (map == null) return
        // The !! throws when IGameSdkConfigService is not registered. Every caller wraps this in a
        // try, so only the warning log shows it.
        map[ParamsName.PARAM_UI_FLAG] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag
        // Region is 1 for the CN flavor and 0 for any other.
        map[ParamsName.PARAM_REGION] = if (isCnFlavor()) 1 else 0
    }

    /**
     * These are the keys of the maps sent with every login event.
     */
    interface ParamsName {
        companion object {
            /**
             * 登录方式
             * */
            const val PARAM_LOGIN_WAY = "login_way"

            const val PARAM_UI_FLAG = "ui_flag"

            const val PARAM_REGION = "region"
        }
    }

    /**
     * The cost scene is used by loginCostStart and loginCostEnd; the statistics scene is used by
     * the success and failure reports.
     */
    interface LoginSceneName {

        companion object {
            const val SCENE_LOGIN_COST = "sn_login_cost"
            const val SCENE_LOGIN_STATISTICS = "sn_login_statistics"
        }

    }

}
