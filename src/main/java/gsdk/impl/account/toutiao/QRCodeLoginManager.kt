/*
 * Drives QR code login from a scan to a confirmation. QRCodeLoginManager holds the app id, current
 * user id and API proxy and issues the two network calls, each answered through a callback class
 * that yields a CodeLoginRequestResult. QrcodeLoginManager.onQrcodeScanned reads the token from
 * the scanned content and verifies it. It then pulls csrf_token and csrf_ts out of the returned
 * URL, shows a confirmation dialog and sends the user's choice via requestQrcodeAuth. Results
 * reach the caller through ICallback, and some failures are also shown in a dialog or toast.
 */
package gsdk.impl.account.toutiao

import android.content.Context
import android.net.Uri
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.account.api.IQRCodeLoginApi
import kotlin.jvm.JvmStatic

object QRCodeLoginManager {
    private val appId: String
    private var uid: Long
    private var loginApi: IQRCodeLoginApi

    const val CODE_OK = 0

    /**
     * Both callback classes compare the body's message field with this text to decide success.
     */
    const val SUCCESS_MESSAGE = "success"

    /**
     * Runs once, on first access. appId is read here and kept; uid is read here and again on each
     * confirm, so a later change of user is picked up. The !! throws if either service is not registered.
     */
    init {
        val mainService =
            ModuleManager.getService(IMainInternalService::class.java)!!
        appId = mainService.sdkConfig.appId
        uid = AccountResponseManager.getInstance().getCurrentUserInfo().userId
        val retrofitService = ModuleManager.getService(
            IRetrofitService::class.java
        )!!
        loginApi = retrofitService.createAccountBsdkRetrofit()
            .create(IQRCodeLoginApi::class.java)
    }

    /**
     * Sends the token with appId. The result arrives asynchronously through VerifyQRCallback,
     * whose payload on success is the confirmed URL.
     */
    fun authorizeScan(token: String, callback: (CodeLoginRequestResult<String>) -> Unit) {
        val call = loginApi.authorizeScanQRCode(token, appId)
        call.enqueue(VerifyQRCallback(callback))
    }

    fun confirmLogin(
        token: String?,
        csrfToken: String,
        csrfTs: String,
        decision: Int,
        callback: (CodeLoginRequestResult<Int>) -> Unit
    ) {
        // 参数构造
        AccountResponseManager.getInstance().getCurrentUserInfo()?.let { uid = it.userId }

        // uid was refreshed from the current user just above and keeps its previous value when
        // there is none. It is sent as a string, while decision goes as an Int.
        val paramMap = hashMapOf<String, Any?>(
            "token" to token,
            "decision" to decision,
            "aid" to appId,
            "uid" to uid.toString()
        )

        // csrf_token and csrf_ts come from the URL returned by authorizeScan and are sent
        // alongside the token.
        paramMap.apply {
                this["csrf_token"] =csrfToken//token
            this["csrf_ts"] =csrfTs
        }
        val call = loginApi.confirmQRCode(paramMap)
        call.enqueue(ConfirmQRCodeCallback(callback,decision))
    }
}

/**
 * #target: Android
 * #brief: 扫码登录管理类
 */
object QrcodeLoginManager {
    /**
     * Decision values sent to the server: typeConfirm (1) when isCancel is false, typeScan (0)
     * when it is true.
     */
    private const val typeScan = 0
    private const val typeConfirm = 1

    /**
     * 扫码登录-Unicode解码
     */
    private fun decodeUnicodeEscapes(input: String): String {
        val sb = StringBuffer()
        var i = 0
        val len = input.length
        while (i < len) {
            if (input[i] == '\\') {
                if (i < len - 5 && (input[i + 1] == 'u' || input[i + 1] == 'U')) {
                    val hex = input.substring(i + 2, i + 6)
                    try {
                        val codePoint = Integer.parseInt(hex, 16)
                        sb.append(codePoint.toChar())
                        i += 6
                        continue
                    } catch (e: NumberFormatException) {
                        // 无效的unicode转义序列，原样输出
                        sb.append(input[i])
                    }
                } else {
                    sb.append(input[i])
                }
            } else {
                sb.append(input[i])
            }
            i++
        }
        return sb.toString()
    }

