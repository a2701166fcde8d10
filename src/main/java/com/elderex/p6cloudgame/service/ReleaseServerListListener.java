/*
 * Receives the server list from ServerListAgent on the release path. A failed fetch goes to the
 * shared failure handling, and an unreadable response is reported. A parsed zone array is stored
 * in ChooseServerModel, then chooseInZone picks the zone and the server from it.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.illusion.light.EffectUtil;
import com.lannorio.gameserverlist.ServerListListener;

// 服务器列表结果回调
final class ReleaseServerListListener implements ServerListListener {

    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(98);
    }

    ReleaseServerListListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetResult(boolean result, String response) {
        if (!result) {
            ChooseServerService.onServerListFailed(activity);
            return;
        }
        try {
            // The zones stay in the model until the zone in use is picked from them.
            ChooseServerModel.getInstance().setServerList(JSONArray.parseArray(response));
        } catch (Exception e) {
            // Handed to the UI thread, where the error is reported and the same failure path as a
            // failed fetch runs; chooseInZone is not reached.
            activity.runOnUiThread(new ServerListParseErrorRunnable(activity, e));
            return;
        }
        ChooseServerService.chooseInZone(activity);
    }
}
