/*
 * Holds one WeChat pay attempt: its IWXAPI, the parsed request from the base class, and the WeChat
 * version it reports in analytics. sendRequest builds a PayReq from the request on a background
 * task, sends it and reports a wallet_pay_by_sdk event. Later, the error code that
 * CJWXPayEntryActivity passes to notifyResult reaches onPayResult, which sorts it into success,
 * cancel or fail, reports wallet_pay_callback and calls the pay callback.
 */
package com.android.ttcjpaysdk.base.wxpay;

import android.os.Handler;
import android.os.Looper;

import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.paymentbasis.BasePaySession;
import com.android.ttcjpaysdk.base.paymentbasis.PayCallback;
import com.android.ttcjpaysdk.base.paymentbasis.PayRequest;
import com.android.ttcjpaysdk.base.paymentbasis.common.BackgroundTask;
import com.android.ttcjpaysdk.base.paymentbasis.common.ParamsEmptyException;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Iterator;

import org.json.JSONObject;

public class CJWXPaySession extends BasePaySession {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IWXAPI api;
    /**
     * Stored for callers through its setter and package getter; nothing in this class reads it.
     */
    private boolean mIsNeedBackToThirdApp = false;
    private String mThirdAppTaskIntent = null;
    /**
     * Stays null until sendRequest runs, so a result that arrives earlier reports a null version.
     */
    private String version;

    @Override
    public void release() {
    }

    CJWXPaySession(IWXAPI iwxapi, PayRequest payRequest, PayCallback payCallback, CJWXPayManager cJWXPayManager, ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback) {
        super(payRequest, payCallback, cJWXPayManager, onPayResultCallback);
        this.api = iwxapi;
    }

    public void setNeedBackToThirdApp(boolean needBackToThirdApp) {
        this.mIsNeedBackToThirdApp = needBackToThirdApp;
    }

    boolean getNeedBackToThirdApp() {
        return this.mIsNeedBackToThirdApp;
    }

    String getThirdAppTaskIntent() {
        return this.mThirdAppTaskIntent;
    }

    public void setThirdAppTaskIntent(String taskIntent) {
        this.mThirdAppTaskIntent = taskIntent;
    }

    public IWXAPI getApi() {
        return this.api;
    }

    public String getPrePayId() {
        // Used by CJWXPayManager.endSession as the map key to remove, and null when there is no
        // request.
        if (this.mRequest != null) {
            return this.mRequest.prepayId;
        }
        return null;
    }

    @Override
    protected void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da9208d2df1b860a75e3affd47a4e33f") == null) {
            // Runs on a background task. The pay result arrives later through
            // CJWXPayEntryActivity; only a failed send is answered from here.
            new BackgroundTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c8b8f3163d2f7ef3b1a99ea57cc394e2") == null) {
                        PayReq payReq = new PayReq();
                        payReq.appId = CJWXPaySession.this.mRequest.appId;
                        payReq.partnerId = CJWXPaySession.this.mRequest.partnerId;
                        payReq.prepayId = CJWXPaySession.this.mRequest.prepayId;
                        payReq.nonceStr = CJWXPaySession.this.mRequest.nonceStr;
                        payReq.timeStamp = CJWXPaySession.this.mRequest.timestamp;
                        // The package value is fixed; every other PayReq field comes straight from
                        // the parsed request.
                        payReq.packageValue = "Sign=WXPay";
                        payReq.sign = CJWXPaySession.this.mRequest.sign;
                        boolean sendReq = CJWXPaySession.this.api.sendReq(payReq);
                        // Time elapsed since the session's startTime, kept in the base class, and
                        // reported as spend_time in milliseconds.
                        long currentTimeMillis = System.currentTimeMillis() - CJWXPaySession.this.startTime;
                        if (CJWXPaySession.this.api != null) {
                            CJWXPaySession.this.version = CJWXPayManager.inst().getWxVersion(CJWXPaySession.this.api.getWXAppSupportAPI());
                        }
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("method", "wxpay");
                            // Reports 1 when sendReq returned true and 0 when it failed; a true
                            // result means only that the request was handed to WeChat, not that
                            // the payment succeeded.
                            jSONObject.put("status", sendReq ? 1 : 0);
                            jSONObject.put("spend_time", currentTimeMillis);
                            jSONObject.put("is_install", 1);
                            jSONObject.put("other_sdk_version", CJWXPaySession.this.version);
                        } catch (Exception unused) {
                        }
                        if (CJWXPaySession.this.mOnPayResultCallback != null) {
                            CJWXPaySession.this.mOnPayResultCallback.onEvent("wallet_pay_by_sdk", jSONObject.toString());
                        }
                        // A failed send is printed and reaches payCallback as WeChat's error
                        // code -1, on the main thread as WeChat's own answers do.
                        if (!sendReq) {
                            try {
                                // The exception is created only so that it can be printed; nothing
                                // outside the block sees it.
                                throw new ParamsEmptyException(R.string.cj_pay_failure);
                            } catch (ParamsEmptyException e) {
                                e.printStackTrace();
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    CJWXPaySession.this.notifyResult("-1");
                                }
                            });
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onPayResult(String str, PayCallback payCallback) {
        int i = 0;
        String str2;
        if (PatchProxy.proxy(new Object[]{str, payCallback}, this, changeQuickRedirect, false, "fba11ae91ea82631c763d3d6d968e4a1") == null) {
            // Maps the code to a callback status: "0" to 0 (success), "-2" to 2 (cancel), and
            // anything else, including the "-1" from a failed send, to 1 (fail).
            if ("0".equals(str)) {
                str2 = "success";
            } else if ("-2".equals(str)) {
                str2 = "cancel";
                i = 2;
            } else {
                str2 = "fail";
                i = 1;
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("method", "wxpay");
                jSONObject.put("error_code", str);
                jSONObject.put("error_message", str2);
                jSONObject.put("is_install", 1);
                jSONObject.put("other_sdk_version", this.version);
                JSONObject extraParams = CJPayCallBackCenter.getInstance().getTrackInfo();
                if (extraParams != null) {
                    // Track info keys are copied in as strings after the fixed fields, so a key
                    // such as method would overwrite the value set above.
                    Iterator<String> keys = extraParams.keys();
                    while (keys.hasNext()) {
                        String str3 = keys.next();
                        jSONObject.put(str3, extraParams.optString(str3));
                    }
                }
            } catch (Exception unused) {
            }
            if (this.mOnPayResultCallback != null) {
                this.mOnPayResultCallback.onEvent("wallet_pay_callback", jSONObject.toString());
            }
            // The raw error code string goes to the callback next to the mapped status, for
            // example (2, "-2") for a cancel.
            payCallback.onResult(i, str);
        }
    }
}
