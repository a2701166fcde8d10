/*
 * Delivers a token as a single string result through one callback method.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface IGetLiveTokenCallBack {
    fun onResult(token: String)
}
