/*
 * Bridges React Native payment requests to the pay service registered with ModuleManager.
 * buildPayInfo() turns the loosely typed map sent from JavaScript into a RocketPayInfo. pay2()
 * hands that to the service together with the caller's callback. toPayResultMap() turns the
 * RocketPayResult delivered to that callback back into a map for JavaScript. isPayAvailable() only
 * reports whether the service is registered; when it isn't, pay2() does nothing and the
 * payCallback is never invoked.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * RN 支付模块辅助类
 */
public class RNPayHelper {

    /**
     * Robust's redirect hook: when a replacement is registered for a method, PatchProxy.proxy
     * returns non-null and the method returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static IPayService getPayService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "f22e00db7708e5a48d6f7fc64f94a2f7");
        if (proxy != null) {
            return (IPayService) proxy.result;
        }
        return ModuleManager.INSTANCE.getService(IPayService.class);
    }

    /**
     * 直接支付
     * @param rocketPayInfo       支付信息
     * @param payCallback         支付回调
     */
    public static void pay2(Activity activity, RocketPayInfo rocketPayInfo,
                                                    IPayCallback<RocketPayResult> payCallback) {
        if (PatchProxy.proxy(new Object[]{activity, rocketPayInfo, payCallback}, null, changeQuickRedirect, true,
                "89bb146f495763fbdb0a1dffef936c6c") != null) {
            return;
        }
        // The service is looked up twice, once for the null check and once for the pay call.
        if (getPayService() != null) {
            getPayService().pay(activity, rocketPayInfo, payCallback);
        }
    }

    /**
     * 判断 GSDK 充值服务状态是否可用
     * @return 充值服务是否可用
     */
    public static boolean isPayAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "cfc50ab36f8cef66de7ba93386ecba44");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getPayService() != null;
    }

    /**
     * 根据 RN Sdk 传递的参数构建支付信息
     */
    public static RocketPayInfo buildPayInfo(HashMap rnRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rnRequest}, null, changeQuickRedirect, true,
                "1f1d94e09cde7b9fe006842730ddfa1c");
        if (proxy != null) {
            return (RocketPayInfo) proxy.result;
        }
        // A null request yields null rather than an empty RocketPayInfo.
        if (rnRequest == null) {
            return null;
        }
        RocketPayInfo info = new RocketPayInfo();
        info.setSdkOpenId(RNSafeMapUtils.getString(rnRequest, "sdkOpenId"));
        info.setProductId(RNSafeMapUtils.getString(rnRequest, "productId"));

        info.setServerId(RNSafeMapUtils.getString(rnRequest, "serverId"));
        info.setRoleId(RNSafeMapUtils.getString(rnRequest, "roleId"));
        info.setCurrency(RNSafeMapUtils.getString(rnRequest, "currency"));
        info.setRoleName(RNSafeMapUtils.getString(rnRequest, "roleName"));
        info.setRoleLevel(RNSafeMapUtils.getString(rnRequest, "roleLevel"));
        // Numbers from the JavaScript side are read with getDouble and narrowed by a cast that
        // truncates toward zero: 3.0 becomes 3 and 2.9 becomes 2.
        info.setRoleVipLevel((int) RNSafeMapUtils.getDouble(rnRequest, "roleVipLevel"));
        info.setExtraInfo(RNSafeMapUtils.getString(rnRequest, "extraInfo"));
        info.setActivity(RNSafeMapUtils.getString(rnRequest, "activity"));
        info.setGoodType((int) RNSafeMapUtils.getDouble(rnRequest, "goodsType"));
        return info;
    }

    /**
     * 将 GSDK 支付回调转为 RN 识别的参数
     */
    public static HashMap toPayResultMap(RocketPayResult rocketPayResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rocketPayResult}, null, changeQuickRedirect, true,
                "6422f6901af37fd8e0cd30dcfaf69a23");
        if (proxy != null) {
            return (HashMap) proxy.result;
        }
        // The result has two layers: payResultMap holds flat fields, and result, a React Native
        // WritableMap nested under "payResult", holds the detailed error fields.
        HashMap payResultMap = new HashMap();
        WritableMap result = Arguments.createMap();

        // There are three cases. A null result gives sdkCode and payResult code -999999. A result
        // with gsdkError copies its codes and messages into both layers. A result without
        // gsdkError keeps the order and product ids, gets payResult code -999999, and has no
        // sdkCode.
        if (rocketPayResult != null) {
            if (rocketPayResult.gsdkError != null) {
                // The flat sdkCode and sdkMessage take the extra error code and message; the main
                // code and message appear only inside payResult.
                payResultMap.put("sdkCode", rocketPayResult.gsdkError.getExtraErrorCode());
                payResultMap.put("sdkMessage", rocketPayResult.gsdkError.getExtraErrorMessage());
            }
            payResultMap.put("gameOrderId", rocketPayResult.getGameOrderId());
            payResultMap.put("gameProductId", rocketPayResult.getGameProductId());

            if (rocketPayResult.gsdkError != null) {
                result.putInt("code", rocketPayResult.gsdkError.getCode());
                result.putString("message",rocketPayResult.gsdkError.getMessage());
                result.putInt("extraErrorCode",rocketPayResult.gsdkError.getExtraErrorCode());
                result.putString("extraErrorMessage",rocketPayResult.gsdkError.getExtraErrorMessage());
                result.putString("additionalInfo",rocketPayResult.gsdkError.getAdditionalInfo());

            } else {
                result.putInt("code", -999999);
                // The message means "payment result is empty" and goes with code -999999 whenever
                // no gsdkError is available.
                result.putString("message","支付返回结果为空");
            }
        } else {
            payResultMap.put("sdkCode", -999999);
            result.putInt("code", -999999);
            result.putString("message","支付返回结果为空");
        }
        payResultMap.put("payResult", result);
        return payResultMap;
    }
}
