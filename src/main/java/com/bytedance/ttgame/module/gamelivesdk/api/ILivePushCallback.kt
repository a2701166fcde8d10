package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * STATE_* values arrive through onLivePushStateChange. PAUSING, RESUMING and STOPPING are the
 * pre-states of PAUSE, RESUME and STOP.
 */
interface ILivePushCallback {

    /**
     * 游戏直播SDK主播回调事件
     *     @param state 状态码，参考 STATE_* 常量
     */
    fun onLivePushStateChange(state: Int)

    /**
     *     @param errCode int 对应返回的错误码。对于开播状态错误码，请参考 LiveRoomEnum.kt
     *     @param errMsg String 错误描述信息
     */
    fun onLivePushError(errCode: Int, errMsg: String)

    /**
     * 9 is not assigned between STOPPING and AUDIENCE_ENTER. Error codes 1001-1010 and 2001 go to
     * onLivePushError, and CODE_NONE (0) only fills an empty code slot. STOP_SOURCE_* (2200-2204)
     * give the reason pushing stopped and do not overlap the error range.
     */
    companion object {

        // 开播发起
        const val STATE_START = 1

        // 开播暂停
        const val STATE_PAUSE = 2

        // 开播恢复
        const val STATE_RESUME = 3

        // 开播结束
        const val STATE_STOP = 4

        // 直播初始化时候还处于开播中状态
        const val STATE_START_IN_INIT = 5

        // 预暂停态
        const val STATE_PAUSING = 6

        // 预恢复态
        const val STATE_RESUMING = 7

        // 预停止态
        const val STATE_STOPPING = 8

        // 观众进入直播间
        const val STATE_AUDIENCE_ENTER = 10

        // 观众离开直播间
        const val STATE_AUDIENCE_LEAVE = 11

        /*****  Error Code *****/

        // 未含义，便于消息兼容，作为空码
        const val CODE_NONE = 0

        // 麦克风权限拒绝
        const val ERROR_CODE_MICROPHONE_PERMISSION_DENY = 1001

        // 录屏权限拒绝
        const val ERROR_CODE_SCREENSHOT_PERMISSION_DENY = 1002

        // 抖音账号授权失败或过期
        const val ERROR_CODE_ACCOUNT_AUTH_FAIL = 1003

        // 防沉迷验证失败
        const val ERROR_CODE_IDENTITY_VERIFICATION_FAIL = 1004

        // 开播失败
        const val ERROR_CODE_START_LIVE = 1005

        // 暂停失败
        const val ERROR_CODE_PAUSE_LIVE = 1006

        // 恢复失败
        const val ERROR_CODE_RESUME_LIVE = 1007

        // 结束开播失败
        const val ERROR_CODE_STOP_LIVE = 1008

        // 调用UnityCapture失败
        const val ERROR_CODE_UNITY_CAPTURE = 1009

        // TTSDK licence校验失败
        const val ERROR_CODE_TTSDK_LICENSE_INVALIDED = 1010

        // 授权校验兼容
        const val ERROR_CODE_FOLLOW_LIST_AUTH_FAILED = 2001

        // 主播推流停止的具体原因
        // 无具体原因
        const val STOP_SOURCE_NONE = 2200

        // 其他设备登录
        const val STOP_SOURCE_OTHER_DEVICE_LOGIN = 2201

        // 被禁播
        const val STOP_SOURCE_FORBIDDEN = 2202

        // 推流内部失败
        const val STOP_SOURCE_LIVE_PUSH_STREAM_INNER_FAIL = 2203

        // 当前房间暂停超过一定时间
        const val STOP_SOURCE_LIVE_PAUSE_TIME_OUT = 2204
    }
}
