/*
 * Keeps a per-activity map from view id to the first non-null view findViewById returned; misses
 * are looked up again on each call until clearViewCache empties the map.
 */
package com.bytedance.ttgame.module.webview

import android.view.View

import gsdk.impl.webview.DEFAULT.BaseWebActivity

class CustomMainByteWebActivity : BaseWebActivity() {
    var viewCache4 = mutableMapOf<Int, View>()
    override fun findCachedView(viewId: Int): View? {
        var view = viewCache4!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) viewCache4!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache4!!.clear()
    }
}
