package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

/**
 * 执行GM命令 返回结果
 */

class BackendService$13$2 implements Runnable {

    final BackendService$13 task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(85);
    }

    /**
     * Captures only the enclosing GM task and carries no data of its own.
     */
    BackendService$13$2(BackendService$13 gmCommandTask) {
        this.task = gmCommandTask;
    }

    @Override
    public void run() {
        ToastUtil.makeText(task.activity, "gm " + task.cmd + " ok", Toast.LENGTH_SHORT).show();
    }
}
