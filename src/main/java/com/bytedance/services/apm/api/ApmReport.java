/*
 * Value object for one APM report, holding a service name, an integer status, metrics, dimensions,
 * extras and an enabled flag, with getters only. Callers get a Builder from builder(), chain its
 * setters, then call build(), which copies the builder's fields into a new ApmReport. The
 * JSONObject references are shared, not copied, so later edits to those objects show up in the
 * report. Fields that are never set keep Java defaults: null objects, status 0 and enabled false.
 */
package com.bytedance.services.apm.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ApmReport {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String serviceName;
    private int status;

    private JSONObject metrics;
    private JSONObject dimensions;
    private JSONObject extras;
    private boolean enabled;

    public String getServiceName() {
        return serviceName;
    }

    public JSONObject getMetrics() {
        return metrics;
    }

    public JSONObject getDimensions() {
        return dimensions;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static Builder builder() {
        // When PatchProxy returns a result, that object is cast to Builder and returned in place
        // of a fresh one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Builder) result.result;
        }
        return new Builder();
    }

    /**
     * Fields are copied at this moment, so later setter calls on the same builder do not change
     * this report.
     */
    public ApmReport(Builder builder) {
        this.serviceName = builder.serviceName;
        this.status = builder.status;
        this.metrics = builder.metrics;
        this.dimensions = builder.dimensions;
        this.extras = builder.extras;
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String serviceName;
        private int status;

        private JSONObject metrics;
        private JSONObject dimensions;
        private JSONObject extras;
        private boolean enabled;

        /**
         * The constructor is private, so ApmReport.builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setMetrics(JSONObject metrics) {
            this.metrics = metrics;
            return this;
        }

        public Builder setDimensions(JSONObject dimensions) {
            this.dimensions = dimensions;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ApmReport build() {
            // The builder itself is passed as the PatchProxy target with the static flag false,
            // unlike the static builder() call; a non-null result replaces the new report.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
            if (result != null) {
                return (ApmReport) result.result;
            }
            return new ApmReport(this);
        }
    }

}
