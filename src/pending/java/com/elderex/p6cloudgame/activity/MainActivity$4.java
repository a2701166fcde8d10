package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;

/**
 * Gets the plugin install outcome as one WLPluginInstallResult and reports it to the activity held
 * in this$0.
 */
class MainActivity$4 implements WLPluginInstallListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(36);
    }

    MainActivity$4(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void installPluginResult(WLPluginInstallResult installResult);
}
