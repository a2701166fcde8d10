/*
 * A static front for sampling checks. Each query goes to one shared Sampler held in a static
 * field. That field starts as a NoOpSampler, so every query returns false until setSampler
 * installs another implementation. Each method first calls PatchProxy.proxy with its arguments; a
 * non-null result is cast to Boolean and returned, and the sampler is skipped. Otherwise the
 * arguments go to the sampler unchanged.
 */
package com.bytedance.apm.samplers;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SamplerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Sampler sampler = new NoOpSampler();

    /**
     * The sampler must be non-null. Every query dereferences it without a check, so passing null
     * would make each later query throw NullPointerException.
     */
    public static void setSampler(Sampler sampler) {
        SamplerRegistry.sampler = sampler;
    }

    public static boolean isServiceEnabled(String serviceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName}, null, changeQuickRedirect, true, "41550337ce1dd422f829accd7d882992");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The sampler's answer is returned as is. Nothing is cached here, so replacing the sampler
        // affects the very next call.
        return sampler.isServiceEnabled(serviceName);
    }

    public static boolean isLogEnabled(String logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType}, null, changeQuickRedirect, true, "e4f0713dd7dc645907aefb205eb07a00");
        if (result != null) {
            return (Boolean) result.result;
        }
        return sampler.isLogEnabled(logType);
    }

    public static boolean isExceptionEnabled(String exceptionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exceptionType}, null, changeQuickRedirect, true, "2e3389180a4f55ff40cc3f556e35190f");
        if (result != null) {
            return (Boolean) result.result;
        }
        return sampler.isExceptionEnabled(exceptionType);
    }

    public static boolean isPerfEnabled(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, "a91f033f465ff792888341fd262d650e");
        if (result != null) {
            return (Boolean) result.result;
        }
        return sampler.isPerfEnabled(type);
    }


    /**
     * Both names are passed to the proxy and to the sampler in the same order: service, then
     * metric.
     */
    public static boolean isMetricEnabled(String serviceName, String metricName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceName, metricName}, null, changeQuickRedirect, true,
                "a08648df15698d7d8b0fae05fb8d19c7");
        if (result != null) {
            return (Boolean) result.result;
        }
        return sampler.isMetricEnabled(serviceName, metricName);
    }

    public static boolean isEventEnabled(String eventType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, "f4d6ee30581143283e74b05e0d97e16f");
        if (result != null) {
            return (Boolean) result.result;
        }
        return sampler.isEventEnabled(eventType);
    }
}
