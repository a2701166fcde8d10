/*
 * Turns a bridge XReadableMap into a JSONObject through its object-map form, and returns an empty
 * JSONObject instead of throwing when conversion fails.
 */
package com.android.ttcjpaysdk.base.h5.xbridge.utils

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.toObjectMap
import org.json.JSONObject

object ReadableMapConverter {

    fun toJsonObject(params: XReadableMap):JSONObject{
        val jsonObject = try {
            JSONObject(params.toObjectMap())
        }catch (e:Exception){
            JSONObject()
        }
        return jsonObject
    }

}
