/*
 * Reports whether revoking live authorization failed, with its error, or succeeded.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface ILiveRevokeAuthCallback {

    fun onRevokeAuthFailed(throwable: Throwable)

    fun onRevokeAuthSuccess()
}
