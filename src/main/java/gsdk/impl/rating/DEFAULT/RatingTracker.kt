/*
 * Sends two analytics events through the main internal service and mirrors each one as a
 * data-point entry in RatingLogger. rating_exposure has empty properties, and rating_click carries
 * the clicked button.
 */
package gsdk.impl.rating.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONException
import org.json.JSONObject

object RatingTracker {
    @JvmStatic
    fun reportExposure() {
        // show.等同于弹框展示
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog("rating_exposure", JSONObject())
        RatingLogger.logDataPoint("数据埋点 -> 弹窗显示")
    }

    @JvmStatic
    fun reportClick(clickValue: String?) {
        val properties = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so a null clickValue sends
            // rating_click with empty properties. If put throws, the error is logged and the event
            // is still sent.
            properties.put(
                    "click_button", clickValue
            )
        } catch (e: JSONException) {
            RatingLogger.logJsonFormatError("数据埋点(rating_click)异常 -> $e")
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_click", properties)
        RatingLogger.logDataPoint("数据埋点 -> 用户操作($properties)")
    }

}
