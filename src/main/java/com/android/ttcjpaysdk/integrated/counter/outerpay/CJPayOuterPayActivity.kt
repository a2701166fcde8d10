package com.android.ttcjpaysdk.integrated.counter.outerpay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.outerpay.controller.BrowserPayController
import com.android.ttcjpaysdk.integrated.counter.outerpay.controller.OuterPayController
import com.android.ttcjpaysdk.integrated.counter.outerpay.controller.ThirdAppPayController
import org.json.JSONObject

/**
 * The screen an outer pay opens: another app's pay SDK starts ttcjpay://dypay/cashier?payInfo=...
 * for its result, a web page the same link with the order's fields. The outer-pay controller runs
 * it (the third app's when the link carries payInfo, else the browser's); the result it reports
 * (code, msg, extra) goes back to the caller as the pay SDK reads it (resultCode, errorMsg,
 * extraParams). The request's token opens the cashier (CJPayCounterActivity) on the trade it stands for;
 * the cashier's result code comes back as the outer pay's result (0 paid, 104 cancelled, 105/109
 * order failed, else failed). Leaving the screen cancels the pay.
 */
class CJPayOuterPayActivity : Activity() {
    private lateinit var controller: OuterPayController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getParcelableExtra<Uri>(KEY_DATA) == null) {
            intent.putExtra(KEY_DATA, intent.data)
        }
        setContentView(R.layout.cj_pay_activity_outer_pay_layout)
        val root = findViewById<View>(R.id.cj_pay_outer_pay_root)
        controller = if (intent.data?.getQueryParameter("payInfo") != null) {
            ThirdAppPayController(root, this)
        } else {
            BrowserPayController(root, this)
        }
        CJPayCallBackCenter.getInstance().setOuterPayCallback { result ->
            val json = JSONObject(result)
            setResult(RESULT_OK, Intent()
                .putExtra("resultCode", json.optString("code"))
                .putExtra("errorMsg", json.optString("msg"))
                .putExtra("extraParams", json.optString("extra")))
            finish()
        }
        controller.start()
        controller.showLoading()
        if (!controller.resultCode.isNullOrEmpty()) {
            startActivityForResult(Intent(this, CJPayCounterActivity::class.java)
                .putExtra(CJPayCounterActivity.EXTRA_TOKEN, controller.resultCode)
                .putExtra(CJPayCounterActivity.EXTRA_COLD_START, controller.source), REQUEST_COUNTER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COUNTER) {
            val code = data?.getIntExtra(CJPayCounterActivity.EXTRA_RESULT_CODE, 104) ?: 104
            when (code) {
                0 -> controller.onError(0, "")
                104 -> controller.onError(1, "")
                // the token's trade could not be created
                105, 109 -> controller.notifyDYResult(PayResult2.getOrderFailed())
                else -> controller.onError(2, "")
            }
        }
    }

    override fun onBackPressed() {
        controller.onError(1, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        CJPayCallBackCenter.getInstance().setOuterPayCallback(null)
    }

    companion object {
        private const val KEY_DATA = "tt_cj_pay_data_from_dy"
        private const val REQUEST_COUNTER = 1
    }
}
