/*
 * Shows a prompt that lets the user choose between paying with the Aweme app and cancelling, and
 * hands that choice back to whichever activity started this screen. The base class asks for the
 * layout and status-bar colour, then initViews binds the views and initActions wires the buttons,
 * in that order, so the lateinit fields are set before any listener reads them. Every exit path
 * ends in setResultToEntrance, which finishes the activity, and downloadAndReportEvent, which
 * sends a "wallet_cashier_usedouyin_click" event. Each method first offers the call to the Robust
 * PatchProxy and returns early when a patch handles it.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.dypay.R
import com.ss.android.dypay.utils.AwemeAvailabilityChecker
import com.ss.android.dypay.utils.DyPayTracker
import com.ss.android.dypay.utils.applyFadeAnimation
import com.ss.android.dypay.utils.safePut
import com.ss.android.dypay.views.setDebouncedClickListener
import org.json.JSONObject

/**
 * Screen entry point; the caller reads the "result" extra from the Intent returned through
 * setResult.
 */
class DyPayInstallGuideActivity : DyPayBaseActivity() {

    /**
     * These five views are filled in initViews and are only safe to touch after it has run.
     */
    private lateinit var tvGuideText: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvGotoDyPay: TextView
    private lateinit var tvDownloadDyPay: TextView
    private lateinit var tvBack: TextView


    override fun getLayout(): Int {
        // A non-null proxy result means an installed patch supplied the layout, so its value is
        // returned instead of the code below.
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            "e94f712143e6ac4d5dedc97af2fc1788"
        )
        if (proxyResult != null) {
            return proxyResult.result as Int
        }
        // The layout follows the current orientation, so a landscape device gets the separate
        // landscape layout.
        return if (isLandscape())
            R.layout.dypay_activity_install_guide_layout_landscape
        else
            R.layout.dypay_activity_install_guide_layout
    }

    override fun getStatusBarColor(): Int {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            "ac51d2a3fb038917547a3c711c0ee75d"
        )
        if (proxyResult != null) {
            return proxyResult.result as Int
        }
        return resources.getColor(R.color.dypay_white)
    }

    override fun initViews() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                "aaff14ae03ade009f67974f60f27189d"
            ) != null
        ) {
            return
        }
        // The non-null assertions make a missing view id in either layout fail here, at startup,
        // rather than later in a click listener.
        tvGuideText = findViewById<TextView>(R.id.tv_guide_content)!!
        ivBack = findViewById<ImageView>(R.id.dy_pay_back_view)!!
        tvGotoDyPay = findViewById<TextView>(R.id.tv_goto_dypay)!!
        tvDownloadDyPay = findViewById<TextView>(R.id.tv_goto_download)!!
        tvBack = findViewById<TextView>(R.id.tv_dypay_back)!!
        // An impression event with an empty payload is logged once for each time the views are set
        // up.
        DyPayTracker.instance.trackEvent("wallet_cashier_usedouyin_imp", JSONObject())
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                "d1f6282adc849172384b1f22c78794ce"
            ) != null
        ) {
            return
        }
        // The result must be set before super.onBackPressed, which would otherwise finish the
        // activity with no result attached.
        setResultToEntrance(0)
        // Back is reported as button 4 with result 0, and isDownload false keeps openAweme from
        // being called on a cancel.
        downloadAndReportEvent(4, 0, false)
        super.onBackPressed()
    }

    override fun initActions() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                "e412a02b9553b207a593563602afd827"
            ) != null
        ) {
            return
        }
        // Each listener repeats the patch check before running its own action.
        ivBack.setDebouncedClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "007ef26034f76b0e1278085fba4673b8"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "7b5e65b067ce23b0af2373fcb6b3fcbd"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            setResultToEntrance(0)
            downloadAndReportEvent(4, 0, false)
        }
        tvDownloadDyPay.setDebouncedClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "d7f8399aa5fc747369442c429531d9ea"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "449bf86fe69ba1997761329072c95823"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            // The download button logs button 3 with no "result" key, because result defaults to
            // null, and the activity stays open.
            downloadAndReportEvent(3)
        }
        tvGotoDyPay.setDebouncedClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "9cc3811ba9bcf76d64db89a4d9a220a1"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "acf17f5b8792e233b575c7112d02bbe7"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            // If the app is available, the user's choice is returned at once. If it is not,
            // openAweme is called and button 0 is logged with result 0, and the screen is not
            // closed.
            if (AwemeAvailabilityChecker.instance.isAwemeAvailable(this@DyPayInstallGuideActivity)) {
                setResultToEntrance(1)
                DyPayTracker.instance.trackEvent("wallet_cashier_usedouyin_click", JSONObject().apply {
                    safePut("button_name", 0)
                    safePut("result", 1)
                })
            } else {
                downloadAndReportEvent(0, 0)
            }
        }
        tvBack.setDebouncedClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "32df43728003ea69841482e3895c6e9b"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this@DyPayInstallGuideActivity,
                    changeQuickRedirect,
                    false,
                    "175134aab142fbb7a452e0ab6538127d"
                ) != null
            ) {
                return@setDebouncedClickListener
            }
            // The text back button does exactly what the back arrow and the system back key do.
            setResultToEntrance(0)
            downloadAndReportEvent(4, 0, false)
        }

    }


    /**
     * The result code is always RESULT_OK, so callers must tell cancel from confirm by the
     * "result" extra alone.
     */
    private fun setResultToEntrance(result: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(result),
                this,
                changeQuickRedirect,
                false,
                "3502a9b3a459696c337e94973bb194f7"
            ) != null
        ) {
            return
        }
        val intent = Intent()
        intent.putExtra("result", result) // 0 取消，1 使用抖音支付
        setResult(Activity.RESULT_OK, intent)
        finish()
        // applyFadeAnimation runs after finish so that it affects the closing transition of this
        // activity.
        applyFadeAnimation()
    }


    /**
     * @param isDownload true是下载 false是取消
     */
    private fun downloadAndReportEvent(
        btnName: Int,
        result: Int? = null,
        isDownload: Boolean = true,
    ) {
        // The boxed argument array holds all three parameters, including a null result, so a patch
        // sees the same values as the body.
        if (PatchProxy.proxy(
                arrayOf<Any?>(btnName, result, isDownload),
                this,
                changeQuickRedirect,
                false,
                "f32f150879efa73f1ff3347fe3c0116d"
            ) != null
        ) {
            return
        }
        // Only callers that leave isDownload at its default of true trigger openAweme; the cancel
        // paths pass false.
        if (isDownload) {
            AwemeAvailabilityChecker.instance.openAweme(this)
        }
        DyPayTracker.instance.trackEvent("wallet_cashier_usedouyin_click", JSONObject().apply {
            safePut("button_name", btnName)
            // A null result leaves the key out entirely. For example, downloadAndReportEvent(3)
            // sends only {"button_name":3}.
            result?.let {
                safePut("result", it)
            }
        })
    }


    companion object {
        /**
         * JvmField makes the patch hook a plain static field that the Robust runtime can assign.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
