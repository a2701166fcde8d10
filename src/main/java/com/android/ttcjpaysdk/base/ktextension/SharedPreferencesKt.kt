/*
 * Helpers over SharedPreferences: a getter for a private preferences file, plus extensions that
 * write, remove or clear values. Every writer goes through edit, which opens one editor, runs the
 * action on it and applies it, so each call is its own commit. putMap stores a map as a JSON
 * string under one key, and getMap parses it back. Each function first hands its arguments to the
 * patch proxy and returns early, or returns the proxy's result, when that is non-null.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.content.Context
import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

// 热修复补丁入口，非空时由补丁接管方法调用
private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 获取SharedPreferences
 */
public fun getSharedPreferences(context: Context, name: String = "cjpay_sdk"): SharedPreferences {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
        arrayOf<Any?>(context, name),
        null,
        changeQuickRedirect,
        true,
        "d2ca15d8c5280c152764398f63840d7e"
    )
    if (patchProxyResult != null) {
        return patchProxyResult.result as SharedPreferences
    }
    // MODE_PRIVATE limits the file to this app; callers that give no name all share the default
    // file.
    return context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/**
 * 保存数据并提交
 */
public fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, action),
            null, changeQuickRedirect, true, "663816295ff1a6e72d865003f62d5aba"
        ) != null
    ) {
        return
    }
    // With no argument this resolves to the platform member edit(), not this extension, so it
    // opens a real editor instead of recursing.
    val editor: SharedPreferences.Editor = this.edit()
    action(editor)
    // apply changes the in-memory values at once, writes to disk in the background and reports no
    // success flag.
    editor.apply()
}

/**
 * 保存String
 */
public fun SharedPreferences.putString(key: String, value: String) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, value),
            null, changeQuickRedirect, true, "fd799b479eb4e15c70e361f4edc559cd"
        ) != null
    ) {
        return
    }
    // Inside the lambda the receiver is the Editor, so this putString is the Editor method, not
    // this extension.
    edit { this.putString(key, value) }
}

/**
 * 保存Int
 */
public fun SharedPreferences.putInt(key: String, value: Int) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, Integer.valueOf(value)),
            null, changeQuickRedirect, true, "326905c8ef5b1f5d311b1d34b57a18db"
        ) != null
    ) {
        return
    }
    edit { this.putInt(key, value) }
}

/**
 * 保存boolean
 */
public fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    // The Boolean reaches the proxy boxed as a Byte: 1 for true, 0 for false.
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, java.lang.Byte.valueOf((if (value) 1 else 0).toByte())),
            null, changeQuickRedirect, true, "42192bafc76915d6cf36ce4c5fd4afb7"
        ) != null
    ) {
        return
    }
    edit { this.putBoolean(key, value) }
}

/**
 * 保存float
 */
public fun SharedPreferences.putFloat(key: String, value: Float) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, java.lang.Float.valueOf(value)),
            null, changeQuickRedirect, true, "388949143d2181a854d232b01c052cbf"
        ) != null
    ) {
        return
    }
    edit { this.putFloat(key, value) }
}

/**
 * 保存Long
 */
public fun SharedPreferences.putLong(key: String, value: Long) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, java.lang.Long.valueOf(value)),
            null, changeQuickRedirect, true, "7dd9db131fa1e8c1ee3ac67102a631d0"
        ) != null
    ) {
        return
    }
    edit { this.putLong(key, value) }
}

/**
 * 保存StringSet
 */
public fun SharedPreferences.putStringSet(key: String, value: Set<String>) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, value),
            null, changeQuickRedirect, true, "6f39ed6c60cf09d8f068c46847e1f89d"
        ) != null
    ) {
        return
    }
    edit { this.putStringSet(key, value) }
}

/**
 * 移除key下的值
 */
public fun SharedPreferences.clear(key: String) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key),
            null, changeQuickRedirect, true, "573152143ff6fc1915832a6b5e9ec6fe"
        ) != null
    ) {
        return
    }
    edit { this.remove(key) }
}

/**
 * 清空数据
 */
public fun SharedPreferences.clear() {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this),
            null, changeQuickRedirect, true, "21a7c12cb2a3f6b178f95b379e75383c"
        ) != null
    ) {
        return
    }
    // Hands the shared ClearEditorAction to edit, so the editor drops every key before applying.
    edit(ClearEditorAction)
}

/**
 * 保存Map
 */
public fun SharedPreferences.putMap(key: String, value: Map<String, String>) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, key, value),
            null, changeQuickRedirect, true, "e45983bf04ac66bcb0868c1346d23ec3"
        ) != null
    ) {
        return
    }
    // For example, mapOf("a" to "1") is stored as the string {"a":"1"}.
    edit { this.putString(key, JSONObject(value).toString()) }
}

/**
 * 取出Map
 */
public fun SharedPreferences.getMap(key: String): Map<String, String>? {
    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
        arrayOf<Any?>(this, key),
        null,
        changeQuickRedirect,
        true,
        "947d51b3d57d050513dfdfa678f7eda3"
    )
    if (patchProxyResult != null) {
        return patchProxyResult.result as Map<String, String>?
    }
    // A missing key returns the default, which fails the length check, so it gives null just as a
    // stored empty value does.
    val jsonStr = getString(key, "")
    if (jsonStr != null) {
        if(jsonStr.length > 0){
            // If the JSON is malformed, this constructor throws JSONException, and that exception
            // escapes because it sits outside the try.
            val json = JSONObject(jsonStr)
            val valueMap = mutableMapOf<String, String>()
            try {
                // A value that is not a String, such as the number 2, makes the cast throw; the
                // catch ends the loop, and the entries copied before that point are returned.
                for (k in json.keys()) {
                    val v = json[k] ?: throw TypeCastException("null cannot be cast to non-null type kotlin.String")
                    valueMap[k] = v as String
                }
            } catch (e: Exception) {

            }
            return valueMap
        }
    }
    return null
}
