/*
 * JSON-mapped holder for a title, subtitle and picture URL, all empty by default.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker

class ImageTitleInfo: JsonMarker {
    var title: String = ""
    var sub_title: String = ""
    var pic_url: String = ""
}
