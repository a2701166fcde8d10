package com.bytedance.ttgame.module.gamelivesdk.api

import java.util.HashMap
import kotlin.Unit

/**
 * json到class的业务变更
 */
interface ILiveAuthCallback {

    /**
     * 获取授权信息 (new)
     */
    fun onGetAuthParam(authGetDelegate: (AuthParam) -> Unit)

    /**
     * 角色信息变更 (new)
     */
    fun onUpdateAuthParam(code: String, authUpdateDelegate: (AuthParam) -> Unit)

    /**
     * 灵虹Debug信息注入 (new)
     */
    fun onGameVerifyInfoInject(verifyMapInjectDelegate: (HashMap<String, String>) -> Unit)
}
