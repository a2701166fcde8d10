package com.bytedance.ttgame.module.webview.api;

/**
 * Told when the web view is closed.
 */
public interface IExitWebViewCallback {

    void onExit();
}
