/*
 * Reply type of both IDouYinAuthApi calls; with no annotations, Gson matches the JSON keys data,
 * code and message by name.
 */
package com.bytedance.ttgame.module.share.net

data class DouYinAuthResponse(var data: DYAuthInfo?,
                              var code: Int,
                              var message: String?)
