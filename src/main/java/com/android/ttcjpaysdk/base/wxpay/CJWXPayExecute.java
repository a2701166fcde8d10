/*
 * Adapts BasePayment to WeChat pay by asking the CJWXPayManager singleton for a new session. The
 * constructor passes the app id, request JSON and callbacks to the base class with a fixed type
 * value of 1.
 */
package com.android.ttcjpaysdk.base.wxpay;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.paymentbasis.BasePayment;
import com.android.ttcjpaysdk.base.paymentbasis.PayCallback;
import com.android.ttcjpaysdk.base.paymentbasis.PaySession;
import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.paymentbasis.common.SessionNotSupportedException;
import com.android.ttcjpaysdk.base.paymentbasis.common.WxNotInstalledException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CJWXPayExecute extends BasePayment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CJWXPayExecute(Context context, String wxAppId, JSONObject params, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback, ICJPayBasisPaymentService.OnResultCallback onResultCallback) {
        super(context, wxAppId, params, onPayResultCallback, onResultCallback, 1);
    }

    @Override
    public PaySession getSession(Activity activity, String params, PayCallback payCallback) throws WxNotInstalledException, SessionNotSupportedException, ParamsEmptyException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, params, payCallback}, this, changeQuickRedirect, false, "5865ae9216b0c0d73837af85073d61cf");
        if (result != null) {
            return (PaySession) result.result;
        }
        // Uses the stored app id, the stored params JSON turned to a string and the stored
        // callbacks, so the params and payCallback arguments are not used. The manager may throw
        // if WeChat is missing or params are empty.
        return CJWXPayManager.inst().newSession(activity, this.mWxAppId, this.mParams.toString(), this.mPayCallback, this.mOnPayResultCallback);
    }
}
