/*
 * Adapts a pay service to the channel payment interface. init parses the JSON config, configures
 * the pay service with its IAP key and creates the delegate. pay hands each request to that
 * delegate, creating one on demand if init did not. init reports back through its callback with 0
 * for success and 1 for failure.
 */
package com.bytedance.ttgame.channel.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.channel.TTPayConfig;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.IChannelPay;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.pay.toutiao.TTPayDelegate;

/**
 * Pay
 */
public class ChannelAdapterPay implements IChannelPay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TTPayConfig mToutiaoConfig;

    private TTPayDelegate payDelegate;
    @Override
    public void init(
            Context context,
            boolean isMainProcess,
            String initConfig,
            final IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMainProcess ? (byte) 1 : (byte) 0), initConfig, callback}, this, changeQuickRedirect, false, "aa11a64a337516c6dadb0ecf985c5db6") != null) {
            return;
        }
        try {
            // Outside the main process, init reports success at once and skips all setup, so the
            // pay service is not initialised in that process.
            if (!isMainProcess) {
                callback.onResult(0, "子进程直接返回成功");
                return;
            }

            // Gson returns null for null or empty input, which is reported as code 1 with an empty
            // message.
            mToutiaoConfig = new Gson().fromJson(initConfig, TTPayConfig.class);
            if (mToutiaoConfig == null) {
                callback.onResult(1, "");
                return;
            }

            PayConfig mPayConfig = new PayConfig();
            mPayConfig.setIapKey(mToutiaoConfig.iapKey);
            ModuleManager.INSTANCE.getService(ITTPayService.class).init(context, mPayConfig);

            payDelegate = new TTPayDelegate();

            callback.onResult(0, "");
        } catch (Exception e) {
            // Exceptions from parsing the JSON or from initialising the pay service are also
            // reported as code 1.
            callback.onResult(1, "");
        }
    }

    @Override
    public void pay(
            Activity activity,
            String skuId,
            String amount,
            String extInfo,
            final IChannelCallback<ChannelPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, skuId, amount, extInfo, callback}, this, changeQuickRedirect, false, "a617027d2f915f7ad6053ac59cfe8842") != null) {
            return;
        }
        // Lets pay run even when init returned early or failed before creating the delegate.
        if (payDelegate == null) {
            payDelegate = new TTPayDelegate();
        }

        payDelegate.pay(activity, skuId, amount, extInfo, callback);
    }
}
