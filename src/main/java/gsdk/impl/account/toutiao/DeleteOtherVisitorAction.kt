/*
 * Takes the visitor list passed on by MultiVisitorManager.deleteOtherVisitor and deletes its first
 * account through LoginWithoutUiManager. The outcome is only logged; unlike DeleteOldVisitorAction
 * there is no callback, so callers learn nothing about success or failure.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoData
import gsdk.impl.account.toutiao.MultiVisitorManager.TAG

internal object DeleteOtherVisitorAction : (List<UserInfoData>) -> Unit {
    override fun invoke(allVisitorAccount: List<UserInfoData>) {
        deleteOtherVisitors(allVisitorAccount)
    }

    /**
     * 删除其他的访客账号
     */
    private fun deleteOtherVisitors(allVisitorAccount: List<UserInfoData>) {
        LoginLogger.d(TAG, "deleteOtherVisitor -> all visitor account(${allVisitorAccount.size}):$allVisitorAccount")
        // The list has already been filtered by isVisitorAccount, so index 0 is the first passing
        // account in the order queryAllUserInfo returned. An empty list, including the one
        // produced when the query fails, only logs.
        if (allVisitorAccount.isNotEmpty()) {
            // 删除第一个访客账号
            val userInfoData = allVisitorAccount[0]
            LoginWithoutUiManager().removeUserInfo(userInfoData, object : ICallback<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    LoginLogger.d(TAG, "deleteOtherVisitor -> delete visitor account success:$userInfoData")
                }

                override fun onFailed(error: Boolean?) {
                    LoginLogger.d(TAG, "deleteOtherVisitor -> delete visitor account fail:$userInfoData")
                }
            })
        } else {
            LoginLogger.d(TAG, "deleteOtherVisitor -> delete visitor account fail:no visitor account")
        }
    }
}
