/*
 * Holds a profile's base info and its open video list; both start as null.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

class AwemeProfileData {
    var baseInfo: AwemeBaseInfo? = null

    var openVideoInfos: MutableList<AwemeVideoInfo>? = null
}
