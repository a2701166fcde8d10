/*
 * Observes an auto-login LiveData and turns each Resource into preference updates, current-user
 * state, event logs and a call to the login callback. On a successful response it merges the
 * returned data into mCurrentUserInfo and stores it. For the CN flavor with a nonzero ttUserId, it
 * also submits syncAccountInfo to an executor, which goes through AccountSdkHolder.loginGuarded. A
 * failed response or a transport error reports the converted error and calls onFailed. After
 * handling a non-null resource whose status isn't LOADING, the observer removes itself, so it acts
 * on one final result.
 */
package gsdk.impl.account.toutiao

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bytedance.sdk.account.api.callback.ah
import com.bytedance.sdk.account.api.response.aj
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants

class AutoLoginObserver(
    val mAutoLoginLiveData: LiveData<Resource<UserInfoResponse>>?,
    val mCurrentUserInfo: UserInfoData,
    val loginCallback: ICallback<UserInfoResponse?>?
) : Observer<Resource<UserInfoResponse>> {

    override fun onChanged(t: Resource<UserInfoResponse>?) {
        handleResource(t)
    }

    fun handleResource(resource: Resource<UserInfoResponse>?) {
        // A null emission logs and fails the callback, then returns before the removal step at the
        // end. The observer therefore stays registered, and a later value is still handled.
        if (resource == null) {
            ModuleManager.getService(IGLogService::class.java)?.e(
                "gsdk_account",
                GLogPathData.Builder("login")
                    .setCurrentClass("AutoLoginObserver")
                    .setCurrentMethod("onChanged")
                    .setCurrentLogic("resource = null")
                    .build()
            )
            loginCallback?.onFailed(
                ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.clientError
                    ?.createUserInfoResponse("resource is null.")
            )
            return
        }

        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val userInfoResponse = resource.data
                // A null data and a response with isSuccess false both fall to the else branch,
                // which passes that possibly null response to onFailed.
                if (userInfoResponse != null && userInfoResponse.isSuccess) {
                    SpUtil.setSharedPreferences(
                        "is_auto_login", true,
                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext
                    )

                    val userInfo = userInfoResponse.data
                    // The current user record, the multi-bind status, the current TT user info and
                    // the stored row are all updated before the callback, so onSuccess runs after
                    // the new state is in place.
                    AccountResponseManager.getInstance().copyUserInfo(mCurrentUserInfo, userInfo)
                    AccountConstants.AuthConfig.multiBindStatus = userInfo.multiBindStatus

                    AccountResponseManager.getInstance()
                        .setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfo))

                    AccountLoginRepository().saveUserInfo(userInfo)
                    AccountEventLogger.logLoginSuccess()

                    // onSuccess fires before the background sync is submitted. That sync may later
                    // set the current user info and save the row again, after the callback has
                    // returned.
                    loginCallback?.onSuccess(userInfoResponse)

                    // The sync runs off the calling thread, on the executor from getExecutor(0).
                    // Its uin is ttUserId as a string, so 12345 becomes "12345", and a ttUserId of
                    // 0 skips it.
                    if (isCnFlavor() && userInfo.ttUserId != 0L) {
                        ModuleManager.getService(ICoreInternalService::class.java)!!
                            .getExecutor(0)
                            .submit { syncAccountInfo(userInfo) }
                    }
                } else {
                    // Clears the auto-login preference, so is_auto_login reads false until a later
                    // success sets it back to true.
                    SpUtil.setSharedPreferences(
                        "is_auto_login", false,
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext
                    )

                    val gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertError(userInfoResponse)
                    AccountEventLogger.logLoginFail(gsdkError, "auto")
                    AccountEventLogger.reportLoginFail(gsdkError, resource.logId)

                    loginCallback?.onFailed(userInfoResponse)
                    // These steps run after onFailed, in this order: the config user info is
                    // reset, the custom app-log headers are updated, then the current user is
                    // cleared.
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                    ModuleManager.getService(IMainInternalService::class.java)!!.appLogUpdateCustomHeaders()
                    AccountResponseManager.getInstance().setCurrentUserInfo(null)
                }
            }
            // There is no server response here, so one is built from the throwable and the request
            // URL, then converted, logged and passed to onFailed. Unlike the failed-response
            // branch, the preference and current user are left as they were.
            Resource.Status.ERROR -> {
                val userInfoResponse = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.networkError
                    ?.createUserInfoResponse(resource.throwable, resource.requestUrl)
                val gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertError(userInfoResponse)
                AccountEventLogger.logLoginFail(gsdkError, "auto")
                AccountEventLogger.reportLoginFail(gsdkError, resource.throwable, resource.requestUrl)
                loginCallback?.onFailed(userInfoResponse)
            }
            else -> {
            }
        }

        // Every status except LOADING detaches the observer, including statuses that fall into the
        // empty else branch.
        if (resource.status != Resource.Status.LOADING) {
            mAutoLoginLiveData?.removeObserver(this)
        }
    }

    companion object {
        private fun syncAccountInfo(userInfo: UserInfoData) {
            // On g, response.aY goes through fromAccountResponse and is combined with userInfo via
            // copyUserInfo. userInfo is then set as the current user and saved. The a override
            // does nothing.
            AccountSdkHolder.loginGuarded(userInfo.ttUserId.toString(), object : ah() {
                override fun g(response: aj) {
                    val userData = AccountResponseManager.getInstance().fromAccountResponse(response.aY)
                    AccountResponseManager.getInstance().copyUserInfo(userData, userInfo)
                    AccountResponseManager.getInstance().setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfo))

                    AccountLoginRepository().saveUserInfo(userInfo)
                }

                override fun a(response: aj, errorCode: Int) {
                }
            })
        }
    }
}
