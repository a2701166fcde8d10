/*
 * Fetches the latest user info for a target device through the SDK account service and returns it
 * to a ZennoRioListener as a JSON string. Success and failure both deliver a
 * LatestUserInfoForZennoRio, serialized the same way and distinguished only by the boolean flag.
 * Token login is handed to the ChannelAgent singleton.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio;
import com.google.gson.GsonBuilder;
import com.lannorio.Logger.Logger;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.zennorio.ZennoRioAgent;
import com.lannorio.zennorio.ZennoRioListener;

public class RocketCNZennoRioAgent extends ZennoRioAgent {

    @Override
    public void getLatestUserInfoForZennoRio(String targetDeviceID, ZennoRioListener callback) {
        Logger.i("ZennoRioAgent", "getLatestUserInfoForZennoRio, targetDeviceId:" + targetDeviceID);
        // The callback fires at most once per SDK response, and never if the SDK returns a null
        // object or the callback itself is null.
        RocketCn.getInstance().getComponent(IAccountService.class).getLatestUserInfoForZennoRio(targetDeviceID, new IAccountCallback<LatestUserInfoForZennoRio>() {
            @Override
            public void onSuccess(LatestUserInfoForZennoRio latestUserInfoForZennoRio) {
                if (latestUserInfoForZennoRio != null) {
                    String json = new GsonBuilder().disableHtmlEscaping().create().toJson(latestUserInfoForZennoRio);
                    Logger.i("ZennoRioAgent", "getLatestUserInfoForZennoRio, onSuccess:" + json);
                    if (callback != null) {
                        callback.onResult(true, json);
                    }
                }
            }

            @Override
            public void onFailed(LatestUserInfoForZennoRio latestUserInfoForZennoRio) {
                if (latestUserInfoForZennoRio != null) {
                    String json = new GsonBuilder().disableHtmlEscaping().create().toJson(latestUserInfoForZennoRio);
                    Logger.i("ZennoRioAgent", "getLatestUserInfoForZennoRio, onFailed:" + json);
                    if (callback != null) {
                        // false marks failure; the JSON carries whatever fields the SDK filled in
                        // the failure object.
                        callback.onResult(false, json);
                    }
                }
            }
        });
    }

    @Override
    public void loginWithToken(int channelID, String accessToken) {
        // If ChannelAgent has no instance, the token login is dropped without any error.
        if (ChannelAgent.getInstance() != null) {
            ChannelAgent.getInstance().loginWithToken(channelID, accessToken);
        }
    }
}
