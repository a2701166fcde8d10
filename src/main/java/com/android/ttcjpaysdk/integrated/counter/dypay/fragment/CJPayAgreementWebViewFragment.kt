/*
 * Shows the withholding agreement's deduct-order page in a web view inside SignAndPayFragment.
 * newInstance puts pay_type, token and from into the arguments. initViews then reads
 * deduct_order_url from the parent's signInfo and loads it with token and pay_type added as query
 * parameters. The fragment depends on being a child of SignAndPayFragment. Under any other parent
 * no URL is found, the page stays blank, and back only consumes the press.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerFragment
import com.android.ttcjpaysdk.integrated.counter.dypay.R
import com.android.ttcjpaysdk.integrated.counter.dypay.applog.WithholdOpenLogger
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.android.ttcjpaysdk.integrated.counter.presenter.CounterPresenter

/**
 * The page the sign-and-pay page's pay-method row opens (tag "setPayOrder"): the agreement's
 * deduct-order page (the sign info's deduct_order_url, with the token and the first pay type) in a
 * web view. Back closes it (the sign-and-pay page lifts its mask).
 */
class CJPayAgreementWebViewFragment : MvpBaseLoggerFragment<CounterPresenter, WithholdOpenLogger>() {
    private var webView: WebView? = null

    companion object {
        fun newInstance(payType: String?, token: String, logger: WithholdOpenLogger?, from: String): CJPayAgreementWebViewFragment {
            return CJPayAgreementWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("pay_type", payType)
                    putString("token", token)
                    putString("from", from)
                }
            }
        }
    }

    override fun getModel(): CounterModel = CounterModel()

    override fun getContentViewLayoutId(): Int = R.layout.cj_pay_fragment_agreement_webview

    override fun bindViews(contentView: View) {
        webView = contentView.findViewById(R.id.cj_pay_agreement_webview)
    }

    override fun initData() {
    }

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val url = (parentFragment as? SignAndPayFragment)?.signInfo?.deduct_order_url
        // An empty or missing URL leaves the web view unloaded instead of loading a bare query
        // string.
        if (!url.isNullOrEmpty()) {
            // appendQueryParameter encodes each value and adds it after any query the URL already
            // has. A missing pay_type is sent as an empty value, so token abc ends the URL with
            // token=abc&pay_type=.
            webView?.loadUrl(Uri.parse(url).buildUpon()
                .appendQueryParameter("token", arguments?.getString("token"))
                .appendQueryParameter("pay_type", arguments?.getString("pay_type") ?: "")
                .build().toString())
        }
    }

    override fun initActions(contentView: View) {
    }

    override fun next() {
    }

    /**
     * Returns true, which marks the press as consumed; the actual closing is left to
     * removePayOrder on the parent.
     */
    override fun interceptBackPressed(): Boolean {
        (parentFragment as? SignAndPayFragment)?.removePayOrder()
        return true
    }
}
