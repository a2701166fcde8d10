/*
 * Routes a token login by login type and turns failures of the account requests into calls on the
 * caller's ICallback. Types 1, 17, 99 and 100 go to TokenLoginHelper, type 11 is rejected with a
 * fixed error, and every other type, including null, goes through
 * LoginRequestUtil.requestLoginWithToken. loginWithAccessToken uses requestMobileAuthLogin
 * instead.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult

object AccountLoginEntry {

    fun loginByType(
        activity: Activity?,
        type: Int?,
        accessToken: String?,
        callback: ICallback<TTUserInfoResult>?
    ) {
        when (type) {
            1, 17, 99, 100 -> {
                TokenLoginHelper.loginWithToken(type, accessToken)
            }
            11 -> {
                // With a null callback this branch does nothing, and the failure is not reported
                // to AccountEventLogger either.
                callback?.let {
                    val userInfoResult = TTUserInfoResult()
                    userInfoResult.gsdkError = GSDKError(
                        -105024,
                        ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_zennorio_login_apple_not_support)
                    )
                    AccountEventLogger.reportLoginFail(userInfoResult.gsdkError)
                    callback.onFailed(userInfoResult)
                }
            }
            else -> {
                // Example: type 5 or a null type lands here; a success goes to TokenLoginHelper,
                // and only a failure reaches callback.
                LoginRequestUtil.requestLoginWithToken(accessToken, UserInfoCallbackWrapper(callback))
            }
        }
    }

    fun loginWithAccessToken(activity: Activity?, accessToken: String?, callback: ICallback<TTUserInfoResult>?) {
        LoginRequestUtil.requestMobileAuthLogin(accessToken, UserInfoCallbackAdapter(callback))
    }

    /**
     * Success hands the user data to TokenLoginHelper.loginWithUserInfo without touching callback.
     * Failure wraps the GSDKError, which may be null, in a new TTUserInfoResult for
     * callback.onFailed.
     */
    class UserInfoCallbackAdapter(private val callback: ICallback<TTUserInfoResult>?): LoginRequestUtil.LoginCallback {

        override fun onSuccess(userInfoData: UserInfoData) {
            TokenLoginHelper.loginWithUserInfo(userInfoData)
        }

        override fun onFailed(gsdkError: GSDKError?) {
            val userInfoResult = TTUserInfoResult()
            userInfoResult.gsdkError = gsdkError
            callback?.onFailed(userInfoResult)
        }
    }

    /**
     * Handles results the same way as UserInfoCallbackAdapter and serves the default branch of
     * loginByType.
     */
    class UserInfoCallbackWrapper(private val callback: ICallback<TTUserInfoResult>?) : LoginRequestUtil.LoginCallback {

        override fun onSuccess(userInfoData: UserInfoData) {
            TokenLoginHelper.loginWithUserInfo(userInfoData)
        }

        override fun onFailed(gsdkError: GSDKError?) {
            val userInfoResult = TTUserInfoResult()
            userInfoResult.gsdkError = gsdkError
            callback?.onFailed(userInfoResult)
        }
    }
}
