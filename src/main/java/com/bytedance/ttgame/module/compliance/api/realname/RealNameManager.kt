/*
 * Exposes the needParent and verify flags as companion properties backed by the cache service's
 * "account" repo, so their values persist and each access reads or writes the cache directly. If
 * the cache service is not registered, both getters return false and both setters do nothing.
 */
package com.bytedance.ttgame.module.compliance.api.realname

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService

class RealNameManager {

    companion object {
        private const val REPO_ACCOUNT = "account"
        private const val IS_NEED_PARENT = "is_need_parent"
        private const val IS_VERIFY = "is_verify"

        var needParent: Boolean
            get() = ModuleManager.getService(ICacheService::class.java)?.getBoolean(REPO_ACCOUNT, IS_NEED_PARENT, false) ?: false
            set(isNeedParent) {
                ModuleManager.getService(ICacheService::class.java)?.putBoolean(REPO_ACCOUNT, IS_NEED_PARENT, isNeedParent)
            }

        var verify: Boolean
            get() = ModuleManager.getService(ICacheService::class.java)?.getBoolean(REPO_ACCOUNT, IS_VERIFY, false) ?: false
            set(isVerify) {
                ModuleManager.getService(ICacheService::class.java)?.putBoolean(REPO_ACCOUNT, IS_VERIFY, isVerify)
            }

    }

}
