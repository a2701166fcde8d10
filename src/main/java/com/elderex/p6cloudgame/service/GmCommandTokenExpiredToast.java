/*
 * Shows the token-expired toast for a GM command whose reply carried one of the expired-token
 * codes; GmCommandTask posts it to the UI thread, and it reads the activity through that task.
 */
package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

class GmCommandTokenExpiredToast implements Runnable {
    final GmCommandTask task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(86);
    }

    GmCommandTokenExpiredToast(GmCommandTask gmCommandTask) {
        // Captures only the enclosing GM task, with no extra state.
        this.task = gmCommandTask;
    }

    @Override
    public void run() {
        ToastUtil.makeText(task.activity, R.string.text_token_expired, Toast.LENGTH_SHORT).show();
    }
}
