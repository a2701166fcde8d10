/*
 * Gson-mapped error detail block holding error codes, descriptions, a server time value and a log
 * id; both codes default to -1.
 */
package com.bytedance.sdk.open.aweme.openprofile.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ExtraResponse {

    @SerializedName("error_code")
    val errorCode: Int = -1

    @SerializedName("sub_error_code")
    val subErrorCode: Int = -1

    @SerializedName("sub_description")
    val subDescription: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("now")
    val now: Long = 0L

    @SerializedName("logid")
    val logid: String? = null

    fun toJsonString(): String? {

        // Serializes this object back to JSON with a new Gson instance, and returns null instead
        // of throwing if serialization fails.
        return try {
            Gson().toJson(this).toString()
        } catch (e: Exception) {
            null
        }
    }

}
