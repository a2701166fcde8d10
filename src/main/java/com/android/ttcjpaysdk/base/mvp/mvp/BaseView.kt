/*
 * Contract for a view, exposing only the Context it may provide.
 */
package com.android.ttcjpaysdk.base.mvp.mvp

import android.content.Context

interface BaseView {

    fun getContext(): Context?
}
