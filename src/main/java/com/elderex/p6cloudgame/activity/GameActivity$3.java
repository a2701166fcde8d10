package com.elderex.p6cloudgame.activity;

import android.widget.RadioGroup;

import com.illusion.light.EffectUtil;

class GameActivity$3 implements RadioGroup.OnCheckedChangeListener {
    final GameActivity this$0;
    /**
     * Starts at 0, which no view id equals, so the first callback never matches it. RadioGroup
     * reports -1 when the check is cleared.
     */
    int lastId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(17);
    }

    public native void onCheckedChanged(final RadioGroup group, final int checkedId);

    GameActivity$3(final GameActivity activity) {
        this.this$0 = activity;
        this.lastId = 0;
    }
}
