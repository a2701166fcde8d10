/*
 * Handles a lost or refused queue place on the UI thread by closing the line, refreshing the
 * floating window's line state and showing the line-failed toast.
 */
package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

/**
 * Captures nothing except its owning callback, so it reads any state through that callback.
 */
class LineFailRunnable implements Runnable {
    final LineUpdateResultListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(118);
    }

    LineFailRunnable(final LineUpdateResultListener owner) {
        super();
        this.listener = owner;
    }

    @Override
    public void run() {
        MainActivity activity = listener.task.activity;
        // Both callers mark the model failed before posting this. The toast is the line-fail text
        // even when the model holds the dispatch-failed message.
        LineService.closeLine(activity, true);
        FloatWindowService.updateLineState();
        ToastUtil.makeText(activity, R.string.text_line_fail, Toast.LENGTH_SHORT).show();
    }
}
