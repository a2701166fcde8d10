/*
 * Receives the result of a plugin installation as a WLPluginInstallResult, handled natively for
 * MainActivity.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;

/**
 * 插件安装的回调
 */
class PluginInstallListener implements WLPluginInstallListener {
    final MainActivity mainActivity;

    static {
        // Executes once at class initialization, ahead of any installPluginResult call.
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(27);
    }

    PluginInstallListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public native void installPluginResult(WLPluginInstallResult wlPluginInstallResult);
}
