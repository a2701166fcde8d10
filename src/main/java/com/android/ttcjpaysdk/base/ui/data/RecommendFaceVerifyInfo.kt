/*
 * Holds a title and the top and bottom retain button texts, each empty by default, as a value
 * marked for JSON that can be serialized.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

data class RecommendFaceVerifyInfo(var title:String = "",
                                   var top_retain_button_text: String = "",
                              var bottom_retain_button_text: String = ""):JsonMarker,Serializable
