/*
 * Creates and tracks Alipay sessions through a singleton that is built lazily and keeps at most
 * one current session in the inherited mCurrentSession. newSession clears that session and parses
 * the parameter string into a PayRequest. It then either throws ParamsEmptyException or passes the
 * request to createSession, which builds an AlipaySession only for pay way 2. endSession clears
 * the current session only when the ending session is still the current one.
 */
package com.android.ttcjpaysdk.base.alipay;

import android.app.Activity;

import com.android.ttcjpaysdk.base.paymentbasis.PayCallback;
import com.android.ttcjpaysdk.base.paymentbasis.PayManager;
import com.android.ttcjpaysdk.base.paymentbasis.PayRequest;
import com.android.ttcjpaysdk.base.paymentbasis.PaySession;
import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.paymentbasis.common.SessionNotSupportedException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * aliPay sdk 会话管理类
 */
public final class AlipaySessionManager extends PayManager {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AlipaySessionManager instance;

    public AlipaySessionManager() {
        super();
    }

    public static AlipaySessionManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "51c18f158bce953e177f52818f637f67");
        if (proxyResult != null) {
            return (AlipaySessionManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new AlipaySessionManager();
        }

        return instance;
    }

    private PaySession createSession(Activity activity, PayRequest request, PayCallback callback,
                                       ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback)
            throws SessionNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, request, callback, onPayResultCallback}, this, patchRedirect, false, "a8113e799ffeae4dae5c4adc5aad3da3");
        if (proxyResult != null) {
            return (PaySession) proxyResult.result;
        }
        // Cleared before any check, so a null request or null activity leaves no current session.
        mCurrentSession = null;
        // A null request returns null instead of throwing.
        if (request == null) {
            return null;
        }
        int payWay = request.payWay;
        // 只接受支付宝支付（2）
        switch (payWay) {
            case 2:
                if (activity != null) {
                    // The session gets the shared singleton as its manager.
                    mCurrentSession = new AlipaySession(activity, request, callback, getInstance(), onPayResultCallback);
                }
                break;
            default:
                throw new SessionNotSupportedException();
        }

        return mCurrentSession;
    }

    @Override
    public void endSession(PaySession paySession) {
        // Compares by identity, so ending an older session does not clear a newer one. If A is
        // created and then B, endSession(A) leaves B current.
        if (paySession == mCurrentSession) {
            mCurrentSession = null;
        }
    }

    @Override
    public PaySession newSession(Activity activity, String wxAppId, String params, PayCallback payCallback,
                                 ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback)
            throws ParamsEmptyException, SessionNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, wxAppId, params, payCallback, onPayResultCallback}, this, patchRedirect, false, "239b72f3a7e1b998f1691734799708be");
        if (proxyResult != null) {
            return (PaySession) proxyResult.result;
        }
        // The current session is cleared before parsing, so a request that throws leaves no
        // session behind.
        mCurrentSession = null;
        PayRequest request = PayRequest.parse(params);
        if (request.isUrlMissing()) {
            // The exception carries a string resource id, not message text.
            throw new ParamsEmptyException(R.string.cj_pay_params_empty);
        } else {
            return createSession(activity, request, payCallback, onPayResultCallback);
        }
    }

}
