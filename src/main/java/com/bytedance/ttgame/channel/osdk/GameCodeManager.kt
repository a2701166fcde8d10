package com.bytedance.ttgame.channel.osdk

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.api.LoginApi
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService

/**
 * Fetches the game code an OSDK channel logs in with. The OSDK asks for it from its own thread
 * and waits for the answer, so the request runs synchronously. Null when it fails.
 */
object GameCodeManager {

    @JvmStatic
    fun getGameCode(reason: Int, riskInfo: String?, accessToken: String?): String? {
        AppLogEventUtils.osdkLoginGetInfoStart(reason)
        return try {
            val params = HashMap<String, Any>()
            params["access_token"] = accessToken ?: ""
            params["game_code_reason"] = reason
            params["risk_info"] = riskInfo ?: ""
            val retrofit = ModuleManager.getService(IRetrofitService::class.java)!!.createAccountGsdkRetrofit()
            val body = retrofit.create(LoginApi::class.java).gameCode(true, params).execute().body()
            if (body != null && body.code == 0 && body.data != null) {
                AppLogEventUtils.osdkLoginGetInfoSuccess(body.data.gameCode, body.data.openId)
                body.data.gameCode
            } else {
                AppLogEventUtils.osdkLoginGetInfoFail(GSDKError(body?.code ?: -1, body?.message))
                null
            }
        } catch (e: Exception) {
            AppLogEventUtils.osdkLoginGetInfoFail(GSDKError(-1, e.message))
            null
        }
    }
}
