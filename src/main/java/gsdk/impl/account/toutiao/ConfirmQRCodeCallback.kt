/*
 * Turns the response to the login confirmation request into a CodeLoginRequestResult and passes it
 * to the caller's function. Network failures and unsuccessful or bodyless HTTP responses are
 * mapped through the error-handling service. A body whose message is not the success text is
 * mapped to the fixed code -100999, with the server's detail code and text attached.
 */
package gsdk.impl.account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.sdk.module.account.pojo.ConfirmQRCodeResponse

/**
 * decision is echoed back as the payload on success, so the caller gets the value that was sent.
 */
class ConfirmQRCodeCallback(private val callback: (CodeLoginRequestResult<Int>) -> Unit,private val decision:Int) :
    Callback<ConfirmQRCodeResponse> {
    override fun onFailure(call: Call<ConfirmQRCodeResponse>, t: Throwable) {
        val errService = ModuleManager.getService(
            IAccountErrorHandleService::class.java
        )
        // If the service is not registered, error is null and every field of the result is null,
        // including the status code.
        val error = errService?.networkError?.createGSDKError(t)
        callback.invoke(CodeLoginRequestResult(errorCode = error?.code, errorMsg = error?.message, detailErrorCode = error?.extraErrorCode,detailErrorMsg = error?.extraErrorMessage))
    }

    override fun onResponse(
        call: Call<ConfirmQRCodeResponse>,
        response: SsResponse<ConfirmQRCodeResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            val message = response.body()!!
            if (message.message == QRCodeLoginManager.SUCCESS_MESSAGE) {
                callback.invoke(CodeLoginRequestResult(data = decision))
            } else {
                var errorStr = message.message
                var errorCode:Int = 0
                // The detail code is read only when data is a map holding a Double under
                // error_code, e.g. 2.0 becomes 2; otherwise it stays 0. A non-blank description
                // replaces the top-level message.
                if (message.data is Map<*, *>) {
                    if ((message.data as Map<*, *>).containsKey("error_code") && (message.data as Map<*,*>)["error_code"] is Double) {
                        errorCode = ((message.data as Map<*, *>)["error_code"] as Double).toInt()
                    }
                    errorStr = ((message.data as Map<*, *>).getOrDefault("description", "") as String).takeIf { it.isNotBlank() }?:errorStr
                }
                callback.invoke(
                    CodeLoginRequestResult(
                        errorCode = -100999,
                        errorMsg = LoginErrorMessages.getErrorMessage(-100999),
                        detailErrorCode = errorCode,
                        detailErrorMsg = errorStr
                    )
                )
            }
        } else {
            val errService = ModuleManager.getService(
                IAccountErrorHandleService::class.java
            )
            val error = errService?.clientError?.createGSDKError(response.code(), "response not success.")
            callback.invoke(CodeLoginRequestResult(errorCode = error?.code, errorMsg = error?.message, detailErrorCode = error?.extraErrorCode,detailErrorMsg = error?.extraErrorMessage))
        }
    }


}
