package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.illusion.light.EffectUtil;

final class ServerListParseErrorRunnable implements Runnable {
    final Activity activity;
    final Exception exception;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(105);
    }

    /**
     * Keeps the exception object so run can act on it later. Its stack trace stays reachable
     * meanwhile.
     */
    ServerListParseErrorRunnable(Activity activity, Exception e) {
        this.activity = activity;
        this.exception = e;
    }

    @Override
    public void run() {
        // An unreadable list is reported like a failed one, and the user may ask again.
        PostExceptionUtil.postException(activity, "getServerList", exception.toString(), null, "ServerException");
        ChooseServerService.onServerListFailed(activity);
    }
}
