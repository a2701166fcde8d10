/*
 * Holds the type, ticket and ts_sign strings; Gson maps each one to the JSON key of the same name.
 */
package com.android.sdk.bdticketguard

import com.google.gson.annotations.SerializedName

data class TicketData(
    @SerializedName("type")
    val type: String,
    @SerializedName("ticket")
    val ticket: String,
    @SerializedName("ts_sign")
    val ts_sign: String
)
