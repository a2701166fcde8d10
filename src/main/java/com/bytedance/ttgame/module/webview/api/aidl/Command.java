package com.bytedance.ttgame.module.webview.api.aidl;

/**
 * A named command web pages can run through the web bridge.
 */
public interface Command {
    String name();
}
