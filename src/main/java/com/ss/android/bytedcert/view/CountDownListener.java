/*
 * Receives a countdown's current value and total for display.
 */
package com.ss.android.bytedcert.view;

public interface CountDownListener {
    void updateCountDownView(int cur);

    void setCountDownTotal(int total);
}
