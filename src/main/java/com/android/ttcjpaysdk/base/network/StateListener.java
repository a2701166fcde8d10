/*
 * Notified when an operation starts and again when it finishes.
 */
package com.android.ttcjpaysdk.base.network;

public interface StateListener {
    void onStart();

    void onFinish();
}
