/*
 * Holds the runtime options for crash reporting: upload endpoints, timeout, dump size, log level,
 * encryptor, executor and upload flags, each starting from a default. Most setters reject empty or
 * out-of-range input and keep the previous value instead. Setting the exception URL also rewrites
 * the dump collection URL so it points at the same host. shouldIgnore decides whether a crash with
 * a given md5 is dropped. It checks a ConfigStore flag through a ChainedProvider and refreshes the
 * remote config once when the network is available.
 */
package com.bytedance.crashthanos.runtime;

import android.text.TextUtils;

import com.bytedance.crashthanos.CrashContext;
import com.bytedance.crashthanos.Encryptor;
import com.bytedance.crashthanos.upload.CrashConfigManager;
import com.bytedance.crashthanos.util.AppState;
import com.bytedance.crashthanos.util.NetworkUtil2;
import com.bytedance.crashthanos.util.SetUtil;
import com.bytedance.frameworks.core.encrypthanos.CipherUtil;

import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public class RuntimeSettings {
    private static boolean initialized = false;
    private static boolean enabled = true;
    public static final String ENABLE_ALL_THREAD_STACK_KEY = "npth_enable_all_thread_stack";
    public static final long DEFAULT_INTERVAL_MS = 1000;

    private boolean uploadEnabled = true;

    private static final String RAPHEAL_FILE_COLLECT_URL = "https://files.collector.example/monitor/collect/c/rapheal_file_collect";
    private static final String CORE_DUMP_COLLECT_URL = "https://files.collector.example/monitor/collect/c/core_dump_collect";

    private static final String EXCEPTION_URL = "https://logs.collector.example/monitor/collect/c/exception";
    private static final String EXCEPTION_DUMP_COLLECTION_URL = "https://logs.collector.example/monitor/collect/c/exception/dump_collection";
    private static final String CRASH_URL = "https://logs.collector.example/monitor/collect/c/crash";
    private static final String NATIVE_BIN_CRASH_URL = "https://logs.collector.example/monitor/collect/c/native_bin_crash";

    private static final String LOG_COLLECT_URL = "https://monitor.collector.example/monitor/collect/c/logcollect";
    private static final String MON_NATIVE_BIN_CRASH_URL = "https://monitor.collector.example/monitor/collect/c/native_bin_crash";
    private static final String SETTINGS_URL = "https://monitor.collector.example/monitor/appmonitor/v3/settings";

    private String raphealFileUrl = RAPHEAL_FILE_COLLECT_URL;
    private String coreDumpUrl = CORE_DUMP_COLLECT_URL;

    private String crashUrl = CRASH_URL;

    private String dumpCollectionUrl = EXCEPTION_DUMP_COLLECTION_URL;
    private String exceptionUrl = EXCEPTION_URL;
    private String nativeBinCrashUrl = NATIVE_BIN_CRASH_URL;

    private String logCollectUrl = LOG_COLLECT_URL;
    private String settingsUrl = SETTINGS_URL;
    private String monNativeBinCrashUrl = MON_NATIVE_BIN_CRASH_URL;

    private static final long TIMEOUT_MS = 8000L; // 超时默认8s

    private long timeoutMs = TIMEOUT_MS; //毫秒

    /**
     * The default encryptor passes the whole array length to CipherUtil. setEncryptor ignores
     * null, so this field never becomes null.
     */
    private Encryptor encryptor = new Encryptor() {
        @Override
        public byte[] encrypt(byte[] data) {
            return CipherUtil.encrypt(data, data.length);
        }
    };

    private int maxDumpSize = 512;

    private static final long MAX_ITEMS = 10;

    private int logLevel = 1;

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    private boolean collectEnabled = true;

    public boolean isUseAsyncUpload() {
        return useAsyncUpload;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public String getNativeBinCrashUrl() {
        return nativeBinCrashUrl;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public String getSettingsUrl() {
        return settingsUrl;
    }

    public String getDumpCollectionUrl() {
        return dumpCollectionUrl;
    }

    public String getExceptionUrl() {
        return exceptionUrl;
    }

    public String getCrashUrl() {
        return crashUrl;
    }

    public String getRaphealFileUrl() {
        return raphealFileUrl;
    }

    public String getCoreDumpUrl() {
        return coreDumpUrl;
    }

    public String getMonNativeBinCrashUrl() {
        return monNativeBinCrashUrl;
    }

    public void setExceptionUrl(final String exceptionUrl) {
        // An empty or null URL is ignored, and both the exception and dump collection URLs stay as
        // they were.
        if (TextUtils.isEmpty(exceptionUrl)) {
            return;
        }
        this.exceptionUrl = exceptionUrl;
        // The dump collection URL shares the host part of the exception URL.
        int index = exceptionUrl.indexOf("//");
        if (index == -1) {
            dumpCollectionUrl = exceptionUrl.substring(0, exceptionUrl.indexOf("/") + 1) + "monitor/collect/c/exception/dump_collection";
        } else {
            index = exceptionUrl.indexOf("/", index + 2);
            dumpCollectionUrl = (index == -1 ? exceptionUrl + "/" : exceptionUrl.substring(0, index + 1)) + "monitor/collect/c/exception/dump_collection";

        }

    }

    public void setCrashUrl(String crashUrl) {
        // An empty value is ignored, as in the other URL setters, so the previous URL stays.
        if (TextUtils.isEmpty(crashUrl)) {
            return;
        }
        this.crashUrl = crashUrl;
    }

    public void setNativeBinCrashUrl(String nativeBinCrashUrl) {
        if (TextUtils.isEmpty(nativeBinCrashUrl)) {
            return;
        }
        this.nativeBinCrashUrl = nativeBinCrashUrl;
    }

    public void setLogCollectUrl(String logCollectUrl) {
        if (TextUtils.isEmpty(logCollectUrl)) {
            return;
        }
        this.logCollectUrl = logCollectUrl;
    }

    public String getLogCollectUrl() {
        return logCollectUrl;
    }

    public void setSettingsUrl(String settingsUrl) {
        if (TextUtils.isEmpty(settingsUrl)) {
            return;
        }
        this.settingsUrl = settingsUrl;
    }


    public long getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxDumpSize() {
        return maxDumpSize;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMaxDumpSize(int maxDumpSize) {
        // Zero or negative sizes are ignored, which keeps 512 or the last valid value.
        if (maxDumpSize > 0) {
            this.maxDumpSize = maxDumpSize;
        }
    }

    public void setTimeoutMs(long timeoutMs) {
        // Non-positive timeouts are ignored, which keeps the 8 s default or the last valid value.
        if (timeoutMs > 0) {
            this.timeoutMs = timeoutMs;
        }
    }

    public void setLogLevel(int level) {
        // Only levels 0 through 4 are stored; any other value leaves the level unchanged.
        if (level < 0 || level > 4) return;

        this.logLevel = level;
    }

    public Set<String> getThreadWhitelist() {
        return SetUtil.getSet();
    }

    public boolean shouldUpload() {
        // Because alwaysUpload starts true, this returns true until setAlwaysUpload(false) is
        // called. After that, it also requires ApmConfig to hold a config with upload enabled.
        return (ApmConfig.hasConfig() && ApmConfig.isUploadEnabled()) || alwaysUpload;
    }

    public void setAlwaysUpload(boolean alwaysUpload) {
        this.alwaysUpload = alwaysUpload;
    }


    private boolean alwaysUpload = true;

    private boolean useAsyncUpload = false;

    private long intervalMs = DEFAULT_INTERVAL_MS;

    private boolean forceFlush = false;

    public void setUseAsyncUpload(boolean useAsyncUpload) {
        this.useAsyncUpload = useAsyncUpload;
    }

    public boolean isForceFlush() {
        return forceFlush;
    }

    public void setForceFlush(boolean forceFlush) {
        this.forceFlush = forceFlush;
    }

    public void setDebugTag(String debugTag) {
        AppState.setDebugTag(debugTag);
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public void setEncryptor(Encryptor encryptor) {
        // A null argument is ignored, so getEncryptor keeps returning the previous encryptor.
        if (encryptor != null) {
            this.encryptor = encryptor;
        }
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    private boolean logEnabled = false; // 默认false

    /**
     * This stays null until setExecutor is called, and the setter also accepts null.
     */
    private ThreadPoolExecutor executor;

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * Returns true when the java_crash_ignore flag holds for this md5. Any exception during the
     * check yields false, so a failed check treats the crash as not ignored.
     */
    public boolean shouldIgnore(final String md5) {
        try {
            // This provider answers the local name "md5" with the given digest. Every other lookup
            // goes down the chain to the default provider, which supplies the config and extra
            // values.
            final ChainedProvider provider = new ChainedProvider() {
                @Override
                public Object getLocalValue(String name) {
                    if (name.equals("md5")) return md5;
                    return super.getLocalValue(name);
                }
            };
            // The first check uses whatever config is already loaded, so a match returns without a
            // network call.
            if (ConfigStore.getFlag("java_crash_ignore", provider)) {
                return true;
            }
            final boolean networkAvailable = NetworkUtil2.isNetworkAvailable(CrashContext.getContext());
            // When offline, the earlier negative result stands and false is returned without
            // refreshing.
            if (networkAvailable) {
                // Refresh the remote config and check again.
                CrashConfigManager.refreshConfig(true);
                return ConfigStore.getFlag("java_crash_ignore", provider);
            } else {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
    }
}
