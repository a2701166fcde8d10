package com.elderex.p6cloudgame.activity;

import android.widget.RadioGroup;

import com.illusion.light.EffectUtil;

class GameActivity$4 implements RadioGroup.OnCheckedChangeListener {
    final GameActivity this$0;
    /**
     * Starts at 0, so the first change never equals it. A cleared check arrives as -1, not 0.
     */
    int lastId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(18);
    }

    public native void onCheckedChanged(final RadioGroup group, final int checkedId);

    GameActivity$4(final GameActivity activity) {
        this.this$0 = activity;
        this.lastId = 0;
    }
}
