/*
 * Runs ScreenUtils.adjustGameMenuByCutout on the game activity. showMenu posts it to the menu
 * layout, so it runs after the menu has just been made visible.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.ScreenUtils;
import com.illusion.light.EffectUtil;

class AdjustMenuByCutoutRunnable implements Runnable {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(14);
    }

    public void run() {
        ScreenUtils.adjustGameMenuByCutout(activity);
    }

    AdjustMenuByCutoutRunnable(final GameActivity activity) {
        this.activity = activity;
    }
}
