package com.bytedance.ttgame.module.compliance.api.realname

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService

/**
 * These flags persist in the "account" cache repo. Without a cache service, the getters return
 * false and the setters do nothing.
 */
class RealNameManager {

    companion object {
        private const val REPO_ACCOUNT = "account"
        private const val IS_NEED_PARENT = "is_need_parent"
        private const val IS_VERIFY = "is_verify"

        fun getNeedParent(): Boolean {
            return ModuleManager.getService(ICacheService::class.java)?.getBoolean(REPO_ACCOUNT, IS_NEED_PARENT, false) ?: false
        }

        fun setNeedParent(isNeedParent: Boolean) {
            ModuleManager.getService(ICacheService::class.java)?.putBoolean(REPO_ACCOUNT, IS_NEED_PARENT, isNeedParent)
        }

        fun getVerify(): Boolean {
            return ModuleManager.getService(ICacheService::class.java)?.getBoolean(REPO_ACCOUNT, IS_VERIFY, false) ?: false
        }

        /**
         * This writes the is_verify flag despite the parameter name. getVerify reads it back.
         */
        fun setVerify(isNeedParent: Boolean) {
            ModuleManager.getService(ICacheService::class.java)?.putBoolean(REPO_ACCOUNT, IS_VERIFY, isNeedParent)
        }

    }

}
