/*
 * Fetches UserInfoDao from IDatabaseService through ModuleManager. MultiVisitorManager wraps it in
 * lazy, so the lookup waits until first use.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoDao

internal object UserInfoDaoProvider : () -> UserInfoDao {
    override fun invoke(): UserInfoDao {
        return ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao
    }
}
