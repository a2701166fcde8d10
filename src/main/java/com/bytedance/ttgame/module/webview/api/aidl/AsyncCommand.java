package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

/**
 * A command whose result comes later, through the callback.
 */
public interface AsyncCommand extends Command {
    void execute(Context context, Map params, IWebAidlResultCallback callback);
}
