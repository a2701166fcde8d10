/*
 * A Sampler that turns everything down. Every check returns false whatever its argument, so when
 * it is in use no service, metric, log, exception, perf or event is sampled.
 */
package com.bytedance.apm.samplers;

import com.meituan.robust.ChangeQuickRedirect;

public class NoOpSampler implements Sampler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isServiceEnabled(String serviceName) {
        // No argument is ever read, so null or unknown names are accepted and are simply rejected.
        return false;
    }

    @Override
    public boolean isMetricEnabled(String serviceName, String metricName) {
        return false;
    }

    @Override
    public boolean isLogEnabled(String logType) {
        return false;
    }

    @Override
    public boolean isExceptionEnabled(String exceptionType) {
        return false;
    }

    @Override
    public boolean isPerfEnabled(String type) {
        return false;
    }

    @Override
    public boolean isEventEnabled(String eventType) {
        return false;
    }
}
