/*
 * Entry screen that hands a pay request to an external app and reports the outcome back to the
 * caller. launchEntranceWithLoading starts it with the pay info, a loading flag and the launch
 * time. initData stamps the pay info, checks which app variant is available, and either schedules
 * StartPayTask or opens the install guide. Both paths return through onActivityResult, which hides
 * the loading dialog and calls notifyResult; notifyResult reports to DyPayRegistry.resultCallback
 * and finishes. The loading dialog and its countdown are shared state used by showLoading,
 * hideLoading and the receiver that StartPayTask attaches.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import com.ss.android.dypay.R
import com.ss.android.dypay.core.DyPayRegistry
import com.ss.android.dypay.utils.AwemeAvailabilityChecker
import com.ss.android.dypay.utils.DyPayTracker
import com.ss.android.dypay.utils.applyFadeAnimation
import com.ss.android.dypay.utils.parseJsonObject
import com.ss.android.dypay.utils.safePut
import com.ss.android.dypay.views.LoadingDialog2
import org.json.JSONObject

class DyPayEntranceActivity : DyPayBaseActivity() {

    companion object {
        const val PARAMS_RESULT_CODE = "resultCode"
        const val PARAMS_ERROR_MSG = "errorMsg"
        const val PARAMS_EXTRA_PARAMS = "extraParams"

        private const val REQUEST_CODE_INSTALL_GUIDE = 1000

        /**
         * Must equal the literal 2000 that StartPayTask passes to startActivityForResult;
         * otherwise a RESULT_OK reply from the pay screen matches neither branch in
         * onActivityResult.
         */
        private const val REQUEST_CODE_DY_PAY = 2000

        /**
         * Caps the loading dialog at 10000 ms, because the countdown's onFinish hides it even if
         * no reply or callback arrives.
         */
        private const val LOADING_COUNT_DOWN_TIME = 10000L

        private const val LOADING_COUNT_DOWN_TICK_TIME = 500L

        /**
         * Lives in the companion object, so every instance shares one value and it persists
         * between launches; getPayScheme reads it to pick the URI.
         */
        private var payType: String? = ""

        fun getPayType(): String? {
            return payType
        }

        fun setPayType(payType: String?) {
            this.payType = payType
        }

        fun getPayScheme(): String {
            return when (getPayType()) {
                "sign_and_pay" -> {
                    "ttcjpay://dypay/sign"
                }
                "" -> {
                    "ttcjpay://dypay/cashier"
                }
                else -> "dypay://aweme"
            }
        }

        private const val awemeLoadingScheme = "ttcjpay://dypay/loading"

        private const val KEY_PAY_INFO = "payInfo"
        private const val KEY_IS_SHOW_LOADING = "showLoading"
        private const val KEY_START_TIME = "startTime"

        fun launchEntrance(activity: Activity?, payInfo: String) {
            launchEntranceWithLoading(activity, payInfo, true)
        }

        /**
         * Does nothing when activity is null. The same startTime goes into the tracking event and
         * the intent, so initData can measure the delay from launch to creation.
         */
        fun launchEntranceWithLoading(activity: Activity?, payInfo: String, showLoading: Boolean) {
            activity?.apply {
                val startTime = System.currentTimeMillis()
                DyPayTracker.instance.trackOuterPayEvent(JSONObject().apply {
                    safePut(this, "from", "dypaysdk_pay_method")
                    safePut(this, "start_time", startTime)
                })
                val intent = Intent(this, DyPayEntranceActivity::class.java)
                intent.putExtra(KEY_PAY_INFO, payInfo)
                intent.putExtra(KEY_IS_SHOW_LOADING, showLoading)
                intent.putExtra(KEY_START_TIME, startTime)
                startActivity(intent)
                applyFadeAnimation(this)
            }
        }

        // 通过 Parcel 复制出一个普通的 ResultReceiver，只把代理传给外部应用
        fun copyReceiver(actualReceiver: ResultReceiver): ResultReceiver {
            // The copy read back from the Parcel holds only the original's binder, so its send()
            // calls are forwarded to actualReceiver rather than handled by the copy.
            val parcel = Parcel.obtain()
            actualReceiver.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val copy = ResultReceiver.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            return copy
        }
    }

    private var dyBrandLoadingView: LoadingDialog2? = null
    private var loadingCountdown: CountDownTimer? = null
    private var activityCreatedTime = 0L // activity onCreate的时间

    /**
     * Holds the pay info JSON with start_time added by initData. StartPayTask embeds this string
     * in the launch URI, so initData must fill it before the task runs.
     */
    var payInfo = ""

    override fun getLayout(): Int = R.layout.dypay_activity_entrance_layout

    override fun getStatusBarColor(): Int = resources.getColor(R.color.dypay_color_trans)

    override fun initData() {
        activityCreatedTime = System.currentTimeMillis()
        // 解析支付信息
        val payInfoJson = parseJsonObject(intent?.getStringExtra(KEY_PAY_INFO) ?: "")
        // start_time is set to this activity's creation time, replacing the launch time the caller
        // tracked.
        safePut(payInfoJson, "start_time", activityCreatedTime)
        payInfo = payInfoJson.toString()
        // 开始时间
        val startTime = intent?.getLongExtra(KEY_START_TIME, 0L) ?: 0L
        val availability = AwemeAvailabilityChecker.instance.getAvailability(this)
        // 启动一次唤端
        when (availability) {
            AwemeAvailabilityChecker.AwemeAvailability.AWEME_AVAILABLE -> {
                startPay(availability)
            }
            AwemeAvailabilityChecker.AwemeAvailability.AWEME_LITE_AVAILABLE -> {
                startPay(availability)
            }
            else -> {
                // Neither variant is available, so the guide's reply decides in onActivityResult
                // whether to retry pay or report failure.
                startActivityForResult(Intent(this, DyPayInstallGuideActivity::class.java), REQUEST_CODE_INSTALL_GUIDE)
                applyFadeAnimation(this)
            }
        }
        // 埋点
        DyPayTracker.instance.trackOuterPayEvent(JSONObject().apply {
            safePut(this, "from", "dypaysdk_entrance_activity_create")
            safePut(this, "duration", activityCreatedTime.minus(startTime))
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs first on every result, so a dialog that is still showing is dismissed whatever the
        // outcome.
        hideLoading()
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_INSTALL_GUIDE) {
                // With RESULT_OK but null data, nothing is reported and the activity stays open.
                data?.also {
                    // A value of 1 means the guide reports the app is ready, and pay starts as
                    // AWEME_AVAILABLE. Any other value, including -1 when the extra is absent,
                    // reports code "1".
                    when (data.getIntExtra("result", -1)) {
                        1 -> {
                            startPay(AwemeAvailabilityChecker.AwemeAvailability.AWEME_AVAILABLE)
                        }
                        else -> {
                            notifyResult("1", getString(R.string.dypay_uninstall_douyin))
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_DY_PAY) {
                data?.also {
                    // Missing extras fall back to code "2", message "unknown" and empty extra
                    // params.
                    notifyResult(
                        data.getStringExtra(PARAMS_RESULT_CODE) ?: "2",
                        data.getStringExtra(PARAMS_ERROR_MSG) ?: "unknown",
                        data.getStringExtra(PARAMS_EXTRA_PARAMS) ?: ""
                    )
                }
            }
        } else {
            // Any result other than OK, from either request, is reported as a cancel with code
            // "1".
            notifyResult("1", getString(R.string.dypay_cancel_pay))
        }
    }

    private fun startPay(availability: AwemeAvailabilityChecker.AwemeAvailability) {
        initLoading()
        // StartPayTask runs 40 ms later on this thread's Looper, after initLoading has had its
        // chance to show the dialog.
        Handler().postDelayed(StartPayTask(this, availability), 40)
    }

    private fun notifyResult(resultCode: String, errorMsg: String, extraParams: String = "") {
        // When no callback is registered nothing is delivered, but the activity still finishes.
        DyPayRegistry.resultCallback?.onResult(
            mapOf(
                PARAMS_RESULT_CODE to resultCode,
                PARAMS_ERROR_MSG to errorMsg,
                PARAMS_EXTRA_PARAMS to extraParams
            )
        )
        finish()
        applyFadeAnimation(this)
    }

    private fun showLoading(context: Context, loadingMessage: String? = ""): Boolean {
        // A visible dialog is dismissed before a new one replaces it, so dyBrandLoadingView tracks
        // at most one dialog.
        if (dyBrandLoadingView != null && dyBrandLoadingView?.isShowing() == true) {
            dyBrandLoadingView?.dismiss()
            dyBrandLoadingView = null
        }
        dyBrandLoadingView = LoadingDialog2(context)
        // A null message leaves the dialog with its default text.
        if (loadingMessage != null) {
            dyBrandLoadingView?.setMessage(loadingMessage)
        }
        return dyBrandLoadingView?.show() ?: false
    }

    fun hideLoading() {
        // The countdown is cancelled only when a dialog is actually showing. This is called from
        // the countdown's onFinish, from onActivityResult and from StartPayTask's receiver.
        if (dyBrandLoadingView?.isShowing() == true) {
            dyBrandLoadingView?.dismiss()
            dyBrandLoadingView = null
            loadingCountdown?.cancel()
        }
    }

    private fun initLoading() {
        val startTime = System.currentTimeMillis()
        // Loading is shown unless the caller passed showLoading=false (a missing extra counts as
        // true), and only when something resolves the loading scheme.
        if (intent?.getBooleanExtra(KEY_IS_SHOW_LOADING, true) != false && isDySupportLoading()) {
            loadingCountdown = object : CountDownTimer(LOADING_COUNT_DOWN_TIME, LOADING_COUNT_DOWN_TICK_TIME) {
                override fun onFinish() {
                    hideLoading()
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
            loadingCountdown?.start()
            showLoading(this, resources?.getString(R.string.dypay_goto_dy))
        }
        // The duration covers only this setup, including timer and dialog creation.
        DyPayTracker.instance.trackOuterPayEvent(JSONObject().apply {
            safePut(this, "from", "dypaysdk_entrance_activity_init_loading")
            safePut(this, "duration", System.currentTimeMillis().minus(startTime))
        })
    }

    private fun isDySupportLoading(): Boolean {
        // Returns true when any installed activity handles a VIEW intent for the loading scheme
        // URI.
        return (Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(awemeLoadingScheme)
        }).resolveActivity(packageManager) != null
    }
}
