package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.webview.IWebviewListener;

/**
 * Web view event listener reaching the activity through the enclosing launch runnable in opener.
 */
class MainActivity$8$1 implements IWebviewListener {
    final MainActivity$8 opener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(41);
    }

    MainActivity$8$1(final MainActivity$8 launchRunnable) {
        this.opener = launchRunnable;
    }

    @Override
    public void onEvent(int state, String param) {
        LogUtil.i(MainActivity.logTag(), "download page event: " + state + ", " + param);
    }
}
