/*
 * Wraps MainActivity's private hardware probe as a task; onCreate posts it to the decor view, so
 * it runs on the UI thread once that view is attached.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

class MeetHardwareRunnable implements Runnable {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(34);
    }

    MeetHardwareRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.meetHardware(activity);
    }
}
