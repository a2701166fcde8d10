package com.elderex.p6cloudgame.model;

import com.illusion.light.EffectUtil;

import java.util.HashMap;

public class WLConfigModel {

    private static WLConfigModel instance;

    static {
        // Runs once at class load, before the instance below is created.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(54);
        instance = new WLConfigModel();
    }

    private HashMap<String, WLConfig> wlConfigDict;

    /**
     * Holds one tenant's key, secret and host URL, looked up by key in wlConfigDict.
     */
    public static class WLConfig {

        public WLConfig(String wlTenantKey, String wlTenantSecret, String wlHostUrl) {
            this.wlTenantKey = wlTenantKey;
            this.wlTenantSecret = wlTenantSecret;
            this.wlHostUrl = wlHostUrl;
        }

        public String wlTenantKey;
        public String wlTenantSecret;
        public String wlHostUrl;
    }

    private native void initWlConfig();

    public static native WLConfigModel getInstance();

    public native WLConfig getConfigByKey(String key);

}
