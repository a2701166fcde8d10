/*
 * Alipay entry point for payments. The constructor passes the parameters and both callbacks to
 * BasePayment with pay way 2. getSession hands session creation to the shared
 * AlipaySessionManager, using the inherited mParams serialized to JSON text and the stored
 * mWxAppId, mPayCallback and mOnPayResultCallback fields.
 */
package com.android.ttcjpaysdk.base.alipay;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.paymentbasis.BasePayment;
import com.android.ttcjpaysdk.base.paymentbasis.PayCallback;
import com.android.ttcjpaysdk.base.paymentbasis.PaySession;
import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.paymentbasis.common.SessionNotSupportedException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AlipayPayment extends BasePayment {
    public static ChangeQuickRedirect patchRedirect;

    //region ------- 构造方法 --------
    public AlipayPayment(Context context, String aliPayParams, JSONObject params, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback,
                  ICJPayBasisPaymentService.OnResultCallback onResultCallback) {
        // 2 为支付宝支付
        super(context, aliPayParams, params, onPayResultCallback, onResultCallback, 2);
    }

    /**
     * Any ParamsEmptyException or SessionNotSupportedException raised by the manager's newSession
     * passes straight through to the caller.
     */
    @Override
    public PaySession getSession(Activity activity, String wxAppId, PayCallback payCallback)
            throws ParamsEmptyException, SessionNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, wxAppId, payCallback}, this, patchRedirect, false, "9915b62ad5cc73306baf692d05347ca9");
        if (proxyResult != null) {
            return (PaySession) proxyResult.result;
        }
        // getInstance builds the manager once and reuses it, so every Alipay payment goes through
        // the same manager and its single current session.
        AlipaySessionManager instance = AlipaySessionManager.getInstance();
        // The manager parses this text with PayRequest.parse. When the parsed request reports
        // isUrlMissing, newSession throws instead of returning a session.
        String content = mParams.toString();
        return instance.newSession(activity, mWxAppId, content, mPayCallback, mOnPayResultCallback);
    }

}
