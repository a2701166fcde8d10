package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.CustomSwitchUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.illusion.light.EffectUtil;

class GameActivity$7 implements CustomSwitchUtil.CustomerSwitchListener {
    final GameActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(21);
    }

    /**
     * Gets only the new switch state, and nothing besides the activity is stored between calls.
     */
    public void onSwitch(final boolean b) {
        GameActivity.setShowNetworkDetail(this$0, b);
        StorageUtil.savePreferenceBoolean(this$0, "showNetworkDetail", b);
        GameActivity.onUpdateNetworkState(this$0);
    }

    GameActivity$7(final GameActivity activity) {
        this.this$0 = activity;
    }
}
