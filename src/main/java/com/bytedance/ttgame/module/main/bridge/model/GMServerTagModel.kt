/*
 * Pairs a tag name with an integer value; GMServerModel keeps a list of these.
 */
package com.bytedance.ttgame.module.main.bridge.model

data class GMServerTagModel(
    val tagName: String?,
    val tagValue: Int?
)
