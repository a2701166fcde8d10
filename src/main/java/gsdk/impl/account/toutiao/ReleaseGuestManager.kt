/*
 * Starts a guest-release request and handles its result. releaseGuest builds form parameters from
 * the current user and picks one of three endpoints by flavor and host setting. It then enqueues
 * the call with a ReleaseGuestCallback, so the result arrives asynchronously. handleReleaseResult
 * either reports success at once or, when the account is still a visitor, first deletes the stored
 * guest account on a background pool.
 */
package gsdk.impl.account.toutiao

import android.os.AsyncTask
import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.sdk.module.account.api.AccountApi

object ReleaseGuestManager {
    const val logTag = "gsdk_account_release_guest_manager"

    fun releaseGuest(callback: ICallback<ReleaseGuestResult>) {
        AccountEventLogger.reportResetCall()
        val retrofitService = ModuleManager.getService(IRetrofitService::class.java)!!
        val accountBsdkRetrofit = retrofitService.createAccountBsdkRetrofit()
        val releaseGuestService = accountBsdkRetrofit.create(AccountApi::class.java)

        val params: MutableMap<String, String> = mutableMapOf()
        // With no unique ID, the token is sent empty and no user_type is sent at all.
        val uniqueId = ModuleManager.getService(IGameSdkConfigService::class.java)?.uniqueId
        if (uniqueId.isNullOrEmpty()){
            params["token"] = ""
        }else {
            val userInfo = AccountResponseManager.getInstance().getCurrentUserInfo()
            params["token"] = userInfo?.token ?: ""
            // user_type is added only when the current user has connect infos. For user type 1 it
            // comes from the last parsed connect info; for example, a last entry with user_type 3
            // sends "3". Any other type is sent as its own number.
            if (userInfo?.connect_infos.orEmpty().isNotEmpty()) {
                if (userInfo?.userType == 1) {
                    val c = userInfo.parseConnectInfos(AccountResponseManager.getInstance().getCurrentUserInfo()?.connect_infos)

                    val userType = c?.last()?.user_type?.toString() ?: ""
                    params["user_type"] = userType
                } else {
                    params["user_type"] =
                            userInfo?.userType.toString()
                }
            }
        }
        // The CN flavor always uses releaseGuestCn; otherwise the host setting chooses between the
        // privatization endpoint and the regular I18n endpoint.
        val call: Call<ReleaseGuestResult> = if (isCnFlavor()) {
            releaseGuestService.releaseGuestCn(true, params)
        } else {
            val hostService =
                    ModuleManager.getService(IRetrofitService::class.java)!!
            if (hostService.useAccountPrivatizationHost()) {
                releaseGuestService.releaseGuestI18nPrivatization(
                        true,
                        params
                )
            } else {
                releaseGuestService.releaseGuestI18n(
                        true,
                        params
                )
            }
        }
        call.enqueue(ReleaseGuestCallback(callback))
    }

    fun handleReleaseResult(result: ReleaseGuestResult, callback: ICallback<ReleaseGuestResult>) {
        // Only an is_visitor of exactly true triggers deletion; a null data object or null flag
        // counts as not a visitor and succeeds at once.
        if (result.data?.is_visitor == true) {
            //当前为游客，清除游客信息
            AsyncTask.THREAD_POOL_EXECUTOR.execute { deleteGuestAccount(callback, result) }
        } else {
            //去出后已经不是游客，不做过多处理,回调登录成功
            callback.onSuccess(result)
            LoginLogger.d(logTag, "releaseGuest in ttaccountservice onSuccess no logout")
        }
    }

    /**
     * Runs on the AsyncTask pool, so the callback is invoked from that thread. The current user is
     * cleared before onSuccess, so the callback already sees no current user. If the DAO is null
     * the deletion is skipped, but clearing and success still happen. userCreateTime is reset only
     * after the callback returns.
     */
    private fun deleteGuestAccount(
            callback: ICallback<ReleaseGuestResult>,
            result: ReleaseGuestResult
    ) {
        val dataApi =
                ModuleManager.getService(IDatabaseService::class.java)!!
        val userInfoDao = dataApi.userInfoDao
        val userInfoBean =
                AccountResponseManager.getInstance().toUserInfoData(AccountResponseManager.getInstance().getCurrentUserInfo())
        userInfoDao?.let {
            val deleteAccountResult = it.deleteAccount(userInfoBean)
            LoginLogger.d(logTag, "releaseGuest delete account result:${deleteAccountResult}")
        }
        AccountResponseManager.getInstance().setCurrentUserInfo(null)
        callback.onSuccess(result)

        val mainInternalService = ModuleManager.getService(
                IGameSdkConfigService::class.java
        )!!
        mainInternalService.userCreateTime = ""
    }


}
