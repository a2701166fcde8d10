/*
 * Declares three host operations: schema routing with an optional Activity, a URL-to-String
 * transform, and a Boolean availability check.
 */
package com.android.ttcjpaysdk.base.service

import android.app.Activity

interface ICJPayHostService : ICJPayService {

    fun openSchemaRouter(schema: String, activity: Activity? = null): Boolean

    fun networkParamsLoadToUrl(url: String, isApi: Boolean = true): String

    fun isLivePluginAvailable(): Boolean

}
