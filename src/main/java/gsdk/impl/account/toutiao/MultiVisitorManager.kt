/*
 * Keeps the network service's clientUUID in step with stored accounts and manages the accounts
 * treated as visitors. Queries go through LoginWithoutUiManager.queryAllUserInfo and are filtered
 * here. The results are handed to an action object that deletes the first account or backfills a
 * uuid, and these actions call back into this object for TAG and the compat flag. State shared
 * across calls lives in the tt_game preferences: a once-only flag for the uuid backfill, and the
 * uuid of the last visitor login, which handleClientUuid reads when no account is given.
 */
package gsdk.impl.account.toutiao

import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData

/**
 * 处理多账号逻辑相关的，清理访客账号，获取访客账号
 */
object MultiVisitorManager {

    /**
     * Both dependencies are resolved on first use by passing the provider objects to lazy, so
     * ModuleManager is not touched until a getter is read.
     */
    private val userInfoDaoLazy = lazy(UserInfoDaoProvider)
    private val ttGamePrefsLazy = lazy(TtGamePrefsProvider)
    private val userInfoDao: UserInfoDao
        get() = userInfoDaoLazy.value
    private val ttGamePrefs: SharedPreferences
        get() = ttGamePrefsLazy.value

    // 是否已经兼容处理过老版本的访客账号
    private const val PREF_KEY_COMPAT_OLD_VERSION_VISITOR = "ttgame_has_compat_old_version_visitor"

    // 缓存最近登录的访客账号的uuid
    private const val PREF_KEY_LAST_LOGIN_VISITOR_UUID = "ttgame_last_login_visitor_client_uuid"

    /**
     * The action classes import this tag, so all their log lines share it.
     */
    internal const val TAG = "gsdk_account_multi_visitor_manager"

    /**
     * 设置clientUUID
     */
    @JvmStatic
    fun handleClientUuid(isCreateVisitor: Boolean, userInfoData: UserInfoData?) {
        LoginLogger.d(TAG, "handleUUIDStuff -> isCreateVisitor:$isCreateVisitor, userInfoData:$userInfoData")
        // Branches are tried in order, so isCreateVisitor forces a fresh UUID even when an account
        // is passed. With no account, the cached last-visitor uuid is reused, or createNewUUID is
        // called when the cache reads as empty. Otherwise the given account's uuid is applied as
        // it stands.
        when {
            isCreateVisitor -> {
                // 传入createVisitor的时候直接生成新的Uuid
                ModuleManager.getService(INetService::class.java)!!.apply {
                    clientUUID = ModuleManager.getService(INetService::class.java)!!.createNewUUID()
                }
            }
            userInfoData == null -> {
                // 没有传登录账号的时候，从缓存里拿最近一次登录的访客账号的client_uuid
                if (getLastLoginVisitorUuid().isNullOrEmpty()) {
                    // 缓存没有，则生成新的uuid
                    ModuleManager.getService(INetService::class.java)!!.apply {
                        clientUUID = ModuleManager.getService(INetService::class.java)!!.createNewUUID()
                    }
                } else {
                    // 缓存有直接取这个clientUuid
                    ModuleManager.getService(INetService::class.java)!!.apply {
                        clientUUID = getLastLoginVisitorUuid()
                    }
                }
            }
            else -> {
                ModuleManager.getService(INetService::class.java)!!.apply {
                    clientUUID = userInfoData.uuid
                }
            }
        }
    }

    /**
     * 设置clientUUID，传入的账号不为空时使用该账号的uuid
     */
    @JvmStatic
    fun handleUuidWithoutUi(userInfoData: UserInfoData?) {
        // There is no fallback here: a null account leaves clientUUID unchanged, and isWithoutUi
        // only feeds the log.
        LoginLogger.d(TAG, "handleUUIDStuff -> isWithoutUI:${isWithoutUi()}, userInfoData:$userInfoData")
        if (userInfoData != null) {
            ModuleManager.getService(INetService::class.java)!!.apply {
                clientUUID = userInfoData.uuid
            }
        }
    }

