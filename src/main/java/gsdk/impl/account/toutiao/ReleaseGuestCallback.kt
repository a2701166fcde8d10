/*
 * Receives the asynchronous reply to a guest-release request and forwards the outcome to the
 * caller's ICallback. Network failures arrive in onFailure, while onResponse splits server replies
 * into success and failure. Each path calls the callback first, then reports to
 * AccountEventLogger, LoginLogger and AccountReportHelper. On some successes the user info is
 * saved to the database on a background executor, which may finish after onSuccess has already
 * returned.
 */
package gsdk.impl.account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping

class ReleaseGuestCallback(private val callback: ICallback<ReleaseGuestResult>) :
        Callback<ReleaseGuestResult> {
    companion object {
        /**
         * Runs on the executor, not on the network callback thread. If any history account exists,
         * the first one's ttUserId is written into the passed object itself, and then a clone is
         * inserted. A failure while reading history is only logged, and the insert goes ahead with
         * the incoming ID.
         */
        private fun saveUserInfo(data: UserInfoData) {
            var ret: List<UserInfoData>? = null
            try {
                val dataApi = ModuleManager.getService(IDatabaseService::class.java)
                dataApi?.userInfoDao?.apply {
                    ret = this.historyAccountByThread
                }
            } catch (th: Exception) {
                LoginLogger.e(
                        "gsdk_account_release_guest_manager",
                        th
                )
            }
            if (!ret.isNullOrEmpty()) data.ttUserId = ret!![0].ttUserId
            val dataApi = ModuleManager.getService(IDatabaseService::class.java)
            dataApi?.userInfoDao?.insertUserInfo(data.clone())
        }
    }

    override fun onFailure(call: Call<ReleaseGuestResult>?, t: Throwable?) {
        val errorHandle =
                ModuleManager.getService(IAccountErrorHandleService::class.java)!!
        // Turns the throwable into an SDK error; its code and message also fill the result that
        // goes to onFailed and to the reports.
        val gsdkError = errorHandle.networkError.createGSDKError(t)
        val result = ReleaseGuestResult().apply {
            code = gsdkError.code
            message = gsdkError.message
            this.gsdkError = gsdkError
        }
        callback.onFailed(result)
        AccountEventLogger.reportResetResult(
                result.code, result.message,
                false,
                false
        )
        LoginLogger.w(
                "gsdk_account_release_guest_manager",
                "reset_guest fail, code:${result.code},msg:${result.message}"
        )
        AccountReportHelper.reportReleaseGuestError(result.code, result.message)
    }

    override fun onResponse(
            call: Call<ReleaseGuestResult>?,
            response: SsResponse<ReleaseGuestResult>?
    ) {
        val responseBody = response?.body()
        // Success needs all four: a response, an HTTP success status, a parsed body and a body
        // code of 0. For example, HTTP 200 with body code 1 takes the failure branch.
        if (response != null && response.isSuccessful && responseBody != null && responseBody.code == 0) {
            val releaseGuestResult = responseBody
            val data = releaseGuestResult.data
            // User info is saved only outside the CN flavor, and only when the account is no
            // longer a visitor and the reply includes user info.
            if (!isCnFlavor() && data != null && !data.is_visitor && data.userInfo != null) {
                val userInfo = data.userInfo
                ModuleManager.getService(IMainInternalService::class.java)
                        ?.getExecutor(0)?.execute {
                            saveUserInfo(userInfo)
                        }
            }
            // Success also gets a GSDKError built from the server code and message, so callers
            // read the same error field on both paths.
            releaseGuestResult.gsdkError =
                    GSDKError(releaseGuestResult.code, releaseGuestResult.message)
            callback.onSuccess(releaseGuestResult)
            AccountReportHelper.reportReleaseGuestSuccess()
            AccountEventLogger.reportResetResult(
                    0, "success",
                    true,
                    releaseGuestResult.data?.is_visitor ?: false
            )
            LoginLogger.w(
                    "gsdk_account_release_guest_manager",
                    "reset_guest success, " + ":${responseBody.data?.is_visitor}"
            )
        } else {
            // When there is no body, a placeholder result with code -1 and message "fail" is used,
            // so the failure path always has a code to map and report.
            val result = responseBody ?: ReleaseGuestResult().apply {
                code = -1
                message = "fail"
            }
            LoginLogger.w(
                    "gsdk_account_release_guest_manager",
                    "reset_guest fail, code:${result.code},msg:${result.message}"
            )
            // The first argument is the server code mapped to an SDK code; the raw server code and
            // message are kept alongside it.
            result.gsdkError = GSDKError(
                    ServerErrorCodeMapping.convertServerErrorCode(result.code),
                    result.message,
                    result.code,
                    result.message
            )
            callback.onFailed(result)
            AccountEventLogger.reportResetResult(
                    result.code, result.message,
                    false,
                    false
            )
            AccountReportHelper.reportReleaseGuestError(result.code, result.message)
        }
    }
}
