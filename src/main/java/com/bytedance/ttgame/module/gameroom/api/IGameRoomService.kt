/*
 * Declares the game-room service contract: setup, room state upload, friend and player lookups,
 * friend invitations, Aweme group creation and joining, profile page jumps, following, and
 * game-card video control. Each operation takes its identifiers (app, open ids, role, server,
 * room) as plain arguments. Every method except init, initTicketSDK, getFriendsActiveStatus and
 * downloadAweme returns its outcome through a typed ICallback. Only the invitation, group-join,
 * page-jump, video-play and order-switch methods take an Activity. Video playback also gets a
 * VideoStateCallback next to its result callback.
 */
package com.bytedance.ttgame.module.gameroom.api

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.module.gameroom.api.bean.GameFriendListResult
import com.bytedance.ttgame.module.gameroom.api.bean.GamePlayerInfo
import com.bytedance.ttgame.module.gameroom.api.bean.GameRoomInvitation
import com.bytedance.ttgame.module.gameroom.api.bean.GameRoomStatus
import com.bytedance.ttgame.module.gameroom.api.bean.GameUserInfoResult
import com.bytedance.ttgame.module.gameroom.api.bean.PlatformCode
import com.bytedance.ttgame.module.gameroom.api.callback.VideoStateCallback
import com.bytedance.ttgame.module.gameroom.api.result.AwemeGroupCreateResult
import com.bytedance.ttgame.module.gameroom.api.result.AwemeGroupInfoResult
import com.bytedance.ttgame.module.gameroom.api.result.AwemeGroupJoinResult
import com.bytedance.ttgame.module.gameroom.api.result.AwemeGroupRecommendResult
import com.bytedance.ttgame.module.gameroom.api.result.AwemeProfileDataResult
import com.bytedance.ttgame.module.gameroom.api.result.CommonResult
import com.bytedance.ttgame.module.gameroom.api.result.InvitePlayersResult

/**
 * Extends IModuleApi. Every method returns Unit, so any result reaches the caller only through a
 * callback argument, and never as a return value.
 */
interface IGameRoomService: IModuleApi {

    /**
     * Takes the Android context plus the userId and did strings. No callback is declared, so the
     * caller cannot tell from this signature whether setup succeeded.
     */
    fun init(context: Context, userId: String, did: String)

    /**
     * Takes no arguments and declares no callback, so it reports nothing back to the caller.
     */
    fun initTicketSDK()

    /**
     * Identifies the room by appId, roomId, roleId and serverId and carries its GameRoomStatus.
     * The same identifiers and status type also go into inviteFriendDirectly and
     * inviteFriendsFromPanel. The outcome arrives as UploadRoomInfoResult, which adds nothing to
     * CommonResult, so callers read it through CommonResult's members.
     */
    fun updateGameRoomState(
        appId: Int,
        roomId: String,
        roleId: String,
        serverId: Int,
        gameRoomStatus: GameRoomStatus,
        iCallback: ICallback<UploadRoomInfoResult>
    )

    /**
     * 获取好友列表
     */
    fun getFriendList(
        appId: Int,
        sdkOpenId: String,
        platFormId: PlatformCode,
        needRoleInfo: Boolean,
        count: Int,
        cursor: String,
        iCallback: ICallback<GameFriendListResult>
    )

    /**
     * 获取用户信息
     */
    fun getUserInfo(
        appId: Int,
        sdkOpenId: String,
        platFormId: PlatformCode,
        iCallback: ICallback<GameUserInfoResult>
    )

    /**
     * 获取好友活跃状态
     */
    fun getFriendsActiveStatus(
        appId: Int,
        sdkOpenId: String,
        platFormId: PlatformCode,
        sdkOpenIdList: MutableList<String>
    )

    /**
     * 获取玩家列表
     */
    fun getGamePlayerList(
        appId: Int,
        openId: String,
        iCallback: ICallback<InvitePlayersResult>
    )


