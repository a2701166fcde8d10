/*
 * Groups a list of GMServerModel entries under one zone's id, name and channel; any field,
 * including that list, may be null.
 */
package com.bytedance.ttgame.module.main.bridge.model

data class GMZoneModel(
    val zoneName: String?,
    val zoneId: Int?,
    val channelId: String?,
    val extraInfo: String?,
    val extraKV: Map<String, String>?,
    val servers: List<GMServerModel>?
)