    /**
     * 扫码后处理逻辑
     */
    @JvmStatic
    fun onQrcodeScanned(context: Context, content: String, callback: ICallback<GSDKError>?)  {
        // 1. 从原始数据中解析指定参数
        QrcodeLogger.logDebug("content = $content")
        // Only the token query parameter of the scanned content is used.
        val uri = Uri.parse(content)
        val token = uri.getQueryParameter("token")
        QrcodeLogger.logDebug("token = $token")

        // 2. token为空，直接提示二维码校验失败
        if (token.isNullOrEmpty()) {
            QrcodeLogger.logError("二维码校验失败！  --> errorCode = -340101")
            // The caller's onFailed runs only after the user dismisses the dialog, with code
            // -105081.
            QrCodeExceptionDialog(context, LoginErrorMessages.getErrorMessage(-105081)) {
                callback?.onFailed(GSDKError(-105081, LoginErrorMessages.getErrorMessage(-105081)))
            }.show()
            return
        }

        // 3. 校验二维码，获取csrfToken和csrfTs字段
        QRCodeLoginManager.authorizeScan(token) { response ->
            // 4. 响应成功，进行确认授权登录
            if (response.getStatusCode() == 0) {
                // The payload is the confirmed URL, which may carry backslash-u escapes. It is
                // decoded before the csrf parameters are read, and a missing parameter becomes an
                // empty string.
                var decode = decodeUnicodeEscapes(response.getPayload().toString())
                val csrfToken = Uri.parse(decode).getQueryParameter("csrf_token") ?: ""
                val csrfTs = Uri.parse(decode).getQueryParameter("csrf_ts") ?: ""
                QrcodeLogger.logDebug("csrfToken = $csrfToken & csrfTs = $csrfTs")
                // 二维码校验成功，显示一键登录的二次确认弹窗
                AuthorizeQrcodeDialog(context) { isCancel ->
                    requestQrcodeAuth(context, token, csrfToken, csrfTs, isCancel, callback)
                }.show()
            } else { // 二维码校验失败
                QrcodeLogger.logError("二维码校验失败！ netWorkError = $response")
                // 错误弹框
                val msg = if (response.getStatusCode() == -103001) {
                    // Status -103001 shows the result's own message; every other failure shows the
                    // gsdk_account_expires_qrcode text.
                    response.getErrorMessage()
                } else {
                    context.resources.getString(R.string.gsdk_account_expires_qrcode)
                }
                // onFailed fires after dismissal and carries the status code, its mapped message,
                // the detail code (0 when absent) and the detail message.
                QrCodeExceptionDialog(context, msg) {
                    callback?.onFailed(
                        GSDKError(
                            response.getStatusCode()!!,
                            LoginErrorMessages.getErrorMessage(response.getStatusCode()!!),
                            response.getExtraCode() ?: 0,
                            response.getExtraMessage()
                        )
                    )
                }.show()
            }
        }
    }

    /**
     * 请求二维码授权登录
     *
     * @param context 上下文
     * @param token 绑定授权请求的必需参数
     * @param callback 扫码登录回调
     */
    private fun requestQrcodeAuth(
        context: Context,
        token: String?,
        csrfToken: String,
        csrfTs: String,
        isCancel: Boolean,
        callback: ICallback<GSDKError>?
    ) {
        // The dialog's flag picks the decision sent and also the branch below. On success, true
        // reports GSDKError code 0 and false reports code 1.
        val type = if (!isCancel) typeConfirm else typeScan
        QRCodeLoginManager.confirmLogin(token, csrfToken, csrfTs, type) { response ->
            if (response.getStatusCode() == 0) {
                if (isCancel) {
                    GAccountToast.newBuilder(context, context.resources.getString(R.string.gsdk_account_pc_login_success))
                    callback?.onSuccess(GSDKError(0, null))
                } else {
                    callback?.onSuccess(GSDKError(1, null))
                }
            } else {
                // isCancel为false时仅回调失败，不做提示
                if (!isCancel) {
                    callback?.onFailed(GSDKError(
                        response.getStatusCode()!!,
                        LoginErrorMessages.getErrorMessage(response.getStatusCode()!!),
                        response.getExtraCode() ?: 0,
                        response.getExtraMessage()))
                    return@confirmLogin
                }
                QrcodeLogger.logError("二维码授权失败！ netWorkError = $response")
                // 失败提示
                val msg = if (response.getStatusCode() == -103001) {
                    // Status -103001 uses the result's own message; other statuses use the
                    // gsdk_account_qrcode_authorization_failed text.
                    response.getErrorMessage()
                } else {
                    context.resources.getString(R.string.gsdk_account_qrcode_authorization_failed)
                }
                GAccountToast.newBuilder(context, msg)
                // This path passes only the status code and its mapped message. The detail code
                // and message are dropped, unlike the branch above.
                callback?.onFailed(GSDKError(
                    response.getStatusCode()!!,
                    LoginErrorMessages.getErrorMessage(response.getStatusCode()!!)
                ))
            }
        }
    }
}
