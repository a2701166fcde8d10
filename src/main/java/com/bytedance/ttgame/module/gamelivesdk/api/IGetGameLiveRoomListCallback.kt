/*
 * Receives a room list with a has-more flag, or a failure.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface IGetGameLiveRoomListCallback {
    fun onSuccess(hasMore: Boolean, gameLiveRoomList: List<GameLiveRoom>)
    fun onFailure(throwable: Throwable)
}
