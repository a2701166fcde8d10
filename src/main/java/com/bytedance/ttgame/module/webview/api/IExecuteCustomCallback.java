package com.bytedance.ttgame.module.webview.api;

import org.json.JSONObject;

/**
 * Receives the data a web page passes to a custom command.
 */
public interface IExecuteCustomCallback {

    void onExecute(JSONObject jsonObject);
}
