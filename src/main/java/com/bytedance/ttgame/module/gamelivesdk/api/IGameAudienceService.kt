/*
 * Viewer-side contract: entering a room by String ID, binding a window service, playing a room in
 * a window, and paging room lists.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

import java.util.HashMap

/**
 * Room lists and the follow list arrive through a nullable IGetGameLiveRoomListCallback, and
 * pageCount defaults to 10.
 */
interface IGameAudienceService : IModuleApi {
    /**
     * 进入直播间
     */
    fun enterGameLiveRoom(
        activity: Activity,
        roomID: String,
        extra: HashMap<String, String>
    ): Boolean

    /**
     * 绑定LiveWindow服务
     */
    fun bindLiveWindowService(context: Context)

    /**
     * Takes the room as a Long, whereas enterGameLiveRoom takes a String roomID. The window
     * listener may be null.
     */
    fun startLivePlay(
        activity: Activity,
        room: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        listener: ILiveWindowCallBack?
    )

    /**
     * 关闭直播窗口
     */
    fun closeLiveWindow()

    /**
     * 获取直播列表
     */
    fun getGameLiveRoomList(
        activity: Activity,
        scene: String,
        isRefresh: Boolean,
        pageCount: Int = 10,
        getGameLiveRoomListCallback: IGetGameLiveRoomListCallback?
    )

    /**
     * 获取关注列表
     */
    fun getGameLiveFollowList(
        activity: Activity,
        getGameLiveRoomListCallback: IGetGameLiveRoomListCallback?,
    )
}
