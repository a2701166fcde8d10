/*
 * Receives the events of the download web page and only logs each state and parameter under
 * MainActivity's log tag.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.webview.IWebviewListener;

/**
 * Web view event listener reaching the activity through the DownloadPageOpener that created it.
 */
class DownloadPageEventListener implements IWebviewListener {
    final DownloadPageOpener opener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(41);
    }

    DownloadPageEventListener(final DownloadPageOpener launchRunnable) {
        this.opener = launchRunnable;
    }

    @Override
    public void onEvent(int state, String param) {
        // Every event, whatever its state, is handled the same way: it is logged and nothing else
        // happens.
        LogUtil.i(MainActivity.logTag(), "download page event: " + state + ", " + param);
    }
}
