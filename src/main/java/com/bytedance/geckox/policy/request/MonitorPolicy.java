/*
 * A request policy that stamps the request type on the statistic at start and records the elapsed
 * milliseconds on success or failure. It uses the monotonic elapsedRealtime clock, so changes to
 * the wall clock do not skew the duration.
 */
package com.bytedance.geckox.policy.request;

import android.os.SystemClock;

import com.bytedance.geckox.statistic.model.CheckUpdateStatistic;

/** Records the request type and how long the request took into its statistic. */
public class MonitorPolicy implements RequestPolicy {
    private final int reqType;
    private final CheckUpdateStatistic statistic;
    /**
     * This is set only by onRequestStart, so calling it first is needed for a correct duration.
     */
    private long start;

    public MonitorPolicy(int reqType, CheckUpdateStatistic statistic) {
        this.reqType = reqType;
        this.statistic = statistic;
    }

    @Override
    public void onRequestStart() {
        start = SystemClock.elapsedRealtime();
        statistic.reqType = reqType;
    }

    @Override
    public void onRequestSuccess() {
        statistic.duration = SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void onRequestFailed() {
        statistic.duration = SystemClock.elapsedRealtime() - start;
    }
}
