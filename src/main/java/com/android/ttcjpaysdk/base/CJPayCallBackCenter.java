package com.android.ttcjpaysdk.base;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.adapter.LynxCardFactory;
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayMonitor;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Where the cashier's pages leave the pay result and send their events: it holds the host's
 * observer and monitor for the current session and tells the observer the result once.
 */
public class CJPayCallBackCenter {
    private static final CJPayCallBackCenter INSTANCE = new CJPayCallBackCenter();

    private TTCJPayObserver observer;
    private TTCJPayMonitor monitor;
    private TTCJPayResult payResult;
    /** Tracking fields the host page adds to every cashier event; null when none. */
    private JSONObject trackInfo;
    /** Hears an outer pay's result (JSON: code, msg, extra); null when no outer pay is open. */
    private OuterPayCallback outerPayCallback;
    private String traceId;
    private String appId;
    private String merchantId;
    private String serviceType;

    /** The page that opened an outer pay (another app's pay request), told its result. */
    public interface OuterPayCallback {
        void onPayResult(String result);
    }

    public static CJPayCallBackCenter getInstance() {
        return INSTANCE;
    }

    public CJPayCallBackCenter setObserver(TTCJPayObserver observer) {
        this.observer = observer;
        return this;
    }

    public TTCJPayObserver getObserver() {
        return observer;
    }

    public CJPayCallBackCenter setMonitor(TTCJPayMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public OuterPayCallback getOuterPayCallback() {
        return outerPayCallback;
    }

    public CJPayCallBackCenter setOuterPayCallback(OuterPayCallback outerPayCallback) {
        this.outerPayCallback = outerPayCallback;
        return this;
    }

    public CJPayCallBackCenter setTrackInfo(JSONObject trackInfo) {
        this.trackInfo = trackInfo;
        return this;
    }

    /** The current trade's trace id (its fe_metrics' trace_id). */
    public CJPayCallBackCenter setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public JSONObject getTrackInfo() {
        return trackInfo;
    }

    /** The app id, merchant id and service type of the pay request the host made last (for tracking). */
    public CJPayCallBackCenter setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CJPayCallBackCenter setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public CJPayCallBackCenter setServiceType(String serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public TTCJPayResult getPayResult() {
        return payResult;
    }

    /** Records the result code of the current session; the observer hears it on notify. */
    public CJPayCallBackCenter setResultCode(int code) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCode(code);
        return this;
    }

    public CJPayCallBackCenter setCallBackInfo(Map<String, String> callBackInfo) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCallBackInfo(callBackInfo);
        return this;
    }

    /** Tells the observer the recorded result, once; the session's result is then cleared. */
    public void notifyPayResult() {
        TTCJPayResult result = payResult;
        payResult = null;
        if (observer != null && result != null) {
            observer.onPayCallback(result);
        }
    }

    public void onCallback(Map<String, String> callBackInfo) {
        setCallBackInfo(callBackInfo).notifyPayResult();
    }

    public void onResultCallback(int code) {
        setResultCode(code).notifyPayResult();
    }

