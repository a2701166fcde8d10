/*
 * Shows a QR-code payment screen and polls a trade query until the trade reaches a final state.
 * bindViews picks a view wrapper from the stored checkout response's show style. initData binds
 * the shared QR data and attaches a RequestPoller whose requests go to the presenter's tradeQuery,
 * and onResume starts that poller. Each result returns through tradeQuerySuccess or
 * tradeQueryFailure, which either schedules the next poll or stops polling and notifies the
 * ActionListener. A CashierResultEvent or the view's destruction also stops polling.
 */
package com.android.ttcjpaysdk.integrated.counter.qrcode.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.framework.FragmentListener
import com.android.ttcjpaysdk.base.eventbus.BaseEvent
import com.android.ttcjpaysdk.base.framework.event.CashierResultEvent
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import com.android.ttcjpaysdk.integrated.counter.fragment.CommonFragment
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.android.ttcjpaysdk.integrated.counter.presenter.QrCodePresenter
import com.android.ttcjpaysdk.integrated.counter.qrcode.R
import com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper.BaseQrCodeWrapper
import com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper.QrCodeWrapper
import com.android.ttcjpaysdk.integrated.counter.qrcode.wrapper.QrCodeCounterView
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.utils.RequestPoller
import org.json.JSONObject

class CJPayQrCodeFragment : CommonFragment<QrCodePresenter>(), CounterCallbacks.TradeQueryCallback {
    lateinit var wrapper: BaseQrCodeWrapper
    private var showStyle = 0
    private var outAnimation = -1
    var actionListener: ActionListener? = null

    override fun getModel(): BaseModel? {
        return CounterModel()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_qrcode_layout
    }

    protected override fun bindViews(contentView: View) {
        // showStyle falls back to 0 when no checkout response is stored. initData, initActions and
        // onResume read the lateinit wrapper, so this must run before them.
        showStyle = if (ShareData.checkoutResponseBean != null) ShareData.checkoutResponseBean.data.cashdesk_show_conf.show_style else 0
        wrapper = WrapperFactory.createWrapper(contentView, showStyle)
    }

    protected override fun initData() {
        wrapper.bindData(ShareData.qrCodeData)
        // The poller is only created here; onResume starts it. Each request it issues is forwarded
        // to the presenter's tradeQuery, whose result arrives in tradeQuerySuccess or
        // tradeQueryFailure.
        wrapper.helper = RequestPoller(2000, -1)
        wrapper.helper?.setListener(object : RequestPoller.OnRequestListener {
            override fun onRequest(bodyParams: Map<String, String>) {
                //查询
                getPresenter()?.tradeQuery(bodyParams, null)
            }
        })
        walletCashierScancodeImp()
    }

    override fun onEvent(event: BaseEvent) {
        //当收银台状态改变，关闭定时查询
        if (event is CashierResultEvent) {
            wrapper.helper?.stop()
        }
    }

    override fun observerableEvents(): Array<Class<out BaseEvent>> {
        return arrayOf(CashierResultEvent::class.java)
    }

    protected override fun initActions(contentView: View?) {
        wrapper.onPageShow()
    }

    override fun onResume() {
        super.onResume()
        val helper = wrapper.helper
        if (helper != null) {
            // isReady lets polling start only on the first resume after a helper is attached.
            // Later resumes return here, so a poll stopped by an event or a final status is not
            // restarted when the user comes back.
            if (wrapper.isReady) {
                return
            }
            wrapper.isReady = true
            helper.start()
        }
    }

    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {}

    override fun getOutAnim(): Int = outAnimation

    /**
     * The stored value is what getOutAnim returns; the login-expired path sets it to 2 before
     * closing.
     */
    fun setOutAnim(outAnim: Int) {
        outAnimation = outAnim
    }

    override fun refreshData() {}
    /**
     * A null response is handled like a failed request, so the next poll is scheduled.
     */
    override fun tradeQuerySuccess(response: TradeQueryResponse?) {
        if (response != null) {
            // This code (login expired) ends polling instead of retrying and closes the cashier,
            // and outAnim is set before the result callback fires.
            if ("GW400008" == response.code) {
                goOnQuerying(false)
                setOutAnim(2)
                // Reports result code 108 to the callback center before onBack asks the host to
                // leave the page.
                CJPayCallBackCenter.getInstance().onResultCallback(108)
                actionListener?.onBack()
            } else {
                handleSuccess(response)
            }
        } else {
            handleError()
        }
    }

    override fun tradeQueryFailure(message: String?) {
        handleError()
    }

    private fun handleSuccess(response: TradeQueryResponse) {
        try {
            // Only code "CA0000" with a non-empty trade status is inspected further. For example,
            // "CA0000" with status "PROCESSING" reaches the else branch of the when and polls
            // again. Any other code also polls again.
            if ("CA0000" == response.code && response.data.trade_info != null && !TextUtils.isEmpty(response.data.trade_info.status)) {
                val status: String = if (response.data.trade_info.status != null) response.data.trade_info.status else ""
                // TIMEOUT, FAIL and SUCCESS all end the same way: polling stops and onComplete
                // fires, and the listener is not told which status it was.
                when (status) {
                    "TIMEOUT", "FAIL" -> toComplete()
                    "SUCCESS" -> toComplete()
                    else -> goOnQuerying(true)
                }
                return
            } else {
                goOnQuerying(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleError() {
        goOnQuerying(true)
    }

    private fun toComplete() {
        goOnQuerying(false)
        if (actionListener != null) {
            actionListener!!.onComplete()
        }
    }

    /**
     * true asks the helper for one more request via scheduleNext, and false stops it. Both do
     * nothing when no helper is attached.
     */
    private fun goOnQuerying(isGoOn: Boolean) {
        if (isGoOn) {
            wrapper.helper?.scheduleNext()
        } else {
            wrapper.helper?.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here keeps the poller from issuing tradeQuery calls after the view is gone.
        goOnQuerying(false)
    }

    private fun walletCashierScancodeImp() {
        CounterUtils.counterOnEvent("wallet_cashier_scancode_imp", JSONObject())
    }

    class WrapperFactory {
        companion object {
            // show_style 2 uses the game layout, every other style the normal one
            fun createWrapper(contentView: View, showStyle: Int): BaseQrCodeWrapper {
                when (showStyle) {
                    0 -> return QrCodeCounterView(contentView, R.layout.cj_pay_view_integrated_qrcode_normal)
                    2 -> return QrCodeWrapper(contentView, R.layout.cj_pay_view_integrated_qrcode_game_new)
                    else -> return QrCodeCounterView(contentView, R.layout.cj_pay_view_integrated_qrcode_normal)
                }
            }
        }
    }

    /**
     * onBack is called after the login-expired code, and onComplete after a final trade status.
     */
    interface ActionListener : FragmentListener {
        fun onBack()
        fun onComplete()
    }
}
