/*
 * Answers real-name verification calls from a common bridge by method name, either delivering a
 * final result or starting a face liveness check. The activity and result callback come from
 * register and live in companion state shared by every instance; a result call uses them once and
 * then clears them. Face checks run on an executor from the main internal service, read identity
 * fields from the call's map and hand the stored activity to the real-name service. Every
 * face-check outcome returns through the bridge callback's onSuccess as a map flagged with
 * needNativeMap.
 */
package gsdk.impl.compliance.realname

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService
import com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback
import com.bytedance.ttgame.module.compliance.impl.realname.R
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

class RealNameBridge(args: Map<String, Any?>) : ICommonBridgeInterface() {

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * The when has no else branch, so an unknown method name gets no response and the caller's
     * callback is never invoked.
     */
    override fun onBridgeCalled(method: String?, map: HashMap<*, *>?, callback: IResultCallback?) {
        RealNameLog.warn(FACE_IDENTIFY_METHOD, method.toString())

        when (method) {
            // 请求处理结果
            HANDLE_RESULT_METHOD -> {
                // With no registered activity, the stored callback, if any, gets -105999 and the
                // map is not read.
                if (hostActivity == null) {
                    realNameCallback?.onResult(GSDKError(-105999, "context is nul"))
                } else {
                    val code = map?.let { it.get(KEY_CODE) }
                    // Only the string "0" counts as success: {"code":"0"} gives code 0, while
                    // {"code":0}, a missing code or a null map each give -475001 with the
                    // localized cancel text.
                    if (code != null && code == "0") {
                        realNameCallback?.onResult(GSDKError(0, "success"))
                    } else {
                        val cancelMessage =
                            currentActivity.resources.getString(R.string.gsdk_account_real_name_authentication_cancel)
                        realNameCallback?.onResult(
                            GSDKError(
                                -475001,
                                cancelMessage
                            )
                        )
                    }
                }
                // Runs after both branches, so each register yields at most one result; a later
                // result call finds no activity and no callback and delivers nothing.
                clearReferences()
            }

            // 调用人脸识别
            FACE_IDENTIFY_METHOD -> {
                val moduleService = ModuleManager.getService(
                    (IMainInternalService::class.java)
                )!!
                // The face check runs off the calling thread; the !! above throws on the calling
                // thread if the main internal service is absent.
                moduleService.getExecutor(0)
                    .execute(
                        Runnable {
                            handleFaceIdentify(
                                map, callback,
                                this@RealNameBridge
                            )
                        })
            }
        }
    }

    /**
     * Tags a response map for the receiving side; a null map comes back as null.
     */
    private fun markNativeMap(map: HashMap<String?, Any?>?): HashMap<String?, Any?>? {
        map?.put("needNativeMap", true)
        return map
    }

    /**
     * A null error is replaced by a client error built by the account error-handling service, so
     * the returned map always carries all four error keys.
     */
    private fun errorToMap(error: GSDKError?): HashMap<String?, Any?> {
        val e = error ?: ModuleManager
            .getService((IAccountErrorHandleService::class.java))!!
            .clientError
            .createGSDKError("gsdkerror is null.")
        val errorMap = HashMap<String?, Any?>()
        errorMap[KEY_ERROR_G_CODE] = e.code
        errorMap[KEY_ERROR_G_MSG] = e.message
        errorMap[KEY_ERROR_CODE] = e.extraErrorCode
        errorMap[KEY_ERROR_MSG] = e.extraErrorMessage
        return errorMap
    }

    companion object {
        const val MODULE_NAME: String = "dynamic_gsdk_compliance_realname"

        const val HANDLE_RESULT_METHOD: String = "realNameHandleResult"
        const val FACE_IDENTIFY_METHOD: String = "faceIdentify"

        const val KEY_ERROR_G_CODE = "errorGCode"
        const val KEY_ERROR_G_MSG = "errorGMsg"
        const val KEY_ERROR_CODE = "errorCode"
        const val KEY_ERROR_MSG = "errorMsg"
        const val KEY_RESULT = "result"
        const val KEY_MESSAGE = "message"
        const val KEY_CODE = "code"

        /**
         * Set only by register and shared by all instances; hostActivity is the presence check for
         * result calls and the context for face checks.
         */
        private var hostActivity: Activity? = null
        private var realNameCallback: IRealNameCallback? = null

        fun register(activity: Activity, callback: IRealNameCallback?) {
            hostActivity = activity
            realNameCallback = callback
        }

        private fun clearReferences() {
            hostActivity = null
            realNameCallback = null
        }

        private fun handleFaceIdentify(map: HashMap<*, *>?, callback: IResultCallback?, bridge: RealNameBridge) {
            val service = ModuleManager.getService((IRealNameService::class.java))
            if (service != null) {
                // 1. 构建人脸核身接口所需要的入参
                val name = map!!.get("identity_name") as String
                val identifyCode = map.get("identity_code") as String
                val ticket = map.get("ticket") as String
                val youthCertScene = map.get("youth_cert_scene") as String

                // 2. 调用人脸识别
                RealNameLog.warn(
                    FACE_IDENTIFY_METHOD, "name " + name +
                            youthCertScene
                )
                val context = hostActivity
                // With no registered activity the check is skipped and the bridge callback is
                // never called.
                if (context != null) {
                    service.setInfo(ticket, youthCertScene)
                        .doFaceLive(context, identifyCode, name, object : IFaceLiveCallback {
                            override fun onSuccess() {
                                val jsonObject = HashMap<String, Any?>()
                                jsonObject["code"] = "1"
                                RealNameLog.error(FACE_IDENTIFY_METHOD, "人脸识别成功")
                                if (callback != null) {
                                    val map = HashMap<String?, Any?>()
                                    map[KEY_ERROR_G_CODE] = 1
                                    map[KEY_ERROR_G_MSG] = "success"
                                    callback.onSuccess(bridge.markNativeMap(map))
                                }
                            }

                            // Failure also goes through onSuccess; the receiver tells it from
                            // success by the error codes in the map.
                            override fun onFailed(throwable: GSDKError) {
                                val errorMap = bridge.errorToMap(throwable)
                                if (callback != null) {
                                    callback.onSuccess(bridge.markNativeMap(errorMap))
                                }
                            }
                        })
                }
            } else {
                RealNameLog.warn(
                    FACE_IDENTIFY_METHOD,
                    "call jsbridge - faceLive failed, because real name service is null"
                )
                // A missing real-name service is reported as code 0 with a message, under the code
                // and message keys rather than the error keys.
                if (callback != null) {
                    val data = HashMap<String?, Any?>()
                    data[KEY_CODE] = 0
                    data[KEY_MESSAGE] = "没有添加实名认证功能"
                    callback.onSuccess(bridge.markNativeMap(data))
                }
            }
        }
    }
}
