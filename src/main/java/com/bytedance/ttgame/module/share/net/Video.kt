/*
 * Video entry in an upload reply, where Gson maps video_id to vid and fills width and height from
 * their own keys.
 */
package com.bytedance.ttgame.module.share.net

import com.google.gson.annotations.SerializedName

data class Video(@SerializedName("height")
                 var height: Int,
                 @SerializedName("video_id")
                 var vid: String?,
                 @SerializedName("width")
                 var width: Int)
