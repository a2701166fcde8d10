package com.android.ttcjpaysdk.integrated.counter.qrcode.provider

import androidx.fragment.app.Fragment
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedQrCodeService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedQrCodeServiceCallback
import com.android.ttcjpaysdk.integrated.counter.qrcode.fragment.CJPayQrCodeFragment

class CJPayIntegratedQrCodeProvider : ICJPayIntegratedQrCodeService {
    override fun getPackageName(): String? {
        return null
    }

    private var callback: ICJPayIntegratedQrCodeServiceCallback? = null
    private var fragment: CJPayQrCodeFragment? = null

    override fun setCallBack(callBack: ICJPayIntegratedQrCodeServiceCallback?) {
        callback = callBack
    }

    /**
     * Built once and reused; the listener reads the callback field when an event fires, so later
     * setCallBack or release calls change where events go.
     */
    override fun getFragment(): Fragment {
        if (fragment != null) {
            return fragment!!
        }
        fragment = CJPayQrCodeFragment()
        fragment!!.actionListener = (object : CJPayQrCodeFragment.ActionListener {
            override fun onComplete() {
                callback?.gotoCompleteFragment()
            }

            override fun onBack() {
                callback?.closeAll()
            }
        })
        return fragment!!
    }

    /**
     * Does nothing until getFragment has created the fragment.
     */
    override fun setOutAnim(outAnim: Int) {
        if (fragment != null) {
            fragment!!.setOutAnim(outAnim)
        }
    }

    /**
     * The old fragment's events are dropped after this until setCallBack runs again; the next
     * getFragment builds a new fragment.
     */
    override fun release() {
        callback = null
        fragment = null
    }
}
