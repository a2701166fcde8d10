package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.listener.LineInfoUpdateListener;
import com.elderex.p6cloudgame.model.NodeModel;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 查询线路信息的工作线程
 */

final class BackendService$2 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final MainActivity val$mainActivity;
    final NodeModel val$nodeModel;
    final LineInfoUpdateListener val$updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(88);
    }

    /**
     * Captures the node model and listener alongside the request inputs. All are references, so
     * run sees the caller's current objects. params is not copied.
     */
    BackendService$2(String backendUrl, Map params, MainActivity mainActivity, NodeModel nodeModel, LineInfoUpdateListener updateListener) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$mainActivity = mainActivity;
        val$nodeModel = nodeModel;
        val$updateListener = updateListener;
    }

    @Override
    public native void run();
}
