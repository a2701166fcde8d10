/*
 * Runs one Alipay payment. sendRequest builds the order string inside a BackgroundTask, reports a
 * "wallet_pay_by_sdk" event, calls AlipayUtils.pay, and posts the raw result string to a handler
 * on the main looper. The handler forwards non-null results to the inherited notifyResult.
 * onPayResult is the override that turns a raw result into return code 0, 1 or 2, sends a
 * "wallet_pay_callback" event and then calls the callback. The constructor calls initHandler, so
 * the handler and activity reference exist before any request is sent.
 */
package com.android.ttcjpaysdk.base.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.paymentbasis.BasePaySession;
import com.android.ttcjpaysdk.base.paymentbasis.PayCallback;
import com.android.ttcjpaysdk.base.paymentbasis.PayRequest;
import com.android.ttcjpaysdk.base.paymentbasis.common.BackgroundTask;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipaySession extends BasePaySession {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bound to the main looper, so pay results are handled on the main thread no matter which
     * thread posted them.
     */
    private Handler handler;
    /**
     * Held weakly so the session does not keep the activity alive. sendRequest gives up without
     * posting any result once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Written in sendRequest's background task and read later in onPayResult, so both events
     * report the same value. It stays null if no request ran.
     */
    private String otherSdkVersion; // 支付宝sdk版本

    AlipaySession(Activity activity, PayRequest request, PayCallback callback, AlipaySessionManager sessionManager,
                  ICJPayBasisPaymentService.OnPayResultCallback onPayResultCallback) {
        super(request, callback, sessionManager, onPayResultCallback);
        initHandler(activity);
    }

    /**
     * Gets the text inside "resultStatus={...}". For example, "resultStatus={9000};memo={}" yields
     * "9000". Any Throwable, such as from a null input, yields "".
     */
    private String extractResultStatus(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "9157f6ff837c6b40c981052432eb62df");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            return extractBetween(result, "resultStatus={", "}");
        } catch (Throwable ignored) {
            return "";
        }
    }

    private String extractBetween(String result, String startMarker, String endMarker) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, startMarker, endMarker}, this, patchRedirect, false, "15ccd49f4c65af102882c12344cd546d");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // A missing start marker gives "" rather than an exception.
        int start_index = result.indexOf(startMarker);
        if (start_index < 0) {
            return "";
        }
        // Moves past the marker so the returned text excludes it.
        start_index += startMarker.length();
        try {
            if (endMarker != null) {
                // If endMarker does not occur after the start, indexOf returns -1 and substring
                // throws. The catch then leaves result as the whole unchanged input.
                int end_index = result.indexOf(endMarker, start_index);
                result = result.substring(start_index, end_index);
            } else {
                result = result.substring(start_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject parseSubResponse(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "6fa1ea2879fb98afe90c0d50a8ca3061");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        // Cuts from after the key up to the first "}" and then adds the brace back, so only a flat
        // object before any nested brace is parsed. For example,
        // '..."alipay_trade_app_pay_response":{"code":"c","sub_msg":"m"},...' becomes
        // '{"code":"c","sub_msg":"m"}'.
        String jbStr = extractBetween(result, "alipay_trade_app_pay_response\":", "}");
        if (!jbStr.isEmpty()) {
            // When the key is absent the text stays empty, JSONObject throws JSONException, and an
            // empty object is returned.
            jbStr = jbStr + "}";
        }
        try {
            return new JSONObject(jbStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    void initHandler(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "597984248f29adcd76a8a71a95d2d89f") != null) {
            return;
        }
        // msg.obj holds the raw result string that sendRequest posted. A null result is dropped,
        // so no result is delivered for it.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "eb9d6defef1fdf9df51689aaa7616100") != null) {
                    return;
                }
                String payResult = (String) msg.obj;
                if (payResult != null) {
                    notifyResult(payResult);
                }
            }
        };
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPayResult(String resultStr, PayCallback callback) {
        if (PatchProxy.proxy(new Object[]{resultStr, callback}, this, patchRedirect, false, "c95f35e20e610556e70fb228803831da") != null) {
            return;
        }
        // Maps the status: "9000" gives 0, "6001" gives 2, and anything else, including "" when no
        // status is found, gives 1.
        String result = extractResultStatus(resultStr);
        // 成功会返回码9000
        int retCode;
        if (!TextUtils.isEmpty(result)) {
            if ("6001".equals(result)) {
                retCode = 2;
            } else if ("9000".equals(result)) {
                retCode = 0;
            } else {
                retCode = 1;
            }
        } else {
            retCode = 1;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("method", "alipay");
            event.put("error_code", result);
            event.put("error_message", resultStr);
            event.put("is_install", AlipayUtils.isAlipayInstalled(activityRef.get()) ? 1 : 0);
            event.put("other_sdk_version", otherSdkVersion);
            // 合并外部传入的埋点参数
            JSONObject jsExtraParams = CJPayCallBackCenter.getInstance().getTrackInfo();
            if (jsExtraParams != null) {
                Iterator<String> keys = jsExtraParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsExtraParams.optString(key);
                    event.put(key, value);
                }
            }
            // Only status "4000" adds sub_code and sub_msg. Keys missing from the sub-response
            // become "" through optString.
            if ("4000".equals(result)) {
                JSONObject subResponse = parseSubResponse(resultStr);
                event.put("sub_code", subResponse.optString("code"));
                event.put("sub_msg", subResponse.optString("sub_msg"));
            }
        } catch (Exception ignored) {
        }
        // The analytics event is always sent before the callback, which gets the mapped code
        // together with the raw status text.
        if (mOnPayResultCallback != null) {
            mOnPayResultCallback.onEvent("wallet_pay_callback", event.toString());
        }
        callback.onResult(retCode, result);
    }

    @Override
    public void release() {

    }

    @Override
    protected void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "98c958067576301d737b8ffd3534667d") != null) {
            return;
        }
        // The request work happens inside a BackgroundTask. Its only way back to this session is a
        // message posted to the main-looper handler.
        new BackgroundTask() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1846d5720717984d9719cffd05202e09") != null) {
                    return;
                }
                if (activityRef.get() == null) {
                    return;
                }
                String orderInfo;
                try {
                    String url = mRequest.url;
                    // Without a url, the order string is built from parts. For example, orderInfo
                    // "a=1", sign "s" and signType "RSA" give 'a=1&sign="s"&sign_type="RSA"'. With
                    // a url, the url is used as is.
                    if (TextUtils.isEmpty(url)) {
                        orderInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"", mRequest.orderInfo,
                                mRequest.sign, mRequest.signType);
                    } else {
                        orderInfo = mRequest.url;
                    }
                    // Saved on the session so onPayResult can report the same SDK version later.
                    otherSdkVersion = AlipayUtils.getVersion();
                    JSONObject event = new JSONObject();
                    try {
                        event.put("method", "alipay");
                        event.put("is_install", AlipayUtils.isAlipayInstalled(activityRef.get()) ? 1 : 0);
                        event.put("other_sdk_version", otherSdkVersion);
                    } catch (Exception ignored) {
                    }
                    // 调起支付宝之前先回调wallet_pay_by_sdk埋点，透传is_install、other_sdk_version给端外
                    if (mOnPayResultCallback != null) {
                        // Sent before Alipay is launched, carrying is_install and
                        // other_sdk_version.
                        mOnPayResultCallback.onEvent("wallet_pay_by_sdk", event.toString());
                    }
                    String payResult = AlipayUtils.pay(activityRef.get(), orderInfo);
                    // Posts the raw result with what 0, and the handler forwards it only if it is
                    // non-null.
                    Message.obtain(handler, 0, payResult).sendToTarget();   // 原始信息返回给handler
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty string is posted so a result is still delivered; onPayResult maps
                    // an empty status to code 1.
                    Message.obtain(handler, 0, "").sendToTarget();
                }
            }
        }.start();
    }

}
