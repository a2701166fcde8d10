/*
 * Shows the error message the backend returned for a GM command as a short toast in the activity
 * of the GmCommandTask that sent it.
 */
package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

class GmCommandErrorToast implements Runnable {
    final GmCommandTask task;
    final String errorMsg;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(84);
    }

    GmCommandErrorToast(GmCommandTask gmCommandTask, String errorMsg) {
        this.task = gmCommandTask;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        ToastUtil.makeText(task.activity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
