/*
 * Extra block of a video reply, mapping the log_id and now JSON keys.
 */
package com.bytedance.ttgame.module.share.net

import com.google.gson.annotations.SerializedName

data class Extra(@SerializedName("log_id")
                 var logId: String?,
                 @SerializedName("now")
                 var now: Long)
