package com.bytedance.ttgame.module.gameroom.api.bean

/**
 * Base profile of a short-video account, as part of AwemeProfileData.
 */
class AwemeBaseInfo {
    var nickName: String? = null

    var avatarUrl: String? = null
}
