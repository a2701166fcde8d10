/*
 * Integer result codes for game-room operations: 0 means success and negative values mean
 * failures. toMsg turns any code into a fixed Chinese message.
 */
package com.bytedance.ttgame.module.gameroom.api.common

class GameRoomErrorCode {
    companion object {
        const val SUCCESS = 0
        /**
         * Failure codes run from -200001 to -200017, with -209999 as the catch-all. Keep new
         * values distinct, because with a duplicated value the when in toMsg only ever reaches the
         * first matching branch.
         */
        const val CODE_CANCEL_SHARE_BY_USER = -200001
        const val CODE_SHARE_FAIL = -200002
        const val CODE_NETWORK_ERROR = -200003
        const val CODE_PARAMS_ERROR = -200008
        const val CODE_NO_SUPPORT_DOUYIN = -200007
        const val CODE_NO_CONFIG_IN_GAME_STATION = -200006
        const val CODE_ACCESS_TOKEN_ERROR = -200005
        const val CODE_GAME_AND_DOUYIN_ACCOUNT_NOT_MATCH = -200004
        const val CODE_GROUP_ID_INVALID = -200009
        const val CODE_ADD_GROUP_FULL_ERROR = -200010
        const val CODE_NO_SUPPORT_GROUP_ERROR = -200011
        const val CODE_AWEME_LITE_NO_SUPPORT_GROUP_ERROR = -200012

        const val CODE_FOLLOW_ERROR = -200013
        const val CODE_FOLLOW_FAIL_BY_LOGOUT_BLOCK = -200016
        const val CODE_FOLLOW_ERROR_BY_PERMISSION = -200015
        const val CODE_PLAY_VIDEO_FAIL_ERROR = -200014

        const val CODE_AWEME_TOKEN_EXPIRED = -200017

        const val CODE_OTHER_REASON = -209999

        /**
         * Every constant in this class has its own branch. Any other value, such as
         * GameCardErrorCode.CODE_SUCCESS 20000, falls to else and gets the same "other error" text
         * as CODE_OTHER_REASON, so the result is never null or empty.
         */
        fun toMsg(code: Int): String {
            var msg = when (code) {
                SUCCESS -> "成功"
                CODE_GROUP_ID_INVALID -> "群id不合法"
                CODE_NO_SUPPORT_GROUP_ERROR -> "不支持群能力"
                CODE_AWEME_LITE_NO_SUPPORT_GROUP_ERROR -> "抖音极速版不支持"
                CODE_ADD_GROUP_FULL_ERROR -> "群已满，无法建群"
                CODE_GAME_AND_DOUYIN_ACCOUNT_NOT_MATCH -> "账号不匹配"
                CODE_NO_CONFIG_IN_GAME_STATION -> "游戏未在游戏站配置"
                CODE_NETWORK_ERROR -> "网络问题"
                CODE_ACCESS_TOKEN_ERROR -> "accessToken过期或者无效"
                CODE_PARAMS_ERROR -> "邀请接口参数不对"
                CODE_NO_SUPPORT_DOUYIN -> "抖音版本不支持该功能"
                CODE_SHARE_FAIL -> "分享失败"
                CODE_CANCEL_SHARE_BY_USER -> "用户取消分享"
                CODE_AWEME_TOKEN_EXPIRED -> "抖音token过期"
                CODE_OTHER_REASON -> "其他错误"
                CODE_FOLLOW_ERROR -> "私密账号关注失败"
                CODE_PLAY_VIDEO_FAIL_ERROR -> "播放游戏名片视频失败"
                CODE_FOLLOW_ERROR_BY_PERMISSION -> "未授权或者token过期关注失败"
                CODE_FOLLOW_FAIL_BY_LOGOUT_BLOCK -> "注销或者被拉黑关注失败"
                else -> "其他错误"
            }
            return msg
        }
    }
}
