package com.bytedance.ttgame.module.cloudgame.api;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import org.json.JSONObject;

/**
 * Module API of ZennoRioService; the methods are those that Proxy__ZennoRioService forwards.
 */
public interface ICloudGameService extends IModuleApi {

    void zennoRioLogin(Activity host, IAccountCallback callback);

    void zennoRioLoginV2(Activity host, IAccountCallback callback);

    void zennoRioPay(Activity host, JSONObject extra, IInnerPayListener listener);

    String getZennoRioClientType();

    void getZennoRioConfigInfo(ICloudGameConfigListener configInfoListener);

    void init(Context appContext, String appId, String deviceId);

    boolean isCloudRuntime();

    void sendZennoRioMessage(String message);

    void setZennoRioMessageListener(ICloudGameMessageListener listener);
}
