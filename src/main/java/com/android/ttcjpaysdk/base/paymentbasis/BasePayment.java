/*
 * Runs one payment through a channel-specific session. The constructor stores the context weakly
 * and maps the payment type to a method tag used in event reports. executePay needs a live
 * Activity and parameters, builds a PayCallback that turns session result codes into
 * OnPayResultCallback calls plus a JSON result, then gets a session from the subclass getSession
 * and starts it. Exceptions from creating or starting the session are shown to the user and
 * reported; two of them also reach the JSON result callback. callBackPayResult is the single place
 * that builds that JSON.
 */
package com.android.ttcjpaysdk.base.paymentbasis;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.paymentbasis.common.PayEventTracker;
import com.android.ttcjpaysdk.base.paymentbasis.common.SessionNotSupportedException;
import com.android.ttcjpaysdk.base.paymentbasis.common.WxNotInstalledException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BasePayment {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected PayCallback mPayCallback;
    protected JSONObject mParams;
    protected String mWxAppId;
    protected ICJPayBasisPaymentService.OnPayResultCallback mOnPayResultCallback;
    protected int mType;
    private String method;

    /**
     * Held weakly so this object does not keep the context alive; every use reads it again and
     * checks for null.
     */
    private WeakReference<Context> mContextRef;
    private ICJPayBasisPaymentService.OnResultCallback mOnResultCallback;

    public BasePayment(Context context, String wxAppId, JSONObject params, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback,
                       ICJPayBasisPaymentService.OnResultCallback onResultCallback, int type) {
        this.mContextRef = new WeakReference<>(context);
        this.mWxAppId = wxAppId;
        this.mParams = params;
        this.mOnPayResultCallback = onPayResultCallback;
        this.mOnResultCallback = onResultCallback;
        this.mType = type;
        // A type other than the three PaySession constants leaves method null, and event reports
        // then carry a null method.
        switch (mType) {
            case PaySession.TYPE_WXPAY: {
                method = "wxpay";
                break;
            }
            case PaySession.TYPE_ALIPAY: {
                method = "alipay";
                break;
            }
            case PaySession.TYPE_CMBPAY: {
                method = "cmbpay";
                break;
            }
        }
    }

    public void executePay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f26a8f65ab6e4f066528f80db0dcbe0b") != null) {
            return;
        }
        Activity activity = null;
        if (mContextRef != null && mContextRef.get() != null && mContextRef.get() instanceof Activity) {
            activity = (Activity) mContextRef.get();
        }
        // Without an Activity context, payment is skipped with no callback and no report.
        if (activity == null) {
            return;
        }
        // Missing parameters are reported only when both the pay-result callback and the context
        // are available. The JSON result callback is never invoked on this path.
        if (mParams == null) {
            if (mOnPayResultCallback != null && mContextRef != null && mContextRef.get() != null) {
                String errorMsg = mContextRef.get().getResources().getString(R.string.cj_pay_params_error);
                mOnPayResultCallback.onShowErrorInfo(mContextRef.get(), errorMsg);
                PayEventTracker.Companion.reportFailureReason(method, errorMsg);
                PayEventTracker.Companion.reportPayResult(method, errorMsg, mOnPayResultCallback);
            }
            return;
        }

        try {
            // Created before getSession so the new session receives it; it is also kept in a
            // field.
            mPayCallback = new PayCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int result, String msg) {
                    if (PatchProxy.proxy(new Object[]{result, msg}, this, changeQuickRedirect, false, "3c1adbe73e032ac264ba8242265c75d1") != null) {
                        return;
                    }
                    // Each branch passes a fixed code: 0 to onSuccess, 102 to onFailure, 104 to
                    // onCancel. The session's msg is forwarded as raw_code and msg is left empty.
                    // Any result other than success, failure or cancel triggers no callback.
                    switch (result) {
                        case PaySession.RESULT_SUCCESS: {
                            if (mOnPayResultCallback != null)
                                mOnPayResultCallback.onSuccess(0);

                            callBackPayResult(PaySession.RESULT_SUCCESS, "", msg);
                            break;
                        }
                        case PaySession.RESULT_FAILURE: {
                            if (mOnPayResultCallback != null)
                                mOnPayResultCallback.onFailure(102);

                            callBackPayResult(PaySession.RESULT_FAILURE, "", msg);
                            break;
                        }
                        case PaySession.RESULT_CANCEL: {

                            if (mOnPayResultCallback != null)
                                mOnPayResultCallback.onCancel(104);

                            callBackPayResult(PaySession.RESULT_CANCEL, "", msg);
                            break;
                        }
                    }
                }
            };
            // The parameters reach the session as their JSON string form.
            PaySession nePayment = getSession(activity, mParams.toString(), mPayCallback);
            if (nePayment != null) {
                nePayment.start();
                // The CMB entry toast appears only for the CMB type, and only after start returns
                // without throwing.
                if (mOnPayResultCallback != null && mType == PaySession.TYPE_CMBPAY) {
                    mOnPayResultCallback.onDisplayCMBEnterToast(activity.getApplicationContext(), mContextRef.get().getResources().getString(R.string.cj_pay_enter_info));
                }
            }

        } catch (WxNotInstalledException e) {
            // WxNotInstalledException becomes RESULT_ERROR in the JSON callback. The whole block,
            // including that callback, is skipped when the context or the pay-result callback is
            // gone.
            if (mContextRef != null && mContextRef.get() != null && mOnPayResultCallback != null) {
                String msg = mContextRef.get().getResources().getString(R.string.cj_pay_wx_not_installed);
                mOnPayResultCallback.onShowErrorInfo(mContextRef.get(), msg);
                callBackPayResult(PaySession.RESULT_ERROR, msg, "");
                PayEventTracker.Companion.reportPayResult(method, msg, mOnPayResultCallback);
                PayEventTracker.Companion.reportFailureReason(method, msg);
            }
            e.printStackTrace();
        } catch (SessionNotSupportedException e) {

            // SessionNotSupportedException maps to RESULT_UNSUPPORTED, behind the same null
            // checks.
            if (mContextRef != null && mContextRef.get() != null && mOnPayResultCallback != null) {
                String msg = mContextRef.get().getResources().getString(R.string.cj_pay_wx_unsupport);
                mOnPayResultCallback.onShowErrorInfo(mContextRef.get(), msg);
                callBackPayResult(PaySession.RESULT_UNSUPPORTED, msg, "");
                PayEventTracker.Companion.reportPayResult(method, msg, mOnPayResultCallback);
                PayEventTracker.Companion.reportFailureReason(method, msg);
            }
            e.printStackTrace();
        } catch (ParamsEmptyException e) {
            // Only an exception carrying a positive string resource id yields a message. Otherwise
            // executePay ends here with no display and no report. This path never calls the JSON
            // result callback.
            if (e.getResId() > 0) {
                if (mContextRef == null || mContextRef.get() == null || mOnPayResultCallback == null) {
                    return;
                }

                String msg = mContextRef.get().getResources().getString(e.getResId());
                mOnPayResultCallback.onShowErrorInfo(mContextRef.get(), msg);
                PayEventTracker.Companion.reportPayResult(method, msg, mOnPayResultCallback);
                PayEventTracker.Companion.reportFailureReason(method, msg);
            }
        }
    }

    /**
     * Builds the JSON passed to OnResultCallback. code is always set; msg and raw_code are set
     * only when non-empty. For example, a success whose session message is "ok" gives
     * {"code":0,"raw_code":"ok"}.
     */
    private void callBackPayResult(int code, String msg, String rawCode) {
        if (PatchProxy.proxy(new Object[]{code, msg, rawCode}, this, changeQuickRedirect, false, "dfed695960d13dc0e637ac2aba07b069") != null) {
            return;
        }
        if (mOnResultCallback != null) {
            try {
                JSONObject jsObj = new JSONObject();
                jsObj.put("code", code);
                if (!TextUtils.isEmpty(msg)) {
                    jsObj.put("msg", msg);
                }
                if (!TextUtils.isEmpty(rawCode)) {
                    jsObj.put("raw_code", rawCode);
                }
                mOnResultCallback.onResult(jsObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses create the channel session here and may throw any of the three exceptions that
     * executePay handles.
     */
    public abstract PaySession getSession(Activity activity, String params, PayCallback callback)
            throws WxNotInstalledException, SessionNotSupportedException, ParamsEmptyException;
}
