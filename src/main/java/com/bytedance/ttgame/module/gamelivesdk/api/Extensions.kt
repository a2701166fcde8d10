/*
 * Helpers that return null instead of throwing or running on null values.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * Returns the lambda's result for a non-null receiver. If the receiver or that result is null, it
 * runs nullRunnable and returns null.
 */
inline fun <T, R> T?.invokeSafe(nonNullRunnable: (T) -> R, noinline nullRunnable: (() -> Unit)? = null): R? {
    if (this != null) {
        val result = nonNullRunnable(this)
        if (result != null) {
            return result
        }
    }
    nullRunnable?.invoke()
    return null
}

/**
 * For example, "12" gives 12, while "abc" gives null.
 */
fun String.safeToLong(): Long? {
    return try {
        this.toLong()
    } catch (e: NumberFormatException) {
        null
    }
}

fun String.safeToInt(): Int? {
    return try {
        this.toInt()
    } catch (e: NumberFormatException) {
        null
    }
}
