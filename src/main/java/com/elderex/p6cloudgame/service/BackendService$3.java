package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.listener.LineUpdateListener;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 获取线路更新 工作线程
 */

final class BackendService$3 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final MainActivity val$mainActivity;
    final LineUpdateListener val$updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(89);
    }

    /**
     * Stores the request inputs and the line-update listener once. The listener and activity stay
     * reachable until this task is released.
     */
    BackendService$3(String backendUrl, Map params, MainActivity mainActivity, LineUpdateListener updateListener) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$mainActivity = mainActivity;
        val$updateListener = updateListener;
    }

    @Override
    public native void run();
}
