/*
 * Unlike IGetLiveTokenCallBack, this result carries an openId alongside the token.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface IRequestTokenCallBack {
    fun onResult(token: String, openId: String)
}
