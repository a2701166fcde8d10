/*
 * Switch handler for hiding the menu button in battle: it sets the activity's flag, which the next
 * battle state reads, and stores it for initConfig to read at the next start.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.CustomSwitchUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.illusion.light.EffectUtil;

class HideMenuButtonSwitchListener implements CustomSwitchUtil.CustomerSwitchListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(20);
    }

    public void onSwitch(final boolean b) {
        GameActivity.setHideMenuButtonInBattle(activity, b);
        // This literal key must equal GameActivity's HIDE_MENU_KEY, or the choice is lost on the
        // next start.
        StorageUtil.savePreferenceBoolean(activity, "hideMenuButtonInBattle", b);
    }

    HideMenuButtonSwitchListener(final GameActivity activity) {
        this.activity = activity;
    }
}
