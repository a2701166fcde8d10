/*
 * Runs a channel payment. It decodes the Base64 payInfo into a CnPayInfo and refuses the order
 * unless its exts JSON matches the current device and user. It then fills a ChannelPayResult with
 * currency, order id and amounts and hands the order to the registered ITTPayService. The pay
 * service's callback completes that same result object and reports it to the channel callback with
 * status 0 on success or 1 on failure. Success timing is sent through a PayStatusReporter started
 * just before the pay call.
 */
package gsdk.impl.pay.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TTPayDelegate {
    public void pay(Activity context, String payInfo, String channel, String extraPayInfoStr, final IChannelCallback<ChannelPayResult> callback) {
        CnPayInfo cnPayInfo = PayInfoDecoder.decode(payInfo);
        ChannelPayResult result = new ChannelPayResult();

        // A decoding failure and a local block get the same response: code -4005 with status 1,
        // and the pay service is not called.
        if (cnPayInfo == null || isLocalBlocked(cnPayInfo)) {
            result.channelCode = -4005;
            result.channelMsg = "shark local blocking";
            callback.onResult(1, result);
            return;
        }

        result.currency = cnPayInfo.getCurrency();
        result.orderId = cnPayInfo.getOutOrderNo();
        // Both amount and realAmount come from getTotalAmount, turned into text with
        // String.valueOf.
        result.amount = String.valueOf(cnPayInfo.getTotalAmount());
        result.realAmount = String.valueOf(cnPayInfo.getTotalAmount());

        startPay(context, cnPayInfo, result, callback);
    }

    private void startPay(Context context, CnPayInfo payInfo, ChannelPayResult result, IChannelCallback<ChannelPayResult> callback) {
        final ITTPayService payService = ModuleManager.INSTANCE.getService(ITTPayService.class);
        final PayStatusReporter reporter = new PayStatusReporter(payInfo.getProductId(), payInfo.getOutOrderNo());
        // Started before payService.pay so the reported duration covers the whole round trip
        // through the pay service.
        reporter.markStart();
        payService.pay(context, payInfo, new ICallback<PayResult>() {
            @Override
            public void onSuccess(PayResult payResult) {
                onPaySuccess(payResult);
            }
            @Override
            public void onFailed(PayResult payResult) {
                onPayFailed(payResult);
            }

            public void onPaySuccess(PayResult payResult) {
                reporter.reportSuccess();
                result.channelCode = 0;
                result.channelMsg = "pay success.";
                // The extra info must be a HashMap for this cast to succeed.
                result.setExtraInfo((HashMap<String, String>) payResult.getExtraInfo());
                callback.onResult(0, result);
            }

            public void onPayFailed(PayResult payResult) {
                // A null payResult gives code -1 and message "pay failed", and the extras are then
                // left unset.
                int code = payResult == null ? -1 : payResult.getCode();
                String msg = payResult == null ? "pay failed" : payResult.getMsg();
                result.channelCode = code;
                result.channelMsg = msg;
                if (payResult != null) {
                    result.setExtraInfo((HashMap<String, String>) payResult.getExtraInfo());
                }
                callback.onResult(1, result);
            }
        });
    }

    /**
     * Returns true, meaning blocked, unless exts is non-empty JSON whose sdk_open_id and device_id
     * are both non-empty and equal this device's id and getsUniqueIdLast(). Example: device_id
     * matches but sdk_open_id differs, so the result is true.
     */
    private boolean isLocalBlocked(CnPayInfo payInfo) {
        if (TextUtils.isEmpty(payInfo.getExts())) {
            return true;
        }

        try {
            JSONObject json = new JSONObject(payInfo.getExts());
            // optString returns an empty string for a missing key, so absent keys are caught by
            // the emptiness check below.
            String openId = json.optString("sdk_open_id");
            String deviceId = json.optString("device_id");
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(deviceId)) {
                return true;
            }
            IMainInternalService mainInternalService =
                    ModuleManager.INSTANCE.getService(IMainInternalService.class);
            boolean deviceEqual = TextUtils.equals(mainInternalService.getDeviceId(), deviceId);
            if (!deviceEqual) {
                return true;
            }

            IGameSdkConfigService configService =
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            boolean openIdEqual = TextUtils.equals(configService.getsUniqueIdLast(), openId);
            return !openIdEqual;
        } catch (JSONException e) {
            // Malformed JSON is logged with the raw exts text and falls through to the blocking
            // return.
            Timber.tag("TTPayDelegate").e( payInfo.getExts() + " parse to json error:" + e.getLocalizedMessage());
        }
        return true;
    }
}
