package com.android.ttcjpaysdk.base.framework

/**
 * 返回按键的拦截
 */
interface BackPressInterceptor {

    /**
     * 拦截返回键
     */
    fun interceptBackPressed(): Boolean
}
