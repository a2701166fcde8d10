/*
 * Gives callers the application context, an optional logger and an event monitor.
 */
package com.android.sdk.bdticketguard

import android.content.Context

interface GuardEnvironment {
    fun getApplicationContext(): Context

    fun getLogger(): Logger2?

    fun getMonitor(): EventMonitor
}
