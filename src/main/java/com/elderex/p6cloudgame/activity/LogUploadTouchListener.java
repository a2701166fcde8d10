package com.elderex.p6cloudgame.activity;

import android.view.MotionEvent;
import android.view.View;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.Logger.Logger;
import com.illusion.light.EffectUtil;

class LogUploadTouchListener implements View.OnTouchListener {
    static {
        // Index 2 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(2);
    }

    final AccountCenterActivity activity;

    LogUploadTouchListener(final AccountCenterActivity outer) {
        this.activity = outer;
    }

    /**
     * Counts the presses that come within a second of the first; more than UPLOAD_LOG_THRESHOLD of
     * them upload the log files. The touch goes on to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (++clickDownTime == 1) {
            v.postDelayed(new TapCountResetRunnable(this), 1000);
        }
        if (clickDownTime > AccountCenterActivity.UPLOAD_LOG_THRESHOLD) {
            clickDownTime = 0;
            Logger.uploadAllFiles();
            ToastUtil.makeText(activity, R.string.text_log_uploaded, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Per-listener counter that starts at 0 each time a new listener is built.
     */
    int clickDownTime = 0;
}
