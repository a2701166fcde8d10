// Stand-in for the React Native engine (no JavaScript runs): two taps of R within 200 ms ask for a reload.
package com.facebook.react.devsupport;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

public class DoubleTapReloadRecognizer {
    private long lastTap;

    public boolean didDoubleTapR(int keyCode, View view) {
        if (keyCode != KeyEvent.KEYCODE_R) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = now - lastTap < 200;
        lastTap = doubleTap ? 0 : now;
        return doubleTap;
    }
}
