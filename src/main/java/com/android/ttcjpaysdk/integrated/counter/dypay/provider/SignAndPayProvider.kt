/*
 * Exposes SignAndPayFragment through ISignAndPayService. getFragment creates the fragment and
 * wires it to the caller's callback. The other methods let the host recognise that fragment type
 * and pass back presses to it.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.provider

import androidx.fragment.app.Fragment
import com.android.ttcjpaysdk.base.service.ISignAndPayCallback
import com.android.ttcjpaysdk.base.service.ISignAndPayService
import com.android.ttcjpaysdk.integrated.counter.dypay.fragment.SignAndPayFragment

class SignAndPayProvider : ISignAndPayService {

    override fun getPackageName(): String {
        return super.getPackageName()
    }

    override fun getFragment(callback: ISignAndPayCallback?): Fragment {
        return SignAndPayFragment().apply {
            setListener(ConfirmCallbackAdapter(callback))
        }
    }

    override fun isSignAndPayFragment(fragment: Fragment?): Boolean {
        return fragment is SignAndPayFragment
    }

    override fun interceptBackPressed(fragment: Fragment?): Boolean {
        // A null fragment or any other fragment type returns false, so the back press is not
        // intercepted.
        return (fragment as? SignAndPayFragment)?.interceptBackPressed() ?: false
    }

    class ConfirmCallbackAdapter(private val callback: ISignAndPayCallback?) : SignAndPayFragment.SignAndPayListener {
        /**
         * Completion of signing is passed on as toConfirm; when the callback is null the event is
         * dropped.
         */
        override fun onSignComplete() {
            callback?.toConfirm()
        }
    }
}
