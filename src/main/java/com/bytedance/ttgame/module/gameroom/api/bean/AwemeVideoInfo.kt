package com.bytedance.ttgame.module.gameroom.api.bean

/**
 * Counts default to 0, dimensions to 0 and isTop to false. A video with unset values cannot be
 * told apart from one with real zeros.
 */
class AwemeVideoInfo {
    /* 视频抖音索引 */
    var videoIndex: String? = null

    /* 视频封面的 URL */
    var coverUrlList: MutableList<String>? = null

    /* 视频点赞数 */
    var diggCount: Long = 0

    /* 视频保存数 */
    var collectCount: Long = 0

    /* 视频评论数 */
    var commentCount: Long = 0

    /* 视频宽度 */
    var videoWidth = 0

    /* 视频高度 */
    var videoHeight = 0

    /* 是否置顶 */
    var isTop = false
}
