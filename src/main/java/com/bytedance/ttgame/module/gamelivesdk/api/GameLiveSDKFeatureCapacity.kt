package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * No explicit values, so the declaration order fixes each entry's ordinal.
 */
enum class GameLiveSDKFeatureCapacity {
    AnchorFeatureCapacity,          // app 原本就有直播功能
    AudienceFeatureCapacity         // app 原有观众能力（可以观看直播间）
}
