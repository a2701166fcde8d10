/*
 * Shows a short toast confirming that the GM command stored in the given task succeeded, as "gm "
 * followed by the command and "ok".
 */
package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

/**
 * 执行GM命令 返回结果
 */

class GmCommandSuccessToast implements Runnable {

    final GmCommandTask task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(85);
    }

    GmCommandSuccessToast(GmCommandTask gmCommandTask) {
        this.task = gmCommandTask;
    }

    @Override
    public void run() {
        ToastUtil.makeText(task.activity, "gm " + task.cmd + " ok", Toast.LENGTH_SHORT).show();
    }
}
