package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;

import java.util.TimerTask;

/**
 * Asks the game for the record status again (on the Timer's thread).
 */
final class AudioRecordStatusRetryTask extends TimerTask {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(151);
    }

    AudioRecordStatusRetryTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SendDataService.sendAudioRecordStatusReq(activity);
    }
}
