/*
 * A single callback, onFinish, with no arguments and no return value.
 */
package com.ss.android.bytedcert.callback;

public interface ActionCallback {
    public void onFinish();
}
