/*
 * Pairs a retain type string with optional face-verify texts, both empty or null by default, as a
 * value marked for JSON that can be serialized.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

data class RetainInfo2(
        var type: String = "",
        var recommend_face_verify_ifo: RecommendFaceVerifyInfo? = null):JsonMarker,Serializable {

    override fun toString(): String =
            "InputPwdRetainInfo(type=$type, recommend_face_verify_ifo=$recommend_face_verify_ifo)"
}
