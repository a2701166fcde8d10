/*
 * Holds what the host chose at init in final fields, copied from a fluent Builder whose setters
 * each store one value and return the same builder. Most getters return those fields as they were
 * built. A few getters return fixed answers whatever the host passed. The one value that changes
 * after build is the host's clipboard ban. It is volatile, so a write on one thread is seen by
 * reads on any other.
 */
package com.bytedance.ug.sdk.deeplink;

import android.app.Application;

import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the host hands the SDK at init, built once with {@link Builder}. The services are
 * registered in ServiceRegistry when ZlinkApi is initialised.
 */
public class ZlinkDependAbility {
    private final Application application;
    private final boolean debug;
    private final boolean autoCheck;
    private final IZlinkDepend zlinkDepend;
    private final CallBackForAppLink callBackForAppLink;
    private final List<String> forbiddenActivityList;
    /**
     * Class-keyed services. This is the builder's own LinkedHashMap, not a copy, so it keeps
     * registration order and also shows services added to the same builder after build().
     */
    private final Map<Class<?>, Object> services;
    /**
     * The builder never sets this. It starts false and changes only through
     * setForbiddenClipboardByHost.
     */
    private volatile boolean forbiddenClipboardByHost;

    private ZlinkDependAbility(Builder builder) {
        application = builder.application;
        debug = builder.debug;
        autoCheck = builder.autoCheck;
        zlinkDepend = builder.zlinkDepend;
        callBackForAppLink = builder.callBackForAppLink;
        // Kept by reference, and null when the host never set a list.
        forbiddenActivityList = builder.forbiddenActivityList;
        services = builder.services;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean getAutoCheck() {
        return autoCheck;
    }

    public IZlinkDepend getZlinkDepend() {
        return zlinkDepend;
    }

    public CallBackForAppLink getCallBackForAppLink() {
        return callBackForAppLink;
    }

    /** The host sets no invite flow here, so fission results have no receiver. */
    public CallbackForFission getCallbackForFission() {
        return null;
    }

    public List<String> getForbiddenActivityList() {
        return forbiddenActivityList;
    }

    /**
     * Package-private, so only code in this package reads the services map.
     */
    Map<Class<?>, Object> getServices() {
        return services;
    }

    public boolean getEnableClipboardOutside() {
        // Fixed at false, whatever the host built.
        return false;
    }

    public boolean isForbiddenCheckClipBoard() {
        return forbiddenClipboardByHost;
    }

    public void setForbiddenClipboardByHost(boolean forbidden) {
        forbiddenClipboardByHost = forbidden;
    }

    /** Launch logs are always reported; the entrance is the one each report names. */
    public boolean enableLaunchLogForAppLink() {
        return true;
    }

    public String entranceOfLaunchLogForAppLink() {
        // Always null, so no default entrance is configured here.
        return null;
    }

    public static class Builder {
        private Application application;
        private boolean debug;
        private boolean autoCheck;
        private IZlinkDepend zlinkDepend;
        private CallBackForAppLink callBackForAppLink;
        private List<String> forbiddenActivityList;
        /**
         * Created with the builder. Registering the same class twice keeps the later service in
         * the first one's position, because LinkedHashMap keeps the original insertion order on a
         * repeated key.
         */
        private final Map<Class<?>, Object> services = new LinkedHashMap<>();

        public Builder withApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public Builder withZlinkDepend(IZlinkDepend zlinkDepend) {
            this.zlinkDepend = zlinkDepend;
            return this;
        }

        /**
         * The type parameter ties the service to its class key at compile time:
         * withService(INetwork.class, net) compiles only if net is an INetwork.
         */
        public <T> Builder withService(Class<T> clazz, T service) {
            services.put(clazz, service);
            return this;
        }

        public Builder withCallBackForAppLink(CallBackForAppLink callBackForAppLink) {
            this.callBackForAppLink = callBackForAppLink;
            return this;
        }

        public Builder withForbiddenActivityList(List<String> forbiddenActivityList) {
            this.forbiddenActivityList = forbiddenActivityList;
            return this;
        }

        /**
         * Can be called more than once. Each instance gets the builder's current values, and all
         * of them share one services map.
         */
        public ZlinkDependAbility build() {
            return new ZlinkDependAbility(this);
        }
    }
}
