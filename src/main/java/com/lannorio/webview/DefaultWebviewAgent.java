/*
 * Fallback webview agent whose ShowWebview only logs and never notifies the listener.
 */
package com.lannorio.webview;

import com.lannorio.Logger.Logger;

final class DefaultWebviewAgent extends WebviewAgent {
    @Override
    public void ShowWebview(String url, String method, String postData, IWebviewListener listener) {
        Logger.i(TAG, "DefaultWebviewAgent ShowWebview");
    }
}
