/*
 * Holds the data payload of a /video/upload reply from IDYVideoApi, and Gson fills each property
 * from its annotated JSON key, including the nested Video.
 */
package com.bytedance.ttgame.module.share.net

import com.google.gson.annotations.SerializedName

data class DYVideoUploadData(@SerializedName("description")
                             var description: String?,
                             @SerializedName("error_code")
                             var errorCode: Int,
                             @SerializedName("video")
                             var video: Video?)
