package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

class BackendService$13$3 implements Runnable {
    final BackendService$13 task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(86);
    }

    BackendService$13$3(BackendService$13 gmCommandTask) {
        // Captures only the enclosing GM task, with no extra state.
        this.task = gmCommandTask;
    }

    @Override
    public void run() {
        ToastUtil.makeText(task.activity, R.string.text_token_expired, Toast.LENGTH_SHORT).show();
    }
}
