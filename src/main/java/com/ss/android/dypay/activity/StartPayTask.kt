/*
 * Runnable posted by DyPayEntranceActivity.startPay that opens the external pay screen. It builds
 * a VIEW intent whose URI carries the activity's payInfo and attaches a receiver that hides the
 * loading dialog. It then starts the intent for result, applies the fade and logs a tracking
 * event.
 */
package com.ss.android.dypay.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.ss.android.dypay.utils.AwemeAvailabilityChecker
import com.ss.android.dypay.utils.DyPayTracker
import com.ss.android.dypay.utils.applyFadeAnimation
import com.ss.android.dypay.utils.safePut
import org.json.JSONObject

class StartPayTask(private val activity: DyPayEntranceActivity, private val availability: AwemeAvailabilityChecker.AwemeAvailability) : Runnable {

    override fun run() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // AWEME_LITE_AVAILABLE gets its own fixed scheme, while AWEME_AVAILABLE and any other
            // value use getPayScheme().
            data = when (availability) {
                AwemeAvailabilityChecker.AwemeAvailability.AWEME_AVAILABLE -> {
                    Uri.parse("${DyPayEntranceActivity.getPayScheme()}?payInfo=${activity.payInfo}")
                }
                AwemeAvailabilityChecker.AwemeAvailability.AWEME_LITE_AVAILABLE -> {
                    Uri.parse("ttcjpay://dypay/awemelite?payInfo=${activity.payInfo}")
                }
                else -> {
                    Uri.parse("${DyPayEntranceActivity.getPayScheme()}?payInfo=${activity.payInfo}")
                }
            }
        }
        // 对端返回 0 时关闭本地 loading
        intent.putExtra("hide_loading_callback", DyPayEntranceActivity.copyReceiver(object : ResultReceiver(null) {
            // With a null Handler, this callback runs on whichever thread delivers it, so
            // runOnUiThread is needed before touching the dialog. Result codes other than 0 are
            // ignored.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == 0) {
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            activity.hideLoading()
                        }
                    })
                }
            }
        }))
        // The literal 2000 must match REQUEST_CODE_DY_PAY in the activity for onActivityResult to
        // read the reply.
        activity.startActivityForResult(
            intent, 2000
        )
        applyFadeAnimation(activity)
        DyPayTracker.instance.trackOuterPayEvent(JSONObject().apply {
            safePut(this, "from", "dypaysdk_entrance_activity_start_pay")
        })
    }

}
