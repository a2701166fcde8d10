/*
 * Generic envelope for IDYVideoApi replies, where the Call's type argument decides whether data
 * holds DYVidoeCreateData or DYVideoUploadData, and extra holds Extra.
 */
package com.bytedance.ttgame.module.share.net

import com.google.gson.annotations.SerializedName

data class DouYinVideoResponse<T>(@SerializedName("data")
                                  var data: T?,
                                  @SerializedName("extra")
                                  var extra: Extra? = null)
