/*
 * Shows a short toast naming the failed GM command and its result code; for example, command
 * "addtime" with code 5 reads "gm addtime failed: 5".
 */
package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

class GmCommandFailedToast implements Runnable {
    final GmCommandTask task;
    final int code;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(87);
    }

    GmCommandFailedToast(GmCommandTask gmCommandTask, int code) {
        this.task = gmCommandTask;
        this.code = code;
    }

    @Override
    public void run() {
        ToastUtil.makeText(task.activity, "gm " + task.cmd + " failed: " + code, Toast.LENGTH_SHORT).show();
    }
}