    /**
     * 直接发送消息给指定好友
     */
    fun inviteFriendDirectly(
        currentActivity: Activity,
        appId: Int,
        roomId: String,
        roleId: String,
        serverId: Int,
        aweHostOpenId: String,
        aweInviteeOpenId: String,
        linkId: String,
        schema: String,
        gameRoomStatus: GameRoomStatus,
        invitationInfo: GameRoomInvitation,
        iCallback: ICallback<InviteDirectlyResult>
    )

    /**
     * 打开抖音好友面板
     */
    fun inviteFriendsFromPanel(
        currentActivity: Activity,
        appId: Int,
        roomId: String,
        roleId: String,
        serverId: Int,
        aweHostOpenId: String,
        linkId: String,
        schema: String,
        gameRoomStatus: GameRoomStatus,
        invitationInfo: GameRoomInvitation,
        iCallback: ICallback<InviteFromPanelResult>
    )

    /**
     * 创建抖玩圈
     */
    fun createAwemeGroup(
        openId:String,
        roleId:String,
        serverId:Int,
        clubId: String,
        groupName: String,
        groupIcon: String,
        groupType: Int,
        location: String,
        iCallback: ICallback<AwemeGroupCreateResult>
    )

    /**
     * 获取抖玩圈信息
     */
    fun queryAwemeGroupInfo(
        roleId:String,
        serverId:Int,
        location: String,
        openId:String,
        iCallback: ICallback<AwemeGroupRecommendResult>
    )

    /**
     *    获取某个抖玩圈的详细信息
     */
    fun getGroupInfo(
        clubId: String,
        groupType: Int,
        iCallback: ICallback<AwemeGroupInfoResult>
    )

    /**
     *    检查是否可以加入群聊
     */
    fun checkJoinGroupState(
        roleId:String,
        serverId:Int,
        groupId: String,
        openId:String,
        iCallback: ICallback<AwemeGroupJoinResult>
    )


    /**
     *    加入群聊
     */
    fun joinAwemeGroupChat(
        activity: Activity,
        groupId: String,
        openId:String,
        clubId: String,
        roleId:String,
        serverId:Int,
        iCallback: ICallback<CommonResult>
    )

    /**
     *    跳转到个人主页
     */
    fun jumpAwemePersonalPage(
        currentActivity: Activity,
        hostOpenId:String,
        showOpenId:String,
        iCallback: ICallback<CommonResult>
    )

    /**
     *    跳转到视频页
     */
    fun jumpAwemeVideoPage(
        currentActivity: Activity,
        hostOpenId:String,
        iCallback: ICallback<CommonResult>
    )

    /**
     *    下载抖音
     */
    fun downloadAweme(context: Context)

    /**
     *    邀请阵营好友
     */
    fun inviteCampFriend(
        roomId: String,
        schema: String,
        hostPlayerInfo: GamePlayerInfo,
        roomStatus: GameRoomStatus,
        invitationInfo: GameRoomInvitation,
        iCallback: ICallback<CommonResult>
    )

    /**
     *    关注当前用户
     */
    fun followAwemeUser(
        hostOpenId: String,
        showOpenId: String,
        iCallback: ICallback<CommonResult>
    )

    /**
     *    获取个人主页互动卡信息
     */
    fun getGameCardData(
        hostOpenId: String,
        showOpenId: String,
        cardType: Int,
        iCallback: ICallback<AwemeProfileDataResult>
    )

    /**
     *    播放视频
     */
    fun playGameCardVideo(
        currentActivity: Activity,
        showOpenId: String,
        videoIndex: String,
        playMode: Int,
        iCallback: ICallback<CommonResult>,
        videoStateCallback: VideoStateCallback
    )

    /**
     *    关闭视频
     */
    fun closeGameCardVideo(
        showOpenId: String,
        videoIndex: String,
        iCallback: ICallback<CommonResult>
    )

    /**
     *    切换排序
     */
    fun switchVideoOrderMode(
        activity: Activity,
        hostOpenId: String,
        mode: String,
        iCallback: ICallback<CommonResult>
    )

}
