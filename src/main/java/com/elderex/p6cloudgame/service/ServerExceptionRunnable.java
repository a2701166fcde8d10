/*
 * Logs the backend's failure code as a warning and shows a short generic service-error toast; the
 * code appears only in the log, never to the user.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import android.widget.Toast;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

/**
 * The backend failed (code): the user is told.
 */
final class ServerExceptionRunnable implements Runnable {
    final Activity activity;
    /**
     * The failure code, used by run only in the log line.
     */
    final int code;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(61);
    }

    ServerExceptionRunnable(final Activity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }
    
    @Override
    public void run() {
        LogUtil.w("BackendCodeService", "server exception, code: " + code);
        ToastUtil.makeText(activity, R.string.text_service_exception, Toast.LENGTH_SHORT).show();
    }
}
