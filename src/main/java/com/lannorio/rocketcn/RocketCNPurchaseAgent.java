/*
 * Bridges JSON strings from the caller to RocketCn payment calls and back. pay turns the string
 * into a RocketPayInfo with Gson and starts payment from the current activity. queryGoods builds
 * QueryGoodsParams from three required keys. SDK results are serialised to JSON with Gson before
 * they reach the CommonListener.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.google.gson.Gson;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.OasisApplication;
import com.lannorio.purchase.CommonListener;
import com.lannorio.purchase.PurchaseAgent;

import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNPurchaseAgent extends PurchaseAgent {
    private String TAG = "RocketCNPurchaseAgent";

    /**
     * Gson maps JSON keys onto RocketPayInfo fields by name and ignores unknown keys. The object
     * is re-serialised only so the log shows what was actually understood.
     */
    private static RocketPayInfo CastPayInfo(String jsonStr) {
        Log.i("RocketCN", "CastPayInfo: : ");

        Gson gson = new Gson();
        RocketPayInfo payInfo = gson.fromJson(jsonStr, RocketPayInfo.class);
        Log.i("RocketCN ", gson.toJson(payInfo));

        return payInfo;
    }

    @Override
    public void pay(String payInfoStr, final CommonListener listener) {
        Log.i(TAG, "click pay params:" + payInfoStr);
        Activity activity = ActivityManager.getActivity();
        // The activity is taken from ActivityManager at call time, so payment runs against
        // whichever activity is current then.
        RocketCn.getInstance().pay(activity, CastPayInfo(payInfoStr), new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                // A null result or a null listener means this outcome is not reported at all.
                if (result != null && listener != null) {
                    String str = new Gson().toJson(result);
                    Log.e(TAG, "Pay Success " + str);
                    listener.onResult(true, str);
                }
            }

            @Override
            public void onFailed(RocketPayResult result) {
                if (result != null && listener != null) {
                    String str = new Gson().toJson(result);
                    Log.e(TAG, "Pay Failed " + str);
                    listener.onResult(false, str);
                }
            }
        });
    }

    @Override
    public void queryGoods(String queryInfoStr, final CommonListener listener) {
        Log.i(TAG, "queryGoods params:" + queryInfoStr);
        QueryGoodsParams param = new QueryGoodsParams();
        try {
            JSONObject messageObj = new JSONObject(queryInfoStr);
            String roleId = messageObj.getString("roleId");
            String openId = messageObj.getString("openId");
            String serverId = messageObj.getString("serverId");

            param.setRoleId(roleId);
            param.setSdkOpenId(openId);
            param.setServerId(serverId);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false, "{\"message\":\"params error\"}");
            }
            return;
        }

        Context context = OasisApplication.getApplicationContext();
        RocketCn.getInstance().queryGoods(context, param, new IPayCallback<RocketGoods>() {
            @Override
            public void onSuccess(RocketGoods goods) {
                // Both callbacks serialise the goods object and pass it on; serialising happens
                // before the listener null check.
                String str = new Gson().toJson(goods);
                if (listener != null) {
                    listener.onResult(true, str);
                }
            }

            @Override
            public void onFailed(RocketGoods goods) {
                String str = new Gson().toJson(goods);
                if (listener != null) {
                    listener.onResult(true, str);
                }
            }
        });
    }

    @Override
    public boolean isBsdkPay() {

        return true;
    }

    @Override
    public void setV2MinorLimit(String userId, String role, CommonListener listener) {

    }

    @Override
    public void getV2MinorLimit(String s, CommonListener listener) {

    }

    @Override
    public void registerExtraPayCallback(CommonListener listener) {
    }
}
