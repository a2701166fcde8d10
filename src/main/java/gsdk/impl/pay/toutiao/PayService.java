/*
 * Runs one in-app payment at a time through the TTCJPay library and reports the outcome to a game
 * callback. The constructor initializes the TTCJPayUtils singleton and DyPay once. Each pay() call
 * stores a fresh callback and a random payId, checks login, then builds order, token and risk
 * parameters and starts the checkout with a PayCallbackObserver bound to that payId. The observer
 * drops any result whose token no longer matches payId, maps the result code to success or
 * failure, and clears payId through releaseResources once a final result has been dispatched.
 */
package gsdk.impl.pay.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayMonitor;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayEventCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 充值核心处理类
 */
public class PayService {

    /**
     * Tag shared by the Log and Timber output in this class and its observer.
     */
    private static final String logTag = "{PayService}";
    public static final String fadeInAnimationKey = "TTCJPayKeyActivityFadeInAnimationResource";
    public static final String fadeOutAnimationKey = "TTCJPayKeyActivityFadeOutAnimationResource";

    /**
     * Replaced on every pay() call, so results always go to the callback of the most recent
     * payment.
     */
    private AsyncPayCallback payCallback;
    /**
     * Token of the payment currently awaited; null after release, which makes every pending
     * observer ignore its callbacks.
     */
    private String payId;

