/*
 * Describes a component by logical name and native package path, plus mutable unityName and
 * version properties; Gson maps nativeName and unityName from "android_name" and "unity_name".
 * Equality, hashCode and toString use only name and nativeName, so instances differing only in
 * version or unityName are equal and collide as set or map keys.
 */
package com.bytedance.ttgame.module.common

import com.google.gson.annotations.SerializedName

data class ComponentInfo(
    // 逻辑名称
    val name: String = "",
    // 包名路径
    @SerializedName("android_name")
    val nativeName: String = ""
) {
    // unity平台下名称
    @SerializedName("unity_name")
    var unityName: String = ""

    // 版本号
    var version: String = ""

    /**
     * Sets version after the primary constructor runs; unityName stays empty.
     */
    constructor(name: String, nativeName: String, version: String) : this(name, nativeName) {
        this.version = version
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComponentInfo) {
            return false
        }

        if (this.name != other.name) {
            return false
        }

        if (this.nativeName != other.nativeName) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + nativeName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComponentInfo(name=$name, nativeName=$nativeName)"
    }

}
