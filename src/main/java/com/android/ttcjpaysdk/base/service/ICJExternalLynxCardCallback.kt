/*
 * Every callback has an empty default body, so an implementer overrides only the load events it
 * needs. lynxView can be null only in onTemplateLoaded.
 */
package com.android.ttcjpaysdk.base.service

import android.view.View

/**
 * What a Lynx card tells its host while it loads.
 */
interface ICJExternalLynxCardCallback {
    fun onLoadSuccess(lynxView: View) {}

    fun onLoadFailed(lynxView: View, errMsg: String?) {}

    fun onFallback() {}

    fun onFirstScreen(lynxView: View) {}

    fun onTemplateLoaded(lynxView: View?, isOffline: Boolean) {}

    fun onRuntimeReady(lynxView: View) {}

    fun onPageStart(lynxView: View, url: String?) {}

    fun onReceivedError(lynxView: View, info: String?) {}
}
