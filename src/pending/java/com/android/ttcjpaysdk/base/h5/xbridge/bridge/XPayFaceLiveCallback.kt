/*
 * Turns a face-liveness result into the bridge reply. It copies the error code, message, ticket
 * and any sdk_data into a new JSON object, asks the face-check service to upload the video, and
 * then posts callback.success through CJPayThreadUtils.
 */
package com.android.ttcjpaysdk.base.h5.xbridge.bridge

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import com.android.ttcjpaysdk.base.utils.CJPayThreadUtils
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive
import org.json.JSONObject

class XPayFaceLiveCallback(private val callback: ICJPayXBridgeCallback) :
    TTCJPayDoFaceLive.TTCJPayFaceLiveCallback {

    override fun onResult(result: JSONObject? ) {
        val resultData = JSONObject()

        // A null result throws at the !! and the catch swallows it. The page then still receives
        // success, with whatever fields were put before the failure.
        try {
            val errorCode = result!!.optInt("errorCode")
            val errMsg = result.optString("errorMsg")

            resultData.put("code", errorCode)
            resultData.put("errMsg", errMsg)
            resultData.put("ticket", result.optString("ticket"))
            // faceData is "" when jsonData is absent. A jsonData that is not an object makes
            // optJSONObject return null, which throws here and skips the upload.
            resultData.put("faceData", if (result.has("jsonData")) {
                result.optJSONObject("jsonData").optString("sdk_data")
            } else {
                ""
            })

            val faceCheckService = CJPayServiceManager.getInstance()
                .getIService(ICJPayFaceCheckService::class.java) as? ICJPayFaceCheckService
            faceCheckService?.let {
                it.uploadFaceVideo(
                    result,
                    "xbridge_faceVerification"
                )
            }
        } catch (e: Exception) {

        }

        val resultMap = HashMap<String, Any>()
        resultMap["data"] = resultData

        // Success is always reported, even for a nonzero code, so the page must read data.code to
        // tell failure apart.
        CJPayThreadUtils.post(object : Runnable {
            override fun run() {
                callback.success(resultMap)
            }
        })
    }
}
