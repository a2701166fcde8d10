/*
 * Opens the full-version download URL, read from string resources, in the web view with a GET
 * request, and attaches a DownloadPageEventListener for its events.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.R;
import com.lannorio.webview.WebviewAgent;
import com.illusion.light.EffectUtil;

/**
 * Launch task holding its activity strongly until run completes.
 */
class DownloadPageOpener implements Runnable {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(40);
    }

    DownloadPageOpener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        WebviewAgent.getInstance().ShowWebview(activity.getString(R.string.full_version_download_url), "GET", "",
                new DownloadPageEventListener(this));
    }
}