    /**
     * 删除第一个访客账号接口
     */
    @JvmStatic
    fun deleteOldVisitor(callback: (Boolean) -> Unit) {
        // The result reaches callback through DeleteOldVisitorAction after the query and the
        // removal. False covers both a failed delete and an empty or failed query.
        LoginLogger.d(TAG, "deleteOldVisitor")
        // 拿到所有的访客账号
        getAllVisitorAccountAsync(DeleteOldVisitorAction(callback))
    }

    /**
     * 获取所有的访客账号，并删除其中第一个
     */
    @JvmStatic
    fun deleteOtherVisitor(targetUserInfoData: UserInfoData?) {
        LoginLogger.d(TAG, "deleteOtherVisitor")
        // Only the first account passing isVisitorAccount is removed, and no result is reported
        // back.
        getAllVisitorAccountAsync(DeleteOtherVisitorAction)
    }

    /**
     * 兼容老版本访客：给uuid为空的访客账号补上当前的clientUUID，只处理一次
     */
    @JvmStatic
    fun compatOldVersionVisitor() {
        // CompatOldVisitorAction writes this flag after its pass, so once that pass has run, later
        // calls return here without querying.
        if (hasCompatOldVersionVisitor()) {
            // 之前处理过了，这里就不再处理
            return
        }
        LoginLogger.d(TAG, "compatOldVersionVisitor")
        // This query keeps every userType 1 record, including ones with several connect_infos that
        // isVisitorAccount rejects, so bound records with an empty uuid are backfilled too.
        getAllVisitorAccountIncludeMultiBindAsync(CompatOldVisitorAction)
    }

    /**
     * 查询所有的访客账号
     */
    @JvmStatic
    fun getAllVisitorAccountAsync(callback: ((List<UserInfoData>) -> Unit)?) {
        // The callback always receives a list. It gets a mutable copy of the matches, or a fresh
        // empty list on failure or when nothing matches, so a failed query looks the same as an
        // empty one.
        LoginWithoutUiManager().queryAllUserInfo(object : ICallback<List<UserInfoData>> {
            override fun onSuccess(data: List<UserInfoData>?) {
                onAllVisitorsSuccess(data)
            }

            override fun onFailed(error: List<UserInfoData>?) {
                onAllVisitorsFailed(error)
            }

            private fun onAllVisitorsSuccess(data: List<UserInfoData>?) {
                val allVisitorAccount = data?.filter { isVisitorAccount(it) }
                if (allVisitorAccount.isNullOrEmpty()) {
                    LoginLogger.d(TAG, "getAllVisitorAccountAsync -> success, get all visitor accounts(0):empty list")
                    callback?.invoke(ArrayList())
                } else {
                    LoginLogger.d(TAG, "getAllVisitorAccountAsync -> success, get all visitor accounts(${allVisitorAccount.size}):$allVisitorAccount")
                    callback?.invoke(allVisitorAccount.toMutableList())
                }
            }

            private fun onAllVisitorsFailed(data: List<UserInfoData>?) {
                LoginLogger.d(TAG, "getAllVisitorAccountAsync -> fail, get all visitor accounts(0):empty list")
                callback?.invoke(ArrayList())
            }

        })
    }

    /**
     * 检查是否是访客账号
     */
    @JvmStatic
    fun isVisitorAccount(userInfoData: UserInfoData?): Boolean {
        // A record passes only with userType 1 and either no connect_infos or exactly one entry
        // whose user_type is also 1. For example, two entries give false, and so does a single
        // entry with user_type 2.
        if (userInfoData == null) {
            return false
        }
        if (userInfoData.userType != 1) {
            return false
        }
        val connectInfos = userInfoData.connect_infos
        if (connectInfos.isNullOrEmpty()) {
            return true
        }
        return !(connectInfos.size != 1 || connectInfos[0].user_type != 1)
    }

