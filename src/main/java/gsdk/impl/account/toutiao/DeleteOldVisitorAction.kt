/*
 * Takes the list built by MultiVisitorManager.getAllVisitorAccountAsync and deletes its element at
 * index 0 through LoginWithoutUiManager. It then forwards true or false to the caller's callback,
 * depending on whether the removal succeeded.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoData
import gsdk.impl.account.toutiao.MultiVisitorManager.TAG

internal class DeleteOldVisitorAction(private val callback: (Boolean) -> Unit) : (List<UserInfoData>) -> Unit {
    override fun invoke(allVisitorAccount: List<UserInfoData>) {
        deleteFirstVisitor(allVisitorAccount)
    }

    /**
     * 删除第一个访客账号，并回调结果
     */
    private fun deleteFirstVisitor(allVisitorAccount: List<UserInfoData>) {
        // An empty list is reported as false without attempting a removal, and a failed query also
        // arrives here as an empty list.
        if (allVisitorAccount.isNotEmpty()) {
            val userInfoData = allVisitorAccount[0]
            // The callback is invoked only from inside removeUserInfo's result handlers, so the
            // caller hears the outcome of the actual removal.
            LoginWithoutUiManager().removeUserInfo(userInfoData, object : ICallback<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    LoginLogger.d(TAG, "deleteOldVisitor -> delete visitor account success:$userInfoData")
                    callback(true)
                }

                override fun onFailed(error: Boolean?) {
                    LoginLogger.d(TAG, "deleteOldVisitor -> delete visitor account fail:$userInfoData")
                    callback(false)
                }
            })
        } else {
            LoginLogger.w(TAG, "deleteOldVisitor -> delete visitor account fail:no visitor account")
            callback(false)
        }
    }
}