    public void onEvent(String event, JSONObject params) {
        if (observer == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, params.optString(key));
            }
        }
        observer.onEvent(event, map);
    }

    /** One event with the fields of all the given objects (later ones win). */
    public void onEventWithParams(String event, JSONObject... params) {
        JSONObject merged = new JSONObject();
        for (JSONObject part : params) {
            if (part == null) {
                continue;
            }
            Iterator<String> keys = part.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    merged.put(key, part.opt(key));
                } catch (Exception ignored) {
                }
            }
        }
        onEvent(event, merged);
    }

    /** A monitor event with its fields and no categories. */
    public void sendMonitorEvent(String service, JSONObject params) {
        onMonitor(service, params, new JSONObject(), new JSONObject());
    }

    public void onMonitor(String service, JSONObject params, JSONObject categories, JSONObject logExtra) {
        if (monitor != null) {
            monitor.monitorEvent(service, params, categories, logExtra);
        }
        if (observer != null) {
            observer.onMonitor(service, 0, categories);
        }
    }

    /** Ends the session: the observer is dropped and an unsent result with it. */
    public void release() {
        observer = null;
        payResult = null;
    }

    // What the H5 cashier's pages ask of the host: the host hands these in; each is null until it does.
    private final Map<Integer, IH5PayCallback> h5PayCallbacks = new HashMap<>();
    private IGeneralPay generalPay;
    private SchemeOpener schemeOpener;
    private ContextSchemeOpener contextSchemeOpener;
    private NotificationObserver notificationObserver;
    private ITTCJPayPhoneCarrierService phoneCarrierService;
    private TTCJPayDoFaceLive faceLive;
    private LynxCardFactory lynxCardFactory;

    /** Opens a scheme the cashier cannot open itself (another app's page). */
    public interface SchemeOpener {
        void openScheme(String scheme);
    }

    public interface ContextSchemeOpener {
        void openScheme(Context context, String scheme);
    }

    /** Hears the notifications a page sends to the host (data and its type). */
    public interface NotificationObserver {
        void onNotification(String data, String type);
    }

    /** Keeps the callback of an H5 pay under its id, which the page's close callback names. */
    public void putH5PayCallback(int callbackId, IH5PayCallback callback) {
        h5PayCallbacks.put(callbackId, callback);
    }

    public IH5PayCallback getH5PayCallback(int callbackId) {
        return h5PayCallbacks.remove(callbackId);
    }

    public IGeneralPay getGeneralPay() {
        return generalPay;
    }

    public CJPayCallBackCenter setGeneralPay(IGeneralPay generalPay) {
        this.generalPay = generalPay;
        return this;
    }

    public void releaseGeneralPay() {
        generalPay = null;
    }

    public SchemeOpener getSchemeOpener() {
        return schemeOpener;
    }

    public CJPayCallBackCenter setSchemeOpener(SchemeOpener schemeOpener) {
        this.schemeOpener = schemeOpener;
        return this;
    }

    public ContextSchemeOpener getContextSchemeOpener() {
        return contextSchemeOpener;
    }

    public CJPayCallBackCenter setContextSchemeOpener(ContextSchemeOpener contextSchemeOpener) {
        this.contextSchemeOpener = contextSchemeOpener;
        return this;
    }

    public NotificationObserver getNotificationObserver() {
        return notificationObserver;
    }

    public CJPayCallBackCenter setNotificationObserver(NotificationObserver notificationObserver) {
        this.notificationObserver = notificationObserver;
        return this;
    }

    public ITTCJPayPhoneCarrierService getPhoneCarrierService() {
        return phoneCarrierService;
    }

    public CJPayCallBackCenter setPhoneCarrierService(ITTCJPayPhoneCarrierService phoneCarrierService) {
        this.phoneCarrierService = phoneCarrierService;
        return this;
    }

    /** The host's Lynx renderer, which makes the cards pages show; null when the host has none. */
    public LynxCardFactory getLynxCardFactory() {
        return lynxCardFactory;
    }

    public CJPayCallBackCenter setLynxCardFactory(LynxCardFactory lynxCardFactory) {
        this.lynxCardFactory = lynxCardFactory;
        return this;
    }

    public CJPayCallBackCenter setFaceLive(TTCJPayDoFaceLive faceLive) {
        this.faceLive = faceLive;
        return this;
    }

    /** Runs the host's face check; without one the page hears errorCode -1. */
    public void doFaceLive(Activity activity, Map<String, String> params, TTCJPayDoFaceLive.TTCJPayFaceLiveCallback callback) {
        if (faceLive != null) {
            faceLive.doFaceLive(activity, params, callback);
            return;
        }
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("errorCode", -1);
                result.put("errorMsg", "no face check");
            } catch (Exception ignored) {
            }
            callback.onResult(result);
        }
    }

    // The game page's customer-service entry: the host hands it in; null until it does.
    private CustomerServiceCallback customerServiceCallback;

    /** Whether the host offers customer service, and what a tap on its entry does. */
    public interface CustomerServiceCallback {
        void onClick();

        boolean isVisible();
    }

    public CustomerServiceCallback getCustomerServiceCallback() {
        return customerServiceCallback;
    }

    public CJPayCallBackCenter setCustomerServiceCallback(CustomerServiceCallback callback) {
        customerServiceCallback = callback;
        return this;
    }
}
