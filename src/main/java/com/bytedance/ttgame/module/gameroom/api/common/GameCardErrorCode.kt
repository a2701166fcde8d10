/*
 * Integer error codes for game-card operations, kept as compile-time constants in a companion
 * object so they are used without an instance. No code-to-message mapping exists here, unlike
 * GameRoomErrorCode.toMsg.
 */
package com.bytedance.ttgame.module.gameroom.api.common

class GameCardErrorCode {
    companion object {
        /**
         * Success is 20000 here, not 0 as in GameRoomErrorCode, so a result check must compare
         * against the constant of the matching class.
         */
        const val CODE_SUCCESS = 20000
        const val CODE_UNKNOWN_ERROR = 20001
        const val CODE_PARAMS_ERROR = 20002
        const val CODE_CARD_TYPE_ERROR = 20003
        const val CODE_FOLLOW_ERROR = 20005
        const val CODE_NO_SUPPORT_JUMP_AWEME_PAGE = 20007
        const val CODE_PLAY_VIDEO_FAIL_ERROR = 20008
        const val CODE_CLOSE_VIDEO_FAIL_ERROR = 20009
        const val CODE_NO_SUPPORT_JUMP_AWEME_VIDEO_PAGE = 20010
        const val CODE_TRY_FREQUENT_ERROR = 21000010

        const val CODE_QUOTA_RUNOUT_ERROR = 2190001
        const val CODE_ACCESS_TOKEN_INVALID_ERROR = 2190002
        const val CODE_NO_PERMISSION_ERROR = 2190004
        const val CODE_ACCESS_TOKEN_EXPIRED_ERROR = 2190008
        const val CODE_OPENID_NO_MATCH_ACCESS_TOKEN_ERROR = 2190015
        const val CODE_APP_NO_AVAILABLE_ERROR = 2190016

        const val CODE_SERVER_INTERNAL_ERROR = 2100004
        const val CODE_NETWORK_PARAMS_ERROR = 2100005

        const val CODE_NO_AUTH_API_ERROR = 28001013
        const val CODE_FOLLOW_FAIL_BY_PERMISSION = 28001003
        const val CODE_FOLLOW_FAIL_BY_LOGOUT_BLOCK = 28003001
        const val CODE_FOLLOW_FAIL_BY_PRIVATE = 28003002


        /**
         * This has the same value as GameRoomErrorCode.CODE_OTHER_REASON, so
         * GameRoomErrorCode.toMsg(-209999) gives its generic other-error text for either class.
         */
        const val CODE_OTHER_REASON = -209999
    }
}
