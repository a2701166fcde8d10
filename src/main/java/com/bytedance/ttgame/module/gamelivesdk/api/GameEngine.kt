/*
 * Game engine kinds. The constructor number is not stored as a property.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

enum class GameEngine(value: Int) {
    ENGINE_UNITY(0),
    ENGINE_ORIGIN_ANDROID(1),
    ENGINE_COCOS2DX(2),
    ENGINE_UE4(3);
}
