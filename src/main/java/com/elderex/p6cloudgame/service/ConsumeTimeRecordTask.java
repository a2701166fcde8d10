package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.activity.AccountCenterActivity;
import com.elderex.p6cloudgame.listener.RecordListUpdateListener;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 记录查询 线程
 */

final class ConsumeTimeRecordTask implements Runnable {
    final String backendUrl;
    final Map params;
    final AccountCenterActivity activity;
    final RecordListUpdateListener updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(95);
    }

    /**
     * Captures the record query inputs once. params is the caller's Map, not a copy. The activity
     * and listener stay reachable as long as this task is.
     */
    ConsumeTimeRecordTask(String backendUrl, Map params, AccountCenterActivity activity, RecordListUpdateListener updateListener) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.activity = activity;
        this.updateListener = updateListener;
    }

    /**
     * Asks the backend for one page of the consumed time records and hands them to the record list as
     * type 1, tab 1. The answer's "maxPage" tells whether more pages follow; the list
     * hears of the last page first, so an answer with records replaces its "no record" text.
     */
    @Override
    public void run() {
        BackendService.requestRecords(backendUrl, "consumeTimeRecord", params, activity, updateListener, GameConst.RECORD_TYPE_FREE_TIME, 1);
    }
}
