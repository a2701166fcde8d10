package com.bytedance.ttgame.library.luffy.core

/** Reads typed values out of the strings that remote configs are stored as; null when the text is no such value. */
object RemoteConfigParser {
    fun parseBoolean(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }

    fun parseInt(value: String?): Int? = value?.trim()?.toIntOrNull()

    fun parseLong(value: String?): Long? = value?.trim()?.toLongOrNull()

    fun parseDouble(value: String?): Double? = value?.trim()?.toDoubleOrNull()
}
