/*
 * A Sampler that holds no state and splits its checks between two singletons. Service, log and
 * exception checks go to ApmDelegate. Perf, metric and event checks go to PerfSampleManager. Each
 * call fetches the singleton again, so answers follow whatever those managers hold at that moment.
 * Given to SamplerRegistry.setSampler, it replaces the registry's all-false default.
 */
package com.bytedance.apm.sampler;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.perf.PerfSampleManager;
import com.bytedance.apm.samplers.Sampler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ApmSamplerDelegate implements Sampler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isServiceEnabled(String serviceName) {
        // These are instance methods, so the proxy gets this and false, where SamplerRegistry's
        // static methods pass null and true. A non-null result still short-circuits the
        // delegation.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, "4a78b5619e1cf03a1b885b6f4c8c7ef4");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ApmDelegate.getInstance().isServiceEnabled(serviceName);
    }

    @Override
    public boolean isLogEnabled(String logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, "b7466d9344bdac2aba858e1384579656");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The log type is handed to ApmDelegate unchanged. Null handling is left to that class.
        return ApmDelegate.getInstance().isLogEnabled(logType);
    }

    @Override
    public boolean isExceptionEnabled(String exceptionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exceptionType}, this, changeQuickRedirect, false, "40c9c303490c491a9506083d31ecc087");
        if (result != null) {
            return (Boolean) result.result;
        }
        return ApmDelegate.getInstance().isExceptionEnabled(exceptionType);
    }

    @Override
    public boolean isPerfEnabled(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "148b78d9c9bb4a660d229d14e5dbc5e8");
        if (result != null) {
            return (Boolean) result.result;
        }
        // From here on, checks go to PerfSampleManager instead of ApmDelegate. A change to where
        // perf sampling is configured belongs there.
        return PerfSampleManager.getInstance().isPerfEnabled(type);
    }


    @Override
    public boolean isMetricEnabled(String serviceName, String metricName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName, metricName}, this, changeQuickRedirect, false,
                "1255a9ea0d5696ffcf2df6564bc82f6b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The metric decision is made by PerfSampleManager and not by ApmDelegate, even though it
        // takes a service name like isServiceEnabled.
        return PerfSampleManager.getInstance().isMetricEnabled(serviceName, metricName);
    }

    @Override
    public boolean isEventEnabled(String eventType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, "33e45d0a71c854d6b8981522190be440");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Event sampling also goes to PerfSampleManager, with the event type passed through
        // unchanged.
        return PerfSampleManager.getInstance().isEventEnabled(eventType);
    }

}
