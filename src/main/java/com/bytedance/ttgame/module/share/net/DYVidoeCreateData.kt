/*
 * Holds the data payload of a /video/create reply from IDYVideoApi, and Gson fills description,
 * error_code and item_id from the annotated keys.
 */
package com.bytedance.ttgame.module.share.net

import com.google.gson.annotations.SerializedName

data class DYVidoeCreateData(@SerializedName("description")
                             var description: String?,
                             @SerializedName("error_code")
                             var errorCode: Int = 0,
                             @SerializedName("item_id")
                             var itemId: String?)
