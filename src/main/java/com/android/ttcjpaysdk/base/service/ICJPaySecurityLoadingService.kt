package com.android.ttcjpaysdk.base.service

import android.content.Context

/**
 * The security-loading screen's service: preloads its resources once the settings are in.
 */
interface ICJPaySecurityLoadingService : ICJPayService {
    fun preLoad(context: Context?)
}
