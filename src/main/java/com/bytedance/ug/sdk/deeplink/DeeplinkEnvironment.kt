/*
 * Holds the Application that ZlinkApi.init sets, for later context lookups; both getters return
 * null until then.
 */
package com.bytedance.ug.sdk.deeplink

import android.app.Application
import android.content.Context

/** The application the SDK was initialised with. */
object DeeplinkEnvironment {
    /**
     * Field aliases of the object itself, for Java callers.
     */
    @JvmField
    val instance: DeeplinkEnvironment = this

    @JvmField
    val environment: DeeplinkEnvironment = this

    @Volatile
    private var application: Application? = null

    fun getContext(): Context? = application

    fun getApplication(): Application? = application

    internal fun setApplication(application: Application?) {
        this.application = application
    }
}
