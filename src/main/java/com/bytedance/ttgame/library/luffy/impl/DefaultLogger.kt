package com.bytedance.ttgame.library.luffy.impl

import android.util.Log
import com.bytedance.ttgame.library.luffy.adapter.Logger2
import com.bytedance.ttgame.library.luffy.core.Constants2

/** The log used until a LuffyConfig brings its own: android.util.Log under the Luffy tag. */
class DefaultLogger : Logger2 {
    override fun verbose(message: String) {
        Log.v(Constants2.TAG, message)
    }

    override fun debug(message: String) {
        Log.d(Constants2.TAG, message)
    }

    override fun info(message: String) {
        Log.i(Constants2.TAG, message)
    }

    override fun error(content: String) {
        Log.e(Constants2.TAG, content)
    }
}
