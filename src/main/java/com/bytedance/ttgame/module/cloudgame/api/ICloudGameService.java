/*
 * Declares the cloud-game runtime API: two login versions, payment, configuration through
 * ICloudGameConfigListener, and a message channel whose incoming messages and send results go to
 * the listener set with setZennoRioMessageListener.
 */
package com.bytedance.ttgame.module.cloudgame.api;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import org.json.JSONObject;

/**
 * Module API of ZennoRioService; the methods are those that Proxy__ZennoRioService forwards.
 */
public interface ICloudGameService extends IModuleApi {

    void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> callback);

    void zennoRioLoginV2(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * The pay request is passed as a JSONObject; the result, events and monitor records come back
     * through payListener.
     */
    void zennoRioPay(Activity activity, JSONObject jsonObject, IInnerPayListener payListener);

    String getZennoRioClientType();

    void getZennoRioConfigInfo(ICloudGameConfigListener configInfoListener);

    void init(Context context, String uid, String did);

    boolean isCloudRuntime();

    void sendZennoRioMessage(String message);

    void setZennoRioMessageListener(ICloudGameMessageListener listener);
}
