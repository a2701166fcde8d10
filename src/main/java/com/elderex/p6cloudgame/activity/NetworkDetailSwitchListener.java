/*
 * Applies the network-detail switch. The new state goes to the activity, is saved under the
 * "showNetworkDetail" preference, and the network state display is then updated.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.CustomSwitchUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.illusion.light.EffectUtil;

class NetworkDetailSwitchListener implements CustomSwitchUtil.CustomerSwitchListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(21);
    }

    /**
     * Gets only the new switch state, and nothing besides the activity is stored between calls.
     */
    public void onSwitch(final boolean b) {
        GameActivity.setShowNetworkDetail(activity, b);
        StorageUtil.savePreferenceBoolean(activity, "showNetworkDetail", b);
        // The update runs after the flag is set, so it reads the new value.
        GameActivity.onUpdateNetworkState(activity);
    }

    NetworkDetailSwitchListener(final GameActivity activity) {
        this.activity = activity;
    }
}
