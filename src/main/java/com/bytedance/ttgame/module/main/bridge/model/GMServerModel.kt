/*
 * Holds one server's values as an immutable data class, with a nested list of GMServerTagModel
 * entries and a string map of extra key-value data.
 */
package com.bytedance.ttgame.module.main.bridge.model

/**
 * Every property is nullable and has no default, so callers must pass all fourteen values, using
 * null where one is absent.
 */
data class GMServerModel(
    val serverId: Int?,
    val serverName: String?,
    val serverType: Int?,
    val serverEntry: String?,
    val opStatus: Int?,
    val realServerId: Int?,
    val isMerged: Boolean?,
    val onlineLoad: Int?,
    val extraInfo: String?,
    val tags: List<GMServerTagModel>?,
    val openTimestamp: Int?,
    val extraKV: Map<String, String>?,
    val pingAddr: String?,
    val time: Int?
)
