package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;

/**
 * Gets the plugin install outcome as one WLPluginInstallResult and logs it with the activity's
 * codec.
 */
class WLPluginInstallLogListener implements WLPluginInstallListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(36);
    }

    WLPluginInstallLogListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void installPluginResult(WLPluginInstallResult installResult) {
        // 110 is a good install; the codec the device chose is logged with it.
        LogUtil.i(MainActivity.logTag(), "installPluginResult code: " + installResult.installResultCode
                + ", msg: " + installResult.extraMsg + ", codecType: " + MainActivity.codecType(activity));
    }
}
