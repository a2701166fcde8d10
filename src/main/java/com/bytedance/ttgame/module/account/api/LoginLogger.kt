/*
 * Static logging helpers over android.util.Log, callable from Java through JvmStatic, that write a
 * null message as an empty one.
 */
package com.bytedance.ttgame.module.account.api

import android.util.Log

/**
 * Log of the account and login flows, by tag, written to the platform log.
 */
object LoginLogger {

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable?) {
        // A null throwable logs an empty message with no stack trace.
        Log.e(tag, throwable?.message ?: "", throwable)
    }

    @JvmStatic
    fun w(tag: String, throwable: Throwable?) {
        Log.w(tag, throwable?.message ?: "", throwable)
    }

    /** Debug line from a format and its arguments, as String.format builds it. */
    @JvmStatic
    fun d(tag: String, format: String?, vararg args: Any?) {
        // A call with only a tag and one string picks the plain overload, so a % in that string is
        // written unformatted.
        Log.d(tag, formatMessage(format, args))
    }

    @JvmStatic
    fun i(tag: String, format: String?, vararg args: Any?) {
        Log.i(tag, formatMessage(format, args))
    }

    @JvmStatic
    fun w(tag: String, format: String?, vararg args: Any?) {
        Log.w(tag, formatMessage(format, args))
    }

    @JvmStatic
    fun e(tag: String, format: String?, vararg args: Any?) {
        Log.e(tag, formatMessage(format, args))
    }

    private fun formatMessage(format: String?, args: Array<out Any?>): String {
        if (format == null) return ""
        // A null format gives an empty line; a format that String.format rejects falls back to the
        // format, a space and the listed arguments, so "%d" with "x" gives "%d [x]".
        return try {
            String.format(format, *args)
        } catch (e: Exception) {
            format + " " + args.contentToString()
        }
    }
}
