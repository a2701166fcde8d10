/*
 * Builds account and login-status result objects and posts them on the default EventBus, so
 * subscribers receive outcomes tagged with the caller's requestId. Account-management calls wrap
 * an AccountManageResult with a type in an AccountManageEvent. Login-status calls wrap a
 * TTUserInfoResult with an operationType in a LoginStatusEvent. Each call creates a fresh result
 * and posts exactly one event, and nothing is stored between calls.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.account.toutiao.account.api.AccountManageEvent
import com.bytedance.ttgame.module.account.toutiao.account.api.AccountManageResult
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import org.greenrobot.eventbus.EventBus

/**
 * #target: Android
 * #brief: 账号事件发送工具类
 */
object AccountEventPoster {
    fun postAccountError(code: Int, type: Int, message: String?, requestId: Int) {
        val result = AccountManageResult()
        result.type = type
        result.gsdkError = GSDKError(code, message)
        EventBus.getDefault().post(AccountManageEvent(result, requestId))
    }

    /**
     * A null gsdkError is posted unchanged, so the event carries no error.
     */
    fun postAccountResult(type: Int, requestId: Int, gsdkError: GSDKError?) {
        val result = AccountManageResult()
        result.type = type
        result.gsdkError = gsdkError
        EventBus.getDefault().post(AccountManageEvent(result, requestId))
    }

    fun postAccountApiError(defCode: Int, type: Int, requestId: Int, apiError: com.bytedance.sdk.account.api.call.b?) {
        val result = AccountManageResult()
        result.type = type
        // The sub code falls back to defCode when apiError is null or its g field is null.
        val subCode = if (apiError?.g != null) {
            apiError.g
        } else {
            defCode
        }
        // String concatenation turns absent values into text, so a null apiError gives
        // "code=null,message=null".
        val extra = "code=" + apiError?.h + ",message=" + apiError?.j
        // The top-level code is always defCode, and i fills both message slots.
        result.gsdkError = GSDKError(defCode, apiError?.i, subCode, apiError?.i, extra)
        EventBus.getDefault().post(AccountManageEvent(result, requestId))
    }

    fun postLoginStatusError(code: Int, operationType: Int, requestId: Int, message: String?) {
        val result = TTUserInfoResult()
        result.gsdkError = GSDKError(code, message)
        result.operationType = operationType
        EventBus.getDefault().post(LoginStatusEvent(result, requestId))
    }

    fun postLoginStatusResult(operationType: Int, requestId: Int, gsdkError: GSDKError?) {
        val result = TTUserInfoResult()
        result.operationType = operationType
        result.gsdkError = gsdkError
        EventBus.getDefault().post(LoginStatusEvent(result, requestId))
    }

    fun postLoginStatusApiError(defCode: Int, operationType: Int, requestId: Int, response: com.bytedance.sdk.account.api.call.b?) {
        val result = TTUserInfoResult()
        result.operationType = operationType
        // This uses the same fallback as postAccountApiError: defCode is used when response or its
        // g is null.
        val subCode = if (response?.g != null) {
            response.g
        } else {
            defCode
        }
        val extra = "code=" + response?.h + ",message=" + response?.j

        result.gsdkError = GSDKError(defCode, response?.i, subCode, response?.i, extra)

        EventBus.getDefault().post(LoginStatusEvent(result, requestId))
    }

    fun postLoginStatusUserInfo(operationType: Int, requestId: Int, response: UserInfoResponse) {
        val eventBus = EventBus.getDefault()
        val result = TTUserInfoResult()
        result.operationType = operationType
        // Code 0 is treated as success, so only data is set and gsdkError stays unset. Any other
        // code leaves data unset and keeps both the code/message pair and the errorCode/errorMsg
        // pair.
        if (response.code == 0) {
            result.data = AccountResponseManager.getInstance().toTTUserInfo(response.data)
        } else {
            result.gsdkError = GSDKError(response.code, response.message, response.errorCode, response.errorMsg)
        }
        eventBus.post(LoginStatusEvent(result, requestId))
    }

    fun postLoginStatusWithCode(defCode: Int, operationType: Int, requestId: Int, subCode: Int, subMsg: String?) {
        val result = TTUserInfoResult()
        result.operationType = operationType
        // For subCode 1001 and subMsg "timeout" this yields "code=1001,message=timeout", and
        // subMsg also fills both message slots.
        val extra = "code=" + subCode + ",message=" + subMsg
        result.gsdkError = GSDKError(defCode, subMsg, subCode, subMsg, extra)
        val event = LoginStatusEvent(result, requestId)
        EventBus.getDefault().post(event)
    }
}
