/*
 * Serializable JSON holder of a dialog title and two button texts, empty by default.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class RetainDialogText (
    var title: String = "",
    var top_retain_button_text: String = "",
    var bottom_retain_button_text: String = ""
): JsonMarker, Serializable
