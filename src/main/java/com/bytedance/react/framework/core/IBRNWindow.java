package com.bytedance.react.framework.core;

import android.app.Activity;
import android.view.Window;

/**
 * An RN window (activity, dialog, fragment or view) as BRNWindowManager keeps it: found by its
 * token, shown, hidden, closed, and sent events.
 */
public interface IBRNWindow {
    String getInGameId();

    String getParentWindowCallbackID();

    String getRNUrl();

    String getWindowToken();

    Window getAndroidWindow();

    boolean hide();

    boolean isShow();

    boolean onBackPress();

    boolean show();

    int getType();

    void close();

    void showWindow(Activity activity);

    void sentMessageToRN(String eventName, String params);
}
