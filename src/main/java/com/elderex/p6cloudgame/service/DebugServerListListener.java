/*
 * Receives the server list result: on failure it tells ChooseServerService, otherwise it parses
 * the response as a JSON array into the ChooseServerModel and then picks a server in the zone.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.illusion.light.EffectUtil;
import com.lannorio.gameserverlist.ServerListListener;

// 服务器列表结果回调
final class DebugServerListListener implements ServerListListener {

    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(99);
    }

    /**
     * Like the first listener, it keeps the activity reachable for as long as the callback itself
     * is referenced.
     */
    DebugServerListListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetResult(boolean result, String response) {
        if (!result) {
            ChooseServerService.onServerListFailed(activity);
            return;
        }
        try {
            // A parse failure is shown through a runnable posted to the UI thread, and the method
            // returns before chooseInZone, so no choice is made from a list that was never stored.
            ChooseServerModel.getInstance().setServerList(JSONArray.parseArray(response));
        } catch (Exception e) {
            activity.runOnUiThread(new ServerListParseErrorRunnable(activity, e));
            return;
        }
        ChooseServerService.chooseInZone(activity);
    }
}
