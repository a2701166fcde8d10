/*
 * A contract for sampling decisions: each method says whether one kind of data, named by its type,
 * should be collected.
 */
package com.bytedance.apm.samplers;

public interface Sampler {

    boolean isServiceEnabled(String serviceName);

    boolean isMetricEnabled(String serviceName,String metricName);

    boolean isLogEnabled(String logType);

    boolean isExceptionEnabled(String exceptionType);

    boolean isPerfEnabled(String type);

    boolean isEventEnabled(String eventType);

}
