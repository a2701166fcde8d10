/*
 * Exposes product lookup and payment to a GBridge tunnel: it turns JSON parameters into RocketCn
 * requests and turns callback results back into JSON. requestProduct builds QueryGoodsParams,
 * queries goods for the current Activity, and answers once through the caller's GBridgeContext.
 * requestPay first registers the requestBuyProductResult event on the tunnel, then starts the
 * payment and reports the outcome by sending that event, because it has no context to answer
 * through. Both kinds of answer carry a code and a message: 0 means success, and -390001 means a
 * failure that came without a GSDKError. Every method and callback first offers its arguments to
 * PatchProxy and returns early on a non-null result.
 */
package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.account.bridge.model.GMPayModelKt;
import com.bytedance.ttgame.module.account.bridge.model.GMProductAccumulation;
import com.bytedance.ttgame.module.account.bridge.model.GMProductModel;
import com.bytedance.ttgame.module.account.bridge.model.GMRequestProductsModel;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PayModule implements BaseModule {

    /**
     * Event name registered in pay and used for both the success and failure events, so all three
     * uses must stay identical.
     */
    private static final String PAY_RESULT = "requestBuyProductResult";
    /**
     * Fallback code for a failure callback that gives no GSDKError, including a null result.
     */
    private static final int DEFAULT_ERROR = -390001;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tunnel name given at construction. getBridgeTunnel returns it, and the pay event is
     * registered and sent on it.
     */
    private String mTunnel;
    /**
     * Source of the current Activity, which is read at the moment each request starts rather than
     * stored.
     */
    private IApplicationProvider mApplication;

    public PayModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    /**
     * Exposed to the bridge as requestProduct. The answer goes through gBridgeContext from
     * whichever callback fires.
     */
    @GBridgeMethod(callName = "requestProduct")
    public void fetchProducts(@GBridgeParam("data") JSONObject params, @GBridgeParam GBridgeContext gBridgeContext) {
        if (PatchProxy.proxy(new Object[]{params, gBridgeContext}, this, changeQuickRedirect, false, "fdfffd137eb594ab48b8a69406c43b2c") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "fetchProducts");
        Activity product = mApplication.getCurrentActivity();
        QueryGoodsParams goodsParams = new QueryGoodsParams();
        // optString returns an empty string for a missing key, so absent fields reach RocketCn as
        // "". The server id is read from gameServerId here but from serverId in pay.
        goodsParams.setSdkOpenId(params.optString("sdkOpenId"));
        goodsParams.setServerId(params.optString("gameServerId"));
        goodsParams.setRoleId(params.optString("roleId"));
        RocketCn.getInstance().queryGoods(product, goodsParams, new IPayCallback<RocketGoods>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RocketGoods result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "2d95c8e06c65adc32d57969553a296c1") != null) {
                    return;
                }
                JSONObject resultObj = new JSONObject();
                // Code 0 and the success message are set before the result is checked, so a null
                // result still answers as a success.
                BaseModule.add(resultObj, "code", 0);
                BaseModule.add(resultObj, "message", "fetch products success");
                // When the result or its goods container is null, the answer has code and message
                // but no product key.
                if (result != null && result.getRocketGoods() != null) {
                    // Null goods or accumulation lists are replaced with empty lists before
                    // transforming, so the product payload still carries both lists, possibly
                    // empty.
                    List<GMProductModel> productList = GMPayModelKt.transformGoods(result.getRocketGoods().getGoods() == null ? Collections.emptyList() : result.getRocketGoods().getGoods());
                    List<GMProductAccumulation> accumulationList = GMPayModelKt.transformAccumulAtion(result.getRocketGoods().getAccumulAtions() == null ? Collections.emptyList() : result.getRocketGoods().getAccumulAtions());
                    GMRequestProductsModel productsModel = new GMRequestProductsModel(productList, accumulationList);
                    BaseModule.add(resultObj, "product", JsonMapper.toJson(productsModel));
                }

                gBridgeContext.callBackResult(resultObj);
            }

            @Override
            public void onFailed(RocketGoods result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "906ba52f0816c4d7ef99148738b7d5d3") != null) {
                    return;
                }
                String message = "fetch products fail";
                JSONObject resultObj = new JSONObject();

                int code = DEFAULT_ERROR;
                if (result != null && result.getGsdkError() != null) {
                    GSDKError gsdkError = result.getGsdkError();
                    code = gsdkError.getCode();
                    // TextUtils.isEmpty is true for both null and "", so either case keeps the
                    // generic fetch products fail message.
                    message = TextUtils.isEmpty(gsdkError.getMessage()) ? message : gsdkError.getMessage();
                    // The extra error fields are added only when a GSDKError exists; otherwise the
                    // answer is just code -390001 and the generic message.
                    BaseModule.add(resultObj, "extraErrorCode", gsdkError.getExtraErrorCode());
                    BaseModule.add(resultObj, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                    BaseModule.add(resultObj, "additionalInfo", gsdkError.getAdditionalInfo());
                }
                BaseModule.add(resultObj, "code", code);
                BaseModule.add(resultObj, "message", message);
                gBridgeContext.callBackResult(resultObj);
            }
        });
    }

    /**
     * Exposed as requestPay. It takes no GBridgeContext, so the outcome comes back only as the
     * PAY_RESULT event.
     */
    @GBridgeMethod(callName = "requestPay")
    public void pay(@GBridgeParam("data") JSONObject params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "e76d32c2f241d724137e905e7d846948") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "pay");
        // Registered before the payment starts, so the event is in place on the tunnel by the time
        // either callback sends it.
        GBridgeManager.registerEvent(mTunnel, PAY_RESULT);

        Activity product = mApplication.getCurrentActivity();
        RocketPayInfo info = new RocketPayInfo();
        info.setSdkOpenId(params.optString("sdkOpenId"));
        info.setProductId(params.optString("productId"));
        info.setCurrency(params.optString("currency"));
        info.setRoleId(params.optString("roleId"));
        info.setRoleName(params.optString("roleName"));
        info.setRoleLevel(params.optString("roleLevel"));
        // optInt returns 0 when roleVipLevel is missing or not numeric.
        info.setRoleVipLevel(params.optInt("roleVipLevel"));
        info.setServerId(params.optString("serverId"));
        info.setExtraInfo(params.optString("extraInfo"));
        info.setActivity(params.optString("activity"));
        RocketCn.getInstance().pay(product, info, new IPayCallback<RocketPayResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RocketPayResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "1dd1070ff9db1de6a312bf416ef608f3") != null) {
                    return;
                }
                SdkLog.i("SdkInteraction", "pay success, result:" + result);
                JSONObject resultObj = new JSONObject();
                BaseModule.add(resultObj, "code", 0);
                BaseModule.add(resultObj, "message", "pay success");
                if (result != null) {
                    BaseModule.add(resultObj, "orderId", result.getGameOrderId());
                    BaseModule.add(resultObj, "productId", result.getGameProductId());
                }
                // Sent as an event on the tunnel, because pay has no context to answer through.
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, resultObj);
            }

            @Override
            public void onFailed(RocketPayResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "aa5589fddb5b95757cc3a661dea070ff") != null) {
                    return;
                }
                SdkLog.i("SdkInteraction", "pay failed, result:" + result);
                JSONObject resultObj = new JSONObject();

                // The message stays at this text whenever gsdkError is absent, even if result
                // itself is non-null. Unlike fetchProducts, an empty or null error message is
                // passed through as is.
                String message = "RocketPayResult = null";
                int errorCode = DEFAULT_ERROR;
                if (result != null && result.gsdkError != null) {
                    errorCode = result.gsdkError.getCode();
                    message = result.gsdkError.getMessage();
                }

                BaseModule.add(resultObj, "code", errorCode);
                BaseModule.add(resultObj, "message", message);
                // orderId and productId are added for any non-null result, so a failure can still
                // report which order and product it concerns.
                if (result != null) {
                    if (result.gsdkError != null) {
                        BaseModule.add(resultObj, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                        BaseModule.add(resultObj, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                        BaseModule.add(resultObj, "additionalInfo", result.gsdkError.getAdditionalInfo());
                    }
                    BaseModule.add(resultObj, "orderId", result.getGameOrderId());
                    BaseModule.add(resultObj, "productId", result.getGameProductId());
                }
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, resultObj);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
