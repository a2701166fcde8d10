/*
 * Gives every crash type, null included, a new one-entry map that stores the constructor's scene
 * under the key "scene".
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType

/**
 * @description: 为崩溃上报附加场景信息
 **/
class SceneAttachUserData(private val scene: String) : AttachUserData {
    override fun getUserData(type: CrashType?): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map["scene"] = scene
        return map
    }

}
