/*
 * Tracks the current payment session and leaves creating and ending sessions to subclasses.
 * BasePaySession calls endSession when a session finishes or fails to start.
 * releaseCurrentPaySession releases the tracked session and clears the reference.
 */
package com.android.ttcjpaysdk.base.paymentbasis;

import android.app.Activity;

import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.paymentbasis.common.SessionNotSupportedException;
import com.android.ttcjpaysdk.base.paymentbasis.common.WxNotInstalledException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This class never stores a session here; it only reads and clears the field.
     */
    protected PaySession mCurrentSession;

    /**
     * @return the current payment session
     */
    public PaySession currentSession() {
        return mCurrentSession;
    }

    public void releaseCurrentPaySession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "049ba8d70acce1b5e0f97e1a58d03d95") != null) {
            return;
        }
        if (mCurrentSession != null) {
            mCurrentSession.release();
        }
        // Cleared even when it was already null, so currentSession returns null after this call.
        mCurrentSession = null;
    }

    /**
     * Create a new payment session
     */
    public abstract PaySession newSession(Activity activity, String wxAppId, String params, PayCallback callback, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback)
            throws WxNotInstalledException, SessionNotSupportedException, ParamsEmptyException;

    public abstract void endSession(PaySession session);
}
