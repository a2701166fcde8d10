/*
 * Re-fetches the server list after the GM window switches server. switchServer calls run directly,
 * after it has saved the new id. The DebugServerListListener is always used here, whatever the
 * build, so that listener applies the choice.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.gameserverlist.ServerListAgent;

final class SwitchServerRunnable implements Runnable {
    final Activity activity;
    final String serverId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(104);
    }

    SwitchServerRunnable(Activity activity, String serverId) {
        this.activity = activity;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        LogUtil.i(ChooseServerService.logTag(), "switch to server " + serverId);
        ServerListAgent.getInstance().getServerList("", new DebugServerListListener(activity));
    }
}
