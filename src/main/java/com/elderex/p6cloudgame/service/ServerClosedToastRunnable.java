package com.elderex.p6cloudgame.service;

import android.app.Activity;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

final class ServerClosedToastRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(101);
    }

    /**
     * Captures only the activity. run gets no other input from its creator.
     */
    ServerClosedToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The chosen server is not open: the user can look, but not play yet.
        ToastUtil.makeText(activity, R.string.text_server_close, Toast.LENGTH_SHORT).show();
    }
}
