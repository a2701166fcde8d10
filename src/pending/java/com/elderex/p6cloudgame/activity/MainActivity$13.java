package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.userprotocol.UpdateGuideListener;

/**
 * Gets two flags: whether to show the guide, and whether the protocol was allowed.
 */
class MainActivity$13 implements UpdateGuideListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(30);
    }

    MainActivity$13(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void onResult(boolean bIsNeedShow, boolean bIsProtocalAllowed);
}
