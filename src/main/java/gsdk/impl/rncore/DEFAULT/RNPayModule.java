/*
 * Starts a payment requested from a React Native bridge. It checks the activity and pay
 * availability synchronously on the calling thread. On the UI thread it then turns the incoming
 * map into a RocketPayInfo through RNPayHelper, calls pay2, and passes the converted result back
 * through the IRNCallback. Pre-payment failures report "-2" for a missing activity or unusable
 * params and "-1" for an unusable pay service. The name set through setName prefixes every log
 * tag.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.modules.IPayInterface;
import com.bytedance.ttgame.module.rn.modules.IRNCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.HashMap;

public class RNPayModule implements IPayInterface {
    private String moduleName;

    @Override
    public void pay(final Activity activity, final HashMap hashMap, final IRNCallback callback) {


        // These early returns happen before any begin report, so they log only an error.
        if (activity == null) {
            callback.onError("-2", "activity is null");
            BridgeLogUtil.reportError(getModuleName()+"-pay", "", "activity is null");
            return;
        }

        if (!RNPayHelper.isPayAvailable()) {
            callback.onError("-1", "pay service cannot use");
            BridgeLogUtil.reportError(getModuleName()+"-pay", "", "pay service cannot use");
            return;
        }

        // Building the pay info and calling pay2 both run on the UI thread; the begin report is
        // logged only once payInfo is non-null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RocketPayInfo payInfo = RNPayHelper.buildPayInfo(hashMap);
                if (payInfo == null) {
                    callback.onError("-2", "params is null");
                    BridgeLogUtil.reportError(getModuleName()+"-pay", "", "params is null");
                    return;
                }
                BridgeLogUtil.reportBegin(getModuleName()+"-pay", "" + hashMap.toString());
                RNPayHelper.pay2(activity, payInfo, new IPayCallback<RocketPayResult>() {
                    @Override
                    public void onSuccess(RocketPayResult rocketPayResult) {
                        onPaySuccess(rocketPayResult);
                    }

                    @Override
                    public void onFailed(RocketPayResult rocketPayResult) {
                        onPayFailure(rocketPayResult);
                    }

                    // Plain helper methods on the anonymous callback that keep the logging and
                    // callback delivery for each outcome in one place.
                    public void onPaySuccess(RocketPayResult payResult) {
                        BridgeLogUtil.reportEnd(getModuleName()+"-pay", "" + hashMap.toString());
                        callback.onSuccess(RNPayHelper.toPayResultMap(payResult));
                    }

                    public void onPayFailure(RocketPayResult payResult) {
                        if (payResult != null) {
                            BridgeLogUtil.reportError(getModuleName()+"-pay", "" + hashMap.toString(), payResult.toString());
                        } else {
                            BridgeLogUtil.reportError(getModuleName()+"-pay", "" + hashMap.toString(), "error is null");
                        }
                        // A failed payment is also delivered through onSuccess with the converted
                        // result map, so only the error log differs from the success path. A null
                        // payResult is passed as-is to toPayResultMap.
                        callback.onSuccess(RNPayHelper.toPayResultMap(payResult));

                    }
                });
            }
        });
    }

    @Override
    public void setName(String name) {
        this.moduleName = name;
    }

    public String getModuleName(){
        return moduleName;
    }
}
