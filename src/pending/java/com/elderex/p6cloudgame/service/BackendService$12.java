package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.elderex.p6cloudgame.listener.TccUpdateListener;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 查询TCC配置线程
 */

final class BackendService$12 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final Context val$context;
    final TccUpdateListener val$updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(82);
    }

    /**
     * Holds the Context strongly, so a slow config query keeps that context reachable. params is
     * the caller's Map itself, not a copy.
     */
    BackendService$12(String backendUrl, Map params, Context context, TccUpdateListener updateListener) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$context = context;
        val$updateListener = updateListener;
    }

    @Override
    public native void run();
}
