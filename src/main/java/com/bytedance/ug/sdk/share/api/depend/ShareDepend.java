package com.bytedance.ug.sdk.share.api.depend;

/**
 * What the host hands the share SDK: app, download, key, network, image, monitor, permission and
 * panel services.
 */
public class ShareDepend {
    private a_2 appConfig;
    private d downloadConfig;
    private i keyConfig;
    private k networkConfig;
    private f imageConfig;
    private e monitorConfig;
    private l permissionConfig;
    private p panelConfig;

    public a_2 getAppConfig() {
        return appConfig;
    }

    public d getDownloadConfig() {
        return downloadConfig;
    }

    public i getKeyConfig() {
        return keyConfig;
    }

    public k getNetworkConfig() {
        return networkConfig;
    }

    public f getImageConfig() {
        return imageConfig;
    }

    public e getMonitorConfig() {
        return monitorConfig;
    }

    public l getPermissionConfig() {
        return permissionConfig;
    }

    public p getPanelConfig() {
        return panelConfig;
    }

    public static class ShareDependBuilder {
        private final ShareDepend depend = new ShareDepend();

        public ShareDependBuilder setAppConfig(a_2 config) {
            depend.appConfig = config;
            return this;
        }

        public ShareDependBuilder setDownloadConfig(d config) {
            depend.downloadConfig = config;
            return this;
        }

        public ShareDependBuilder setKeyConfig(i config) {
            depend.keyConfig = config;
            return this;
        }

        public ShareDependBuilder setNetworkConfig(k config) {
            depend.networkConfig = config;
            return this;
        }

        public ShareDependBuilder setImageConfig(f config) {
            depend.imageConfig = config;
            return this;
        }

        public ShareDependBuilder setMonitorConfig(e config) {
            depend.monitorConfig = config;
            return this;
        }

        public ShareDependBuilder setPermissionConfig(l config) {
            depend.permissionConfig = config;
            return this;
        }

        public ShareDependBuilder setPanelConfig(p config) {
            depend.panelConfig = config;
            return this;
        }

        public ShareDepend build() {
            return depend;
        }
    }
}
