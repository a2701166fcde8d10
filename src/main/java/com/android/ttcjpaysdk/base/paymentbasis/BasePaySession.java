/*
 * Base class for one payment session that reports to a PayManager. start records the start time,
 * validates the request and calls the subclass sendRequest. notifyResult hands the raw response
 * and the stored callback to the subclass onPayResult. notifyResult always ends by asking the
 * manager to end this session; start does so only when validation or sending throws
 * ParamsEmptyException.
 */
package com.android.ttcjpaysdk.base.paymentbasis;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BasePaySession implements PaySession {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected PayRequest mRequest;
    protected long startTime;
    private PayCallback mCallback;
    private PayManager mPayManager;
    protected ICJPayBasisPaymentService.OnPayResultCallback mOnPayResultCallback;

    public BasePaySession(PayRequest request, PayCallback callback, PayManager payManager, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback) {
        this.mRequest = request;
        this.mCallback = callback;
        this.mPayManager = payManager;
        this.mOnPayResultCallback = onPayResultCallback;
    }

    @Override
    public final void start() throws ParamsEmptyException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a4c760798b6fbcac30725dbc66e76f43") != null) {
            return;
        }
        // Set before validation, so it holds a value even when start fails.
        startTime = System.currentTimeMillis();
        try {
            if (!validateRequest()) {
                throw new ParamsEmptyException(R.string.cj_pay_params_error);
            }
            sendRequest();
        } catch (ParamsEmptyException e) {
            // The manager is told to end a session that never started, and the exception is then
            // rethrown so the caller still sees it.
            mPayManager.endSession(this);
            throw e;
        }
    }

    @Override
    public final void notifyResult(String resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, "a4d3f06c05118661919be2a6cddda21d") != null) {
            return;
        }
        if (mCallback != null) {
            onPayResult(resp, mCallback);
        }
        // Runs whether or not a callback exists, so every result notification ends the session.
        mPayManager.endSession(this);
    }

    protected boolean validateRequest() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d655e4d2beb47f98bf0deb903685abf9");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Default rule: the request must exist and carry a non-empty sign. Subclasses may override
        // it.
        return mRequest != null && !TextUtils.isEmpty(mRequest.sign);
    }

    protected abstract void onPayResult(String resp, PayCallback callback);

    protected abstract void sendRequest() throws ParamsEmptyException;
}
