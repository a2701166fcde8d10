/*
 * Serializable action and schema pair whose two checks classify the action string by exact
 * comparison.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class RecommendFaceAction (
    var action: String = "",
    var schema: String = ""
): JsonMarker, Serializable {

    fun isRecommendFacePay(): Boolean {
        return action == "forget_pwd_recommend_face_pay"
    }

    fun isRecommendFaceVerify(): Boolean {
        // Unlike the pay check, the verify case also needs a schema with non-whitespace content.
        return action == "forget_pwd_recommend_face_verify" && schema.isNotBlank()
    }

}
