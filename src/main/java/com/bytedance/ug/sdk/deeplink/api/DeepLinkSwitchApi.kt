/*
 * Declares enable and disable calls, each taking a Context and a flag.
 */
package com.bytedance.ug.sdk.deeplink.api

import android.content.Context

interface DeepLinkSwitchApi : BaseApi {
    fun disable(context: Context, flag: Boolean)
    fun enable(context: Context, flag: Boolean)
}
