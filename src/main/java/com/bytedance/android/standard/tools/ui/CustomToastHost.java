package com.bytedance.android.standard.tools.ui;

/** A screen that shows toasts its own way; UiUtils hands it the toast instead of the system's. */
public interface CustomToastHost {
    void showCustomLongToast(int type, String message);

    void showCustomToast(int type, String message, int durationMillis, int queue);
}
