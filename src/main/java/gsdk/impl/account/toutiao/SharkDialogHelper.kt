/*
 * Shows the graphic verification dialog for a server error code and reports the outcome through
 * SharkCallback. showSharkProcessingDialog fills a config builder with app and device details from
 * IMainInternalService, and sets a challenge code taken from mapChallengeCode. It then opens the
 * dialog on the given activity with a listener that forwards to the callback. isSharkErrorCode is
 * a separate check against a fixed list of codes.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.bdturing.a_2
import com.bytedance.bdturing.b
import com.bytedance.bdturing.c
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import org.json.JSONObject
import java.util.Locale

object SharkDialogHelper {

    private const val SHARK_LOG_TAG = "gsdk_account_shark_processing"

    interface SharkCallback {
        /**
         * 验证失败回调
         */
        fun onFailed(code: Int, jsonObj: JSONObject?, callback: SharkCallback)

        /**
         * 验证成功回调
         */
        fun onVerified()
    }

    /**
     * showSharkProcessingDialog 用于显示图形验证码弹窗
     *
     * @param activity 用于显示弹窗的 Activity
     * @param serverSharkCode 服务端返回的 -30001 或者 -30002 错误码
     * @param callback 图形验证的回调接口, 用于返回验证成功，失败的事件
     */
    @JvmStatic
    fun showSharkProcessingDialog(activity: Activity?, serverSharkCode: Int, callback: SharkCallback?) {
        LoginLogger.d(SHARK_LOG_TAG, "showSharkProcessingDialog -> activity: $activity, serverSharkCode: $serverSharkCode, callback: $callback")

        // A null callback returns at once and nothing is reported. A null activity reports
        // onFailed with code -1 and no JSON, passing the callback itself back as the third
        // argument.
        if(callback == null) {
            return
        }

        if(activity == null) {
            callback.onFailed(-1, null, callback)
            return
        }

        val builder = c.a_2()

        // Requires IMainInternalService to be registered; each !! throws otherwise, and nothing
        // here catches it. The values passed are, in order: app id, app name, version code as a
        // string, system language, channel, device id, install id, mapped server region and app
        // context.
        val config = builder
                .a(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId)
                .b(AppInfoUtil.getAppName(ModuleManager.getService(IMainInternalService::class.java)!!.appContext))
                .c("${AppInfoUtil.getAppVersionCode(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)}")
                .d(Locale.getDefault().language)
                .e(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel)
                .i(ModuleManager.getService(IMainInternalService::class.java)!!.deviceId)
                .h(ModuleManager.getService(IMainInternalService::class.java)!!.installId)
                .a(mapServerRegion(ModuleManager.getService(IMainInternalService::class.java)!!
                        .sdkConfig.serverRegion))
                .a(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)

        a_2.a().a(config).let {
            turingAgent ->
            val challengeConfig = turingAgent.c()
            // Example: -30002 maps to 1104. Any other code maps to -1, which is still set on the
            // challenge config.
            val challengeCode = mapChallengeCode(serverSharkCode)
            LoginLogger.d(SHARK_LOG_TAG, "showSharkProcessingDialog -> challengeCode: $challengeCode")
            challengeConfig.a(challengeCode)

            // The listener's a passes its code and JSON on to onFailed, while b drops both and
            // calls onVerified.
            turingAgent.a(activity, 2, object : b {
                override fun a(code: Int, json: JSONObject?) {
                    LoginLogger.d(SHARK_LOG_TAG, "showSharkProcessingDialog -> showVerifyDialog -> onFail -> code: $code, json: ${json?.toString()}")
                    callback.onFailed(code, json, callback)
                }

                override fun b(code: Int, json: JSONObject?) {
                    LoginLogger.d(SHARK_LOG_TAG, "showSharkProcessingDialog -> showVerifyDialog -> onSuccess -> code: $code, json: ${json?.toString()}")
                    callback.onVerified()
                }

            })
        }
    }

    /**
     * Any value other than 0, 10 and 20 gives the same Singapore region as 10.
     */
    private fun mapServerRegion(serverRegion: Int): c.b = when(serverRegion) {
        0 -> c.b.REGION_CHINA
        10 -> c.b.REGION_SINGAPOER
        20 -> c.b.REGION_USA_EAST
        else -> c.b.REGION_SINGAPOER
    }

    private fun mapChallengeCode(errorCode: Int): Int = when(errorCode) {
        -30001 -> 1105
        -30002 -> 1104
        else -> -1
    }

    /**
     * True only for 2, 3, 4, 5, 998 and 1000; the list does not include -30001 or -30002.
     */
    fun isSharkErrorCode(errorCode: Int): Boolean = (errorCode == 4
            || errorCode == 2
            || errorCode == 5
            || errorCode == 3
            || errorCode == 1000
            || errorCode == 998)
}
