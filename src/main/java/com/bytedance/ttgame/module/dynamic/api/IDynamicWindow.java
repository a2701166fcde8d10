package com.bytedance.ttgame.module.dynamic.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * A window that shows a dynamic RN page: an activity-hosted window or a dialog. Every window can be
 * shown on an activity and receive messages for its page; the window-management calls default to
 * doing nothing for windows that do not support them.
 */
public interface IDynamicWindow {
    void showWindow(Activity activity);

    void sentMessageToRN(String eventName, String data);

    default void open(String rnUrl, String bundleType, String componentName, String initialURL,
                      int pageStartUpTimeMills, Bundle launchArgs) {
    }

    default boolean show() {
        return false;
    }

    default boolean hide() {
        return false;
    }

    default String getRNUrl() {
        return null;
    }

    default boolean isShow() {
        return false;
    }

    default void close() {
    }

    default boolean onBackPress() {
        return false;
    }

    default Window getAndroidWindow() {
        return null;
    }

    default String getParentWindowCallbackID() {
        return null;
    }

    default String getWindowToken() {
        return null;
    }

    default void setWindowToken(String token) {
    }
}
