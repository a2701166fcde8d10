/*
 * Given the userType 1 accounts from MultiVisitorManager's multi-bind query, it finds the first
 * stored record whose uuid is null or empty. It fills that uuid with the network service's current
 * clientUUID and saves the record. It then records in preferences that the pass has run, so
 * compatOldVersionVisitor skips it on later calls.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoData
import gsdk.impl.account.toutiao.MultiVisitorManager.TAG
import gsdk.impl.account.toutiao.MultiVisitorManager.setCompatOldVersionFlag

internal object CompatOldVisitorAction : (List<UserInfoData>) -> Unit {
    override fun invoke(userInfoDataList: List<UserInfoData>) {
        handleOldVersionVisitor(userInfoDataList)
    }

    /**
     * 处理老版本访客
     */
    private fun handleOldVersionVisitor(userInfoDataList: List<UserInfoData>) {
        // 找到uuid为空的访客账号
        val oldVersionVisitor = userInfoDataList.firstOrNull { it.uuid.isNullOrEmpty() }
        // Only the first such record is repaired. The flag below is set even when no record is
        // found or clientUUID is empty, so a later launch never retries the pass.
        if (oldVersionVisitor != null) {
            val resourceUuid = ModuleManager.getService(INetService::class.java)!!.clientUUID
            // 当前clientUUID为空时不处理
            if (!resourceUuid.isNullOrEmpty()) {
                LoginLogger.d(TAG, "compatOldVersionVisitor -> old version visitor:$oldVersionVisitor")
                oldVersionVisitor.uuid = ModuleManager.getService(INetService::class.java)!!.clientUUID
                AccountLoginRepository().saveUserInfo(oldVersionVisitor)
                LoginLogger.d(TAG, "compatOldVersionVisitor -> handle old version visitor:$oldVersionVisitor")
            }
        }
        // 标记它已经被处理过
        setCompatOldVersionFlag(true)
    }
}
