package com.android.ttcjpaysdk.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.android.ttcjpaysdk.base.AppContextHolder

/**
 * The cashier's own small key-value store (preferences "cj_pay_sp"); without an app context
 * reads give the default and writes are dropped.
 */
object SpUtils {
    private fun prefs(): SharedPreferences? =
        AppContextHolder.context?.getSharedPreferences("cj_pay_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun get(key: String, defaultValue: String): String = prefs()?.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun put(key: String, value: String) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }
}