    /**
     * Sets up the shared TTCJPayUtils singleton with app id, device id and a monitor; payInternal
     * sets these again per payment, because releaseAll runs between payments. A null device id
     * becomes an empty string.
     */
    public PayService(Context context) {
        String did = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        TTCJPayUtils.getInstance().setContext(context)
                .setAid(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId)
                .setDid(did != null ? did : "")
                .setMonitor(new TTCJPayMonitor() {
                    @Override
                    public void monitorEvent(String name, JSONObject params, JSONObject categories, JSONObject logExtra) {
                        // Passes all four monitor arguments on unchanged.
                        com.bytedance.framwork.core.monitor.d.b(name, params, categories, logExtra);
                    }
                })
                .setIsUsingMelveRen(true)
                .init();


        // 初始化DyPay，设置appId
        DyPay.setAppId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId)
                // SDK事件回调
                .setDyPayCallback(new IDyPayEventCallback() {
                    @Override
                    public void onEvent(String eventType, JSONObject data) {
                        // DyPay events are only written to the debug log here; nothing is
                        // dispatched to the game.
                        Log.d(logTag, "onEvent: " + eventType + ", " + data.toString());
                    }
                });
    }

    /**
     * Assigns the callback and payId before the login check, so the error path below can report
     * through the new callback and clear the new payId.
     */
    public void pay(Context context, CnPayInfo cnPayInfo, ICallback<PayResult> callback) {
        payCallback = new AsyncPayCallback(callback);
        payId = UUID.randomUUID().toString();

        if (!isLoggedIn()) {
            // 先看游戏是否已经登录
            PayLogReporter.logPayMessage("cannot pay, please login");
            // Fails with code -101 and an empty extras map; notifyResult also releases the library
            // state.
            notifyResult(-101, "please login.", new HashMap<>());
            return;
        }

        // 发起中国区充值
        PayLogReporter.logPayMessage("start cj pay:" + cnPayInfo.getProductId());
        payInternal(context, cnPayInfo);

    }

    /**
     * Gathers everything the checkout needs from SDK services and the cache, then configures the
     * singleton and runs it; every setter must come before execute().
     */
    private void payInternal(Context context, CnPayInfo cnPayInfo) {
        // 用户登录后返回的sessionId
        String sessionId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getTtToken();
        Map<String, String> loginTokenParams = new HashMap<>();
        // The session token is sent to the library under the key "sessionid".
        loginTokenParams.put("sessionid", sessionId);

        Map<String, String> riskParams = new HashMap<>();
        riskParams.put("channel", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
        riskParams.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
        String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();

        // Defaults to 1 when the cache service, the "gsdk_pay" object or its "cn_pay_disable_back"
        // key is missing.
        int disableBack = 1;
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            JSONObject payJsonObject = cacheService.optJsonObject("gsdk_pay");
            if (payJsonObject != null) {
                disableBack = payJsonObject.optInt("cn_pay_disable_back", 1);
            }
        }
        Timber.tag(logTag).d("payInternal disableBack:" + disableBack);

        // setBackEnable receives true only when the value is exactly 1; for example a cached 0
        // passes false.
        TTCJPayUtils jsbValue = TTCJPayUtils.getInstance().setContext(context)
                .setAid(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId)
                .setDid(deviceId != null ? deviceId : "")
                .setRequestParams(buildRequestParams(cnPayInfo))
                .setLoginToken(loginTokenParams)
                .setRiskInfoParams(riskParams)
                .setGameNewStyle(true)
                .setIsUsingMelveRen(true)
                .setLanguageTypeStr("cn")
                .setBackEnable(disableBack == 1)
                .setObserver(new PayCallbackObserver(payId));
        // Server type 2 is chosen only when the mIsBoe config flag is set; otherwise no server
        // type is set here.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsBoe) {
            jsbValue.setServerType(2);
        }
        jsbValue.execute();
    }

    /**
     * Copies 20 order fields into string parameters; only total_amount is converted with
     * String.valueOf, the rest are put exactly as the getters return them, nulls included.
     */
    private Map<String, String> buildRequestParams(CnPayInfo cnPayInfo) {
        Map<String, String> params = new HashMap<>();

        params.put("out_order_no", cnPayInfo.getOutOrderNo());
        params.put("uid", cnPayInfo.getUid());
        params.put("merchant_id", cnPayInfo.getMerchantId());
        params.put("app_id", cnPayInfo.getAppId());
        params.put("total_amount", String.valueOf(cnPayInfo.getTotalAmount()));
        params.put("currency", cnPayInfo.getCurrency());
        params.put("subject", cnPayInfo.getSubject());
        params.put("body", cnPayInfo.getBody());
        params.put("trade_time", cnPayInfo.getTradeTime());
        params.put("valid_time", cnPayInfo.getValidTime());
        params.put("product_code", cnPayInfo.getProductCode());
        params.put("product_id", cnPayInfo.getProductId());
        params.put("payment_type", cnPayInfo.getPaymentType());
        params.put("trade_type", cnPayInfo.getTradeType());
        params.put("version", cnPayInfo.getVersion());
        params.put("sign_type", cnPayInfo.getSignType());
        params.put("sign", cnPayInfo.getSign());
        params.put("notify_url", cnPayInfo.getNotifyUrl());
        params.put("risk_info", cnPayInfo.getRiskInfo());
        params.put("exts", cnPayInfo.getExts());


        return params;
    }


    /**
     * Dispatches the error before releasing, so the callback still runs while payId is set.
     */
    private void notifyResult(int resultCode, String msg, HashMap<String, String> extras) {
        payCallback.dispatchErrorWithExtras(resultCode, msg, extras);
        releaseResources();
    }

    /**
     * Clearing payId invalidates the current observer, since its non-null token never equals null,
     * and releaseAll resets the library singleton.
     */
    private void releaseResources() {
        payId = null;
        TTCJPayUtils.getInstance().releaseAll();
    }

    /**
     * Extras hold at most "pay_type", read from the library's "tt_cj_pay_payment_method" entry;
     * when the callback info is null an empty map is still attached.
     */
    private void attachPayType(TTCJPayResult callbackInfo, PayResult payResult) {
        HashMap<String, String> extras = new HashMap<>();
        if (callbackInfo.getCallBackInfo() != null) {
            extras.put("pay_type", (String) callbackInfo.getCallBackInfo().get("tt_cj_pay_payment_method"));
        }
        payResult.setExtraInfo(extras);
    }

    private boolean isLoggedIn() {
        // A user id of 0 counts as not logged in.
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId() != 0;
    }

    /**
     * Remembers the payId current when it was created, which lets it tell its own payment from a
     * later or released one.
     */
    public class PayCallbackObserver implements TTCJPayObserver {
        private String orderToken;

        public PayCallbackObserver(String orderToken) {
            this.orderToken = orderToken;
        }

        @Override
        public void onWebViewInit(WeakReference<WebView> webView) {
        }

        @Override
        public void onPayCallback(TTCJPayResult result) {
            // 只处理当前这次支付的回调
            if (!TextUtils.equals(payId, orderToken)) {
                PayLogReporter.logPayMessage("ignore current callback.");
                Timber.tag(logTag).e("ignore current callback.");
                return;
            }

            int code = result.getCode();
            PayLogReporter.logPayMessage("onPayCallback, code:" + code + ", callbackInfo:" + result.getCallBackInfo());
            Timber.tag(logTag).d("onPayCallback>, code:" + code + ", callbackInfo:" + result.getCallBackInfo());

            // Code 0 and the listed failure codes are final and release resources; 106 reports
            // success but keeps payId, so a later callback for the same payment is still handled;
            // any other code is only logged and nothing is dispatched.
            switch (code) {
                case 0:
                    // 支付成功
                    PayResult payResult = new PayResult(code, "支付成功");
                    attachPayType(result, payResult);
                    payCallback.dispatchSuccess(payResult);
                    releaseResources();
                    break;
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 107:
                case 108:
                case 109:
                case 112:
                case 113:
                case 114:
                    // 以上均按失败回调
                    String msg = getErrorMessage(code);

                    HashMap<String, String> extras = new HashMap<>();
                    if (result.getCallBackInfo() != null) {
                        extras.put("pay_type", (String) result.getCallBackInfo().get("tt_cj_pay_payment_method"));
                    }
                    // notifyResult both reports the failure and releases, so no further callback
                    // for this payment is accepted.
                    notifyResult(code, msg, extras);
                    break;
                case 106:
                    // H5唤起成功
                    PayResult payResult1 = new PayResult(code, "H5唤起成功");
                    attachPayType(result, payResult1);
                    // No release here: the payment opened in H5 may still send a later result,
                    // such as 0.
                    payCallback.dispatchSuccess(payResult1);
                    break;
                // Unlisted codes leave the game callback waiting and the payment still active.
                default:
                    Timber.tag(logTag).d("onPayCallback, default code:" + code);
            }
        }

        @Override
        public void onMonitor(String service, int status, JSONObject categoryJsonObj) {
        }

        /**
         * Forwards each library event to the SDK log with a JSONObject built from the params; a
         * null map yields an empty object.
         */
        @Override
        public void onEvent(String event, Map<String, String> params) {
            JSONObject jsonObject;
            if (params == null) {
                jsonObject = new JSONObject();
                Timber.tag(logTag).d("onPayEvent:" + event + "," + params);
                PayLogReporter.logPayMessage("onPayEvent:" + event + "," + params);
            } else {
                jsonObject = new JSONObject(params);
                Timber.tag(logTag).d("onPayEvent:" + event + "," + jsonObject);
                PayLogReporter.logPayMessage("onPayEvent:" + event + "," + jsonObject);
            }
            try {
                // The extra "params_for_special" field is added to every forwarded event; a
                // JSONException from put is ignored, so the event is sent regardless.
                jsonObject.put("params_for_special", "xuanwu");
            } catch (JSONException e) {
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(false, event, jsonObject);
        }

        /**
         * Maps a failure code to the message passed to the callback; every code that onPayCallback
         * routes here has its own case, and any other code, e.g. 110, would give "支付失败：110".
         */
        private String getErrorMessage(int code) {
            String msg;
            switch (code) {
                case 107:
                    msg = "h5唤起失败";
                    break;
                case 101:
                    msg = "支付进行中";
                    break;
                case 102:
                    msg = "支付失败";
                    break;
                case 103:
                    msg = "支付超时";
                    break;
                case 104:
                    msg = "支付取消";
                    break;
                case 105:
                    msg = "吊起收银台失败";
                    break;
                case 108:
                    msg = "登录失效";
                    break;
                case 112:
                    msg = "请求参数非法";
                    break;
                case 113:
                    msg = "余额不足";
                    break;
                case 114:
                    msg = "调用宿主app";
                    break;
                case 109:
                    msg = "网络错误";
                    break;
                default:
                    msg = "支付失败：" + code;
            }
            return msg;
        }
    }

}
