/*
 * Opens the dynamic module "dynamic_gsdk_account" with a parameter map, and defines the keys and
 * operation values that go into that map. openAccountRnModule copies the caller's params and adds
 * the skin theme. It then registers an AccountBridge built on that map with the RN engine, and
 * opens the module through the dynamic service. Every listener callback passes through
 * DynamicListenerWrapper, which logs it and then forwards it.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig

/**
 * RN登录工具类
 */
object RnLoginLauncher {

    private const val THEME = "theme"

    const val OPERATION_TYPE = "operationType"

    // 参数
    const val CAN_AUTO_LOGIN = "canAutoLogin"
    const val DOUYIN_ONE_CLICK_EXPERIMENT = "douyinOneClickLoginExperiment"
    const val EMULATOR_JUDGMENT_WAIT_MILLIS = "emulatorJudgmentWaitTimeMillis"
    const val LOGIN_SORT = "loginSort"
    const val LOGO_URL = "logoUrl"
    const val CAN_BE_CLOSED = "canBeClosed"
    const val LOGIN_ID = "loginId"
    const val ENABLE_VISITOR_LOGIN_ALERT = "enableVisitorLoginAlert"
    const val REAL_NAME_NAME = "realNameName"
    const val REAL_NAME_ID_NUMBER = "realNameIdNumber"

    //operationType
    const val LOGIN = "login"
    const val USER_CENTER = "user_center"

    private const val RN_UTILS_TAG = "gsdk_account_rn_utils"

    /**
     * If the dynamic service or the activity is null, the listener gets onDegrade(null) and no
     * module is opened. The bridge has already been registered by that point.
     */
    fun openAccountRnModule(activity: Activity?, params: Map<String, Any?>?, dynamicListener: IDynamicListener?) {
        // A new map is built, so the caller's map is never changed; when params is null, the map
        // holds only the theme entry.
        val listenerParams = mutableMapOf<String, Any?>()
        params?.let {
            listenerParams.putAll(it)
        }
        // Any SkinConfig.color other than "red" yields "purple", and this entry replaces any
        // "theme" value the caller passed.
        val themeName = if ("red" == SkinConfig.color) "red" else "purple"
        listenerParams[THEME] = themeName

        //注册api
        val rnService = ModuleManager.getService(IRNEngineService::class.java)
        // The bridge and openModuleByName below receive the same map instance, theme included.
        rnService?.registerRNAPI(AccountBridge(listenerParams))

        // 登录模块
        val dynamicService = ModuleManager.getService(IDynamicService::class.java)
        if (dynamicService == null) {
            LoginLogger.d(RN_UTILS_TAG, "dynamic service is null")
            dynamicListener?.onDegrade(null)
            return
        }

        if (activity == null) {
            LoginLogger.d(RN_UTILS_TAG, "activity is null")
            dynamicListener?.onDegrade(null)
            return
        }
        dynamicService.openModuleByName(activity,
            "dynamic_gsdk_account", listenerParams,
            DynamicListenerWrapper(dynamicListener))
    }

    /**
     * Logs every callback under RN_UTILS_TAG and forwards it unchanged; with a null listener, the
     * events are only logged.
     */
    class DynamicListenerWrapper(private val listener: IDynamicListener?) : IDynamicListener {
        override fun onWindowCreated(id: String) {
            LoginLogger.d(RN_UTILS_TAG, "onWindowCreated:$id")
            listener?.onWindowCreated(id)
        }

        override fun onPageCreated() {
            LoginLogger.d(RN_UTILS_TAG, "onPageCreated")
            listener?.onPageCreated()
        }

        override fun onFailed(message: String) {
            LoginLogger.d(RN_UTILS_TAG, "onFailed:$message")
            listener?.onFailed(message)
        }

        override fun onDegrade(degrade: HashMap<String, Any>?) {
            // This log line uses the onFailed: prefix, so degrade events show up under that label
            // in the logs.
            LoginLogger.d(RN_UTILS_TAG, "onFailed:${degrade?.entries}")
            listener?.onDegrade(degrade)
        }

        override fun onError(error: GSDKError) {
            LoginLogger.d(RN_UTILS_TAG, "onError:$error")
            listener?.onError(error)
        }

        override fun onMessage(message: UnityMessage) {
            LoginLogger.d(RN_UTILS_TAG, "onMessage:${message.message}")
            listener?.onMessage(message)
        }
    }
}
