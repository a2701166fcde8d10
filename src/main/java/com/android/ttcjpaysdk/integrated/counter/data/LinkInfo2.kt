/*
 * Serializable JSON model for a link: label text, show type and target URL.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class LinkInfo2 : JsonMarker, Serializable {
    @JvmField var label: String = ""
    @JvmField var show_type: String = ""
    @JvmField var url: String = ""
}
