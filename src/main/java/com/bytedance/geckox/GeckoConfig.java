/*
 * Holds the updater's settings in protected fields that the nested Builder writes directly. The
 * Builder returns its config from build, after checking the required fields and adding a default
 * network client. The copy constructor lets subclasses such as UpdateContext start from an
 * existing config. Defaults are region "CN", scheme "https", server monitoring on and empty access
 * key lists.
 */
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.net.NetworkClient;
import com.bytedance.geckox.net.OkHttpNetworkClient;
import com.bytedance.geckox.statistic.a_2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The updater's setup: the app and device it speaks for, the server (host and scheme), the access
 * keys it updates, where packages live, and the network and statistics it uses.
 */
public class GeckoConfig {
    protected Context context;
    protected long appId;
    protected String appVersion;
    protected String deviceId;
    protected String region = "CN";
    protected String uid;
    protected String host;
    protected String scheme = "https";
    /**
     * Collections.emptyList cannot be changed; lists set through the builder come from
     * Arrays.asList, which are fixed in size and backed by the array passed in, so later writes to
     * that array show up here.
     */
    protected List<String> accessKeys = Collections.emptyList();
    protected List<String> allLocalAccessKeys = Collections.emptyList();
    protected File resRootDir;
    protected boolean debug;
    protected boolean serverMonitor = true;
    protected boolean throttle;
    protected NetworkClient netWork;
    protected a_2 statisticMonitor;
    protected DownloadProgressListener updateListener;

    protected GeckoConfig() {
    }

    /**
     * Copies references only: the lists, context, network client, monitor and listener are the
     * same objects as in the source, so changing one of them affects both configs.
     */
    protected GeckoConfig(GeckoConfig other) {
        context = other.context;
        appId = other.appId;
        appVersion = other.appVersion;
        deviceId = other.deviceId;
        region = other.region;
        uid = other.uid;
        host = other.host;
        scheme = other.scheme;
        accessKeys = other.accessKeys;
        allLocalAccessKeys = other.allLocalAccessKeys;
        resRootDir = other.resRootDir;
        debug = other.debug;
        serverMonitor = other.serverMonitor;
        throttle = other.throttle;
        netWork = other.netWork;
        statisticMonitor = other.statisticMonitor;
        updateListener = other.updateListener;
    }

    public Context getContext() { return context; }
    public long getAppId() { return appId; }
    public String getAppVersion() { return appVersion; }
    public String getDeviceId() { return deviceId; }
    public String getRegion() { return region; }
    public String getUid() { return uid; }
    public String getHost() { return host; }
    /** The server's base URL: the host as given when it names its scheme, else scheme://host. */
    public String getServerUrl() { return host.contains("://") ? host : scheme + "://" + host; }
    public List<String> getAccessKeys() { return accessKeys; }
    public List<String> getAllLocalAccessKeys() { return allLocalAccessKeys; }
    public File getResRootDir() { return resRootDir; }
    public boolean isDebug() { return debug; }
    public boolean isServerMonitor() { return serverMonitor; }
    public boolean isThrottle() { return throttle; }
    public NetworkClient getNetWork() { return netWork; }
    public a_2 getStatisticMonitor() { return statisticMonitor; }
    public DownloadProgressListener getUpdateListener() { return updateListener; }

    /** Builds a configuration; the context, host and root dir are required. */
    public static class Builder {
        /**
         * Setters write into this one instance and build hands back the same object, so calling a
         * setter after build changes a config that may already be in use, and building twice
         * yields one shared config.
         */
        protected final GeckoConfig config;

        public Builder(Context context) {
            this(context, new GeckoConfig());
        }

        /**
         * Subclasses pass their own config type so that build returns it; f's builder passes a new
         * f and casts the result of build back to f.
         */
        protected Builder(Context context, GeckoConfig config) {
            this.config = config;
            // Keeps the application context when there is one, so the config does not hold the
            // passed component itself; a null context throws NullPointerException here, before
            // build is ever reached.
            config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder appId(long v) { config.appId = v; return this; }
        public Builder appVersion(String v) { config.appVersion = v; return this; }
        public Builder deviceId(String v) { config.deviceId = v; return this; }
        public Builder region(String v) { config.region = v; return this; }
        public Builder uid(String v) { config.uid = v; return this; }
        public Builder host(String v) { config.host = v; return this; }
        /** "https" (default) or "http". */
        public Builder scheme(String v) { config.scheme = v; return this; }
        /**
         * Called with no arguments this gives an empty list; each call replaces the whole list
         * rather than adding to it.
         */
        public Builder accessKeys(String... v) { config.accessKeys = Arrays.asList(v); return this; }
        public Builder allLocalAccessKeys(String... v) { config.allLocalAccessKeys = Arrays.asList(v); return this; }
        public Builder resRootDir(File v) { config.resRootDir = v; return this; }
        public Builder debug(boolean v) { config.debug = v; return this; }
        public Builder serverMonitor(boolean v) { config.serverMonitor = v; return this; }
        public Builder throttle(boolean v) { config.throttle = v; return this; }
        public Builder netWork(NetworkClient v) { config.netWork = v; return this; }
        public Builder statisticMonitor(a_2 v) { config.statisticMonitor = v; return this; }
        public Builder updateListener(DownloadProgressListener v) { config.updateListener = v; return this; }

        public GeckoConfig build() {
            // Only host and root dir are checked; appId, versions, device id and access keys may
            // stay unset, and getServerUrl would throw NullPointerException on a null host.
            if (config.host == null || config.resRootDir == null) {
                throw new IllegalArgumentException("gecko config needs a host and a root dir");
            }
            // A default network client is made only when none was set, so a client passed in
            // earlier is kept.
            if (config.netWork == null) {
                config.netWork = new OkHttpNetworkClient();
            }
            return config;
        }
    }
}
