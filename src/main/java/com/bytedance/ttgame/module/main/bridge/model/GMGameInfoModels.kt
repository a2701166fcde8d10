/*
 * Converts game-info API records into GM bridge models, and converts servers in both directions.
 * Each list converter turns a null list into an empty one and maps the elements in order. Zones
 * contain servers and servers contain tags, so transformServerZone goes through
 * transformServerInfo and transformServerTag.
 */
package com.bytedance.ttgame.module.main.bridge.model

import com.bytedance.ttgame.module.gameinfo.api.Role
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo
import com.bytedance.ttgame.module.gameinfo.api.ServerTag
import com.bytedance.ttgame.module.gameinfo.api.ServerZone

fun transformServerZone(zoneList: List<ServerZone>?): List<GMZoneModel> {
    if (zoneList == null) return emptyList()
    return zoneList.map {
        GMZoneModel(it.name, it.zoneId, it.channelId, it.extraInfo, it.extraKV, transformServerInfo(it.serverList))
    }
}

fun transformServerInfo(servers: List<ServerInfo>?): List<GMServerModel> {
    if (servers == null) return emptyList()
    return servers.map {
        // openTimestamp is narrowed from Long to Int with toInt(), which keeps only the low 32
        // bits, so a timestamp beyond Int range wraps around.
        GMServerModel(
            it.serverId, it.serverName, it.serverType, it.entry, it.opStatus, it.realServerId,
            it.isMerged, it.onlineLoad, it.extraInfo, transformServerTag(it.tags), it.openTimestamp.toInt(),
            it.extraKV, it.pingAddr, it.time
        )
    }
}

fun transformServerTag(tag: List<ServerTag>?): List<GMServerTagModel> {
    if (tag == null) return emptyList()
    return tag.map {
        GMServerTagModel(it.name, it.value)
    }
}

fun transformRole(roleList: List<Role>?): List<GMRoleModel> {
    if (roleList == null) return emptyList()
    return roleList.map {
        // The source's name and level fill the model's roleName and roleLevel.
        GMRoleModel(
            it.roleId, it.name, it.level, it.realServerId, it.serverName, it.loginTime,
            it.avatarUrl, it.job, it.extra
        )
    }
}

/**
 * Every null field falls back to 0, "", false or an empty map, and three list parameters of
 * ServerInfo are always passed empty.
 */
fun GMServerModel.transform(): ServerInfo {
    val tags = this.tags?.map {
        // ServerTag takes the value first and the name second, and a null tagValue becomes 0.
        ServerTag(
            it.tagValue ?: 0,
            it.tagName ?: ""
        )
    }
    return ServerInfo(
        serverId ?: 0,
        serverName ?: "",
        serverType ?: 0,
        serverEntry ?: "",
        pingAddr ?: "",
        emptyList(),
        opStatus ?: 0,
        realServerId ?: 0,
        isMerged ?: false,
        onlineLoad ?: 0,
        extraInfo ?: "",
        emptyList(),
        emptyList(),
        tags ?: emptyList(),
        openTimestamp?.toLong() ?: 0,
        extraKV ?: emptyMap(),
        time ?: 0
    )
}

/**
 * Reads tags with no null check, and narrows openTimestamp to Int exactly as transformServerInfo
 * does.
 */
fun ServerInfo.transform(): GMServerModel {
    val tags = this.tags.map {
        GMServerTagModel(
            it.name,
            it.value
        )
    }

    return GMServerModel(
        serverId, serverName, serverType, entry, opStatus, realServerId, isMerged,
        onlineLoad, extraInfo, tags, openTimestamp.toInt(), extraKV, pingAddr, time
    )
}
