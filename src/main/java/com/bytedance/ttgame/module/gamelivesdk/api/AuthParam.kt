package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * errCode defaults to 0, meaning success, so leaving it out reports success.
 */
data class AuthParam
/**
 * @param accessToken 用户授权功能所需的访问 token。通过 TT 授权登录获取
 * @param openID 用户授权功能所需的用户身份标识。通过 TT 授权登录获取
 * @param errCode    错误码,0表示成功,非0则失败
 * @param errorMessage 错误信息
 */
(
        val accessToken: String,
        val openID: String,
        val errorMessage: String,
        val errCode: Int = 0
)
