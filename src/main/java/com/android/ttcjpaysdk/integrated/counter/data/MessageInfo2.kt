/*
 * JSON model for a message, which isEmpty reports as empty unless both title and content are
 * non-empty.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.JsonMarker

class MessageInfo2 : JsonMarker {
    @JvmField var title: String = ""
    @JvmField var content: String = ""

    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
    }

}