    /**
     * 查询所有的访客账号，包括多账号绑定
     */
    @JvmStatic
    fun getAllVisitorAccountIncludeMultiBindAsync(callback: ((List<UserInfoData>) -> Unit)?) {
        LoginWithoutUiManager().queryAllUserInfo(object : ICallback<List<UserInfoData>> {
            override fun onSuccess(data: List<UserInfoData>?) {
                onIncludeMultiBindSuccess(data)
            }

            override fun onFailed(error: List<UserInfoData>?) {
                onIncludeMultiBindFailed(error)
            }

            private fun onIncludeMultiBindSuccess(data: List<UserInfoData>?) {
                // Only userType is checked here, so a userType 1 record with three connect_infos
                // is kept.
                val allVisitorAccount = data?.filter { it.userType == 1 }
                if (allVisitorAccount.isNullOrEmpty()) {
                    LoginLogger.d(TAG, "getAllVisitorAccountIncludeMultiBindAsync -> success, get all visitor accounts(0):empty list")
                    callback?.invoke(ArrayList())
                } else {
                    LoginLogger.d(TAG, "getAllVisitorAccountIncludeMultiBindAsync -> success, get all visitor accounts(${allVisitorAccount.size}):$allVisitorAccount")
                    callback?.invoke(allVisitorAccount.toMutableList())
                }
            }

            private fun onIncludeMultiBindFailed(data: List<UserInfoData>?) {
                LoginLogger.d(TAG, "getAllVisitorAccountIncludeMultiBindAsync -> failed, get all visitor accounts(0):empty list")
                callback?.invoke(ArrayList())
            }
        })
    }

    /**
     * 设置处理访客账号的标识
     */
    internal fun setCompatOldVersionFlag(handled: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so hasCompatOldVersionVisitor sees the new value immediately.
        ttGamePrefs.edit().putBoolean(PREF_KEY_COMPAT_OLD_VERSION_VISITOR, handled).apply()
    }

    /**
     * 是否已经处理过老版本的访客账号
     */
    private fun hasCompatOldVersionVisitor(): Boolean {
        return ttGamePrefs.getBoolean(PREF_KEY_COMPAT_OLD_VERSION_VISITOR, false)
    }

    /**
     * 保存最近登录的访客账号的uuid
     */
    @JvmStatic
    fun saveLastLoginVisitorUuid(uuid: String?) {
        // Null is stored as an empty string, which handleClientUuid treats the same as no cached
        // uuid.
        ttGamePrefs.edit().putString(PREF_KEY_LAST_LOGIN_VISITOR_UUID, uuid ?: "").apply()
    }

    /**
     * 如果是访客账号，保存它的uuid
     */
    @JvmStatic
    fun setLastLoginVisitorUuid(userInfoData: UserInfoData?) {
        // 不是访客账号的时候，直接返回
        if (userInfoData == null || userInfoData.userType != 1) {
            return
        }

        // connect_infos is not checked here, so a bound visitor's uuid is cached too;
        // clearLastLoginVisitorUuidIfBound can clear it later.
        LoginLogger.d(TAG, "setLastLoginVisitorClientUUID -> set client_uuid:${userInfoData.uuid}")
        // 保存访客账号的uuid
        saveLastLoginVisitorUuid(userInfoData.uuid)
    }

    /**
     * 如果缓存的访客账号绑定了多个账号，需要将缓存中保存的访客账号的uuid清除。
     */
    @JvmStatic
    fun clearLastLoginVisitorUuidIfBound(userInfoData: UserInfoData?) {
        LoginLogger.d(TAG, "clearLastLoginVisitorClientUUIDIfBound -> user info:$userInfoData")
        if (userInfoData == null) {
            return
        }
        val cacheUuid = getLastLoginVisitorUuid()
        // All three conditions must hold: userType 1, more than one connect_infos entry (null
        // counts as zero), and a uuid equal to the cached one. For example, two entries with a
        // matching uuid empty the cache, while a different uuid leaves the cache untouched.
        if (userInfoData.userType == 1
            && (userInfoData.connect_infos?.size ?: 0) > 1
            && userInfoData.uuid == cacheUuid
        ) {
            LoginLogger.d(TAG, "clearLastLoginVisitorClientUUIDIfBound -> cleared")
            saveLastLoginVisitorUuid("")
        }
    }

    /**
     * 获取缓存的最近登录的访客账号的uuid
     */
    @JvmStatic
    fun getLastLoginVisitorUuid(): String? {
        // Reads as an empty string when nothing was saved.
        return ttGamePrefs.getString(PREF_KEY_LAST_LOGIN_VISITOR_UUID, "")
    }

    /**
     * 是否是无界面模式（uiFlag为0）
     */
    private fun isWithoutUi(): Boolean {
        return ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag == 0
    }
}
