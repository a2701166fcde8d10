/*
 * Holds the host's eight service objects for the share SDK, filled through ShareDependBuilder. Two
 * sets of getters read them: one named after each config field, and one named after the interface
 * the SDK expects. Each field is returned as the interface it extends: image config as
 * ImageLoader, permission config as ShareHandler, key config as ConfigProvider, network config as
 * TokenHandler, app config as AppInfoProvider, download config as ShareCallback, monitor config as
 * EventReporter and panel config as PanelProvider. Getters with no backing field return null or
 * false.
 */
package com.bytedance.ug.sdk.share.api.depend;

/**
 * What the host hands the share SDK: app, download, key, network, image, monitor, permission and
 * panel services.
 */
public class ShareDepend {
    /**
     * Each field stays null unless the builder's matching setter ran, and both getters that read
     * it then return that null.
     */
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

    // The share SDK's config takes the host's services under these names. The host's builder
    // gives no thread executor, event handler, SDK switch, activity provider, QR decoder,
    // watermark, token recognizer, image token, dialog or preference services: those stay null and
    // the SDK uses its own defaults.
    public ImageLoader getImageLoader() {
        return imageConfig;
    }

    /**
     * The permission config serves as the panel handler because l extends ShareHandler: the SDK's
     * handler calls become l's permission check and request.
     */
    public ShareHandler getPanelHandler() {
        return permissionConfig;
    }

    public ConfigProvider getConfigProvider() {
        return keyConfig;
    }

    /**
     * The network config serves as the token handler because k extends TokenHandler, and k's
     * defaults forward each call to k's own a methods.
     */
    public TokenHandler getTokenHandler() {
        return networkConfig;
    }

    public ThreadExecutor getThreadExecutor() {
        return null;
    }

    public EventHandler getEventHandler() {
        return null;
    }

    public AppInfoProvider getAppInfoProvider() {
        return appConfig;
    }

    public SdkSetting getSdkSetting() {
        return null;
    }

    public ActivityProvider getActivityProvider() {
        return null;
    }

    public ShareCallback getShareCallback() {
        return downloadConfig;
    }

    public QrDecoder getQrDecoder() {
        return null;
    }

    public WatermarkHandler getWatermarkHandler() {
        return null;
    }

    public TokenRecognizer getTokenRecognizer() {
        return null;
    }

    public ImageTokenHandler getImageTokenHandler() {
        return null;
    }

    public EventReporter getEventReporter() {
        return monitorConfig;
    }

    public PanelProvider getPanelFactory() {
        return panelConfig;
    }

    public DialogHandler getDialogHandler() {
        return null;
    }

    public PrefsProvider getPrefsProvider() {
        return null;
    }

    /**
     * These three flags are constant false, and the builder has no setter that changes them.
     */
    public boolean isDebugMode() {
        return false;
    }

    public boolean isShareSilent() {
        return false;
    }

    public boolean isShareAllowed() {
        return false;
    }

    public static class ShareDependBuilder {
        /**
         * The builder creates one instance up front and build returns that same object. Setters
         * called after build still change the built object, and a second build returns the same
         * object again.
         */
        private final ShareDepend depend = new ShareDepend();

        /**
         * Each setter overwrites the earlier value, and passing null clears that service.
         */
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
