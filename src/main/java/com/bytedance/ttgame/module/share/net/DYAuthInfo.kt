/*
 * Gson maps the douyin_open_id and douyin_access_token JSON keys onto these nullable Kotlin
 * properties.
 */
package com.bytedance.ttgame.module.share.net

import com.google.gson.annotations.SerializedName

data class DYAuthInfo(@SerializedName("douyin_open_id")
                      var dyOpenId: String?,
                      @SerializedName("douyin_access_token")
                      var dyAccessToken: String?)
