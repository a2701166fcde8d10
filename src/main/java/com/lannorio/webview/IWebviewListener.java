/*
 * Receives an integer event type and a message passed with ShowWebview.
 */
package com.lannorio.webview;

public interface IWebviewListener {
    void onEvent(int eventType, String msg);
}
