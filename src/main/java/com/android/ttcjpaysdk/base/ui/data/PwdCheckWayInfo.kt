/*
 * JSON-mapped holder of four string fields, each defaulting to an empty string.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker

class PwdCheckWayInfo: JsonMarker {
    var sub_title: String = ""
    var tips_checkbox = ""
    var choice_pwd_check_way = ""
    var no_pwd_confirm_hide_period = ""
}
