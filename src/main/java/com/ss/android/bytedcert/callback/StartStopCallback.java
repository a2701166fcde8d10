/*
 * Interface with two no-argument methods, onStart and onStop, both of which implementations must
 * supply.
 */
package com.ss.android.bytedcert.callback;

public interface StartStopCallback {
    public void onStart();
    public void onStop();
}
