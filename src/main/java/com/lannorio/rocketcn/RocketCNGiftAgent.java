/*
 * Exchanges gift codes through the ICDKeyService component and reports each outcome to a
 * GiftListener as a boolean plus a Gson-serialised JSON string. getLinkGift depends on state that
 * onCreate sets: the launching intent's data URI decides from_h5 and supplies activity_id and
 * process_id. onCreate therefore has to run before getLinkGift for those values to be present.
 * Link-gift failures are wrapped in LinkGiftResult, giving a JSON object with code and msg.
 */
package com.lannorio.rocketcn;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.gift.GiftAgent;
import com.lannorio.gift.GiftListener;

public class RocketCNGiftAgent extends GiftAgent {
    public boolean from_h5 = false;
    @Override
    public void getCDKeyGift(String code, String roleId, String serverId, GiftListener listener) {
        Logger.i(TAG, "getCDKeyGift");
        CDKeyInfo exchangeData = new CDKeyInfo(code, roleId, serverId);

        RocketCn.getInstance().getComponent(ICDKeyService.class).cdkeyExchange(exchangeData, new ICDKeyService.CDKeyExchangeCallback() {
            @Override
            public void onSuccess(CDkeyExchangeResult result) {
                String jsonStr = new Gson().toJson(result);
                listener.onGetGift(true, jsonStr);
            }

            @Override
            public void onFail(GSDKError error) {
                String jsonStr = new Gson().toJson(error);
                listener.onGetGift(false, jsonStr.toString());
            }
        });
    }

    @Override
    public void getLinkGift(String roleId, String serverId, GiftListener listener) {
        Logger.i(TAG, "getLinkGift");
        // activity_id and process_id are whatever onCreate last read from a launch URI, and null
        // if none was read.
        GMUserInfo exchangeData = new GMUserInfo(activity_id, process_id, from_h5);
        exchangeData.setRoleID(roleId);
        exchangeData.setServerId(serverId);

        RocketCn.getInstance().getComponent(ICDKeyService.class).gmGiftExchange(exchangeData, new ICDKeyService.ExchangeCallback() {
            @Override
            public void onSuccess(GMGiftExchangeResult.DataBean data) {
                // Success is reported only when rewards exist; a null data or null rewards is
                // turned into a failure with code -999.
                if (data == null) {
                    Logger.i(TAG, "getLinkGift failed because data is null.");
                    LinkGiftResult result = new LinkGiftResult(-999, "getLinkGift failed because data is null.");
                    String jsonStr = new Gson().toJson(result);
                    listener.onGetGift(false, jsonStr);
                } else if (data.getRewards() == null) {
                    Logger.i(TAG, "getLinkGift failed because data.getRewards() returns null.");
                    Gson gson = new Gson();
                    // Here msg carries the JSON of data.getProcess() rather than plain text, so
                    // the caller gets a JSON string nested inside the outer JSON.
                    String processInfo = gson.toJson(data.getProcess());
                    LinkGiftResult result = new LinkGiftResult(-999, processInfo);
                    String jsonStr = gson.toJson(result);
                    listener.onGetGift(false, jsonStr);
                } else {
                    String jsonStr = new Gson().toJson(data.getRewards());
                    listener.onGetGift(true, jsonStr);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The SDK's code and message pass through unchanged, in the same code/msg shape as
                // the -999 cases.
                LinkGiftResult result = new LinkGiftResult(code, message);
                String jsonStr = new Gson().toJson(result);
                listener.onGetGift(false, jsonStr);
            }
        });
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        Uri startIntent = ActivityManager.getActivity().getIntent().getData();
        // getQueryParameter works only on hierarchical URIs, so opaque ones such as mailto:x go to
        // the else branch. from_h5 needs the host to equal "gmgift" exactly. The two ids are read
        // from any hierarchical URI and are null when their parameter is absent.
        if (startIntent != null && startIntent.isHierarchical()) {
            from_h5 = "gmgift".equals(startIntent.getHost());
            activity_id = startIntent.getQueryParameter("activity_id");
            process_id = startIntent.getQueryParameter("process_id");
        } else {
            // Only from_h5 is reset here; activity_id and process_id keep any earlier values.
            from_h5 = false;
        }
    }

    /**
     * Gson writes the private fields by name, so new LinkGiftResult(-999, "x") becomes
     * {"code":-999,"msg":"x"}.
     */
    private class LinkGiftResult {
        public LinkGiftResult(int errcode, String errmsg) {
            code = errcode;
            msg = errmsg;
        }
        private int code;
        private String msg;
    }

    public String activity_id;
    public String process_id;
    @Override
    public void onApplicationCreate(Application app) {}
}
