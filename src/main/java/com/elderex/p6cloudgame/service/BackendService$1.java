package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 选路工作线程
 */

final class BackendService$1 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final MainActivity val$mainActivity;
    final String val$nodeId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(77);
    }

    /**
     * Captured once and final. params is the caller's own Map, so later changes to it by the
     * caller are visible to run.
     */
    BackendService$1(String backendUrl, Map params, MainActivity mainActivity, String nodeId) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$mainActivity = mainActivity;
        val$nodeId = nodeId;
    }

    @Override
    public native void run();
}
