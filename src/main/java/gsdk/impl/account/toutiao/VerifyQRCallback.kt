/*
 * Turns the QR token verification response into a CodeLoginRequestResult for authorizeScan's
 * caller. Success needs the success message, non-null data and a non-empty confirmed_url, which
 * becomes the payload. A body failing any of these yields code -105081, with the server's
 * error_code and description as details. Network failures and unsuccessful or bodyless responses
 * are mapped through the error-handling service.
 */
package gsdk.impl.account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.sdk.module.account.pojo.BaseQRLoginResponse

class VerifyQRCallback (private val callback: (CodeLoginRequestResult<String>) -> Unit) : Callback<BaseQRLoginResponse>{
    override fun onFailure(call: Call<BaseQRLoginResponse>, t: Throwable) {
        val errService = ModuleManager.getService(
            IAccountErrorHandleService::class.java
        )
        // A missing service leaves every field null, including the status code, so the result does
        // not equal 0 and callers take their failure path.
        val error = errService?.networkError?.createGSDKError(t)
        callback.invoke(CodeLoginRequestResult(errorCode = error?.code, errorMsg = error?.message, detailErrorCode = error?.extraErrorCode,detailErrorMsg = error?.extraErrorMessage))
    }

    override fun onResponse(call: Call<BaseQRLoginResponse>, response: SsResponse<BaseQRLoginResponse>) {
        if (response.isSuccessful && response.body() != null) {
            val message = response.body()!!
            // All three conditions must hold. For example, a success message with an empty URL
            // still counts as failure.
            if (message.message == QRCodeLoginManager.SUCCESS_MESSAGE && message.data != null && !message.data.confirmed_url.isNullOrEmpty()) {
                callback.invoke(CodeLoginRequestResult(data = (message.data.confirmed_url)))
            } else {
                callback.invoke(
                    CodeLoginRequestResult(
                        errorCode = -105081,
                        errorMsg = LoginErrorMessages.getErrorMessage(-105081),
                        detailErrorCode = message.data?.error_code,
                        detailErrorMsg = message.data?.description
                    )
                )
            }
        } else {
            val errService = ModuleManager.getService(
                IAccountErrorHandleService::class.java
            )
            val error =
                errService?.clientError?.createGSDKError(response.code(), "response not success.")
            callback.invoke(
                CodeLoginRequestResult(
                    errorCode = error?.code,
                    errorMsg = error?.message,
                    detailErrorCode = error?.extraErrorCode,
                    detailErrorMsg = error?.extraErrorMessage
                )
            )
        }
    }
}
