package com.elderex.p6cloudgame.model;

import android.content.Context;

import com.elderex.p6cloudgame.utils.StorageUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.android.OasisApplication;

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
     * Keys of the tenants: the one of the online servers and the one of the test (verify) server.
     */
    public static final String KEY_ONLINE = "online";
    public static final String KEY_TEST = "test";
    /**
     * Settings that give the online tenant (as "backend_url" gives the backend); the test tenant's
     * settings carry the prefix "test_".
     */
    public static final String TENANT_KEY_SETTING = "wl_tenant_key";
    public static final String TENANT_SECRET_SETTING = "wl_tenant_secret";
    public static final String HOST_URL_SETTING = "wl_host_url";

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

    private void initWlConfig() {
        // Read each time, so a setting given later counts; a tenant without a key is none.
        HashMap<String, WLConfig> dict = new HashMap<>();
        Context context = OasisApplication.getApplicationContext();
        for (String key : new String[]{KEY_ONLINE, KEY_TEST}) {
            String prefix = KEY_ONLINE.equals(key) ? "" : key + "_";
            String tenantKey = StorageUtil.getPreferenceStringWithoutAccount(context, prefix + TENANT_KEY_SETTING, "");
            if (!tenantKey.isEmpty()) {
                dict.put(key, new WLConfig(tenantKey,
                        StorageUtil.getPreferenceStringWithoutAccount(context, prefix + TENANT_SECRET_SETTING, ""),
                        StorageUtil.getPreferenceStringWithoutAccount(context, prefix + HOST_URL_SETTING, "")));
            }
        }
        wlConfigDict = dict;
    }

    public static WLConfigModel getInstance() {
        return instance;
    }

    public WLConfig getConfigByKey(String key) {
        initWlConfig();
        return wlConfigDict.get(key);
    }

}
