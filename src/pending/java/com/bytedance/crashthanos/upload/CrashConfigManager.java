/*
 * Keeps the SDK's config in step between the network, a cached file and the in-memory ApmConfig
 * and ConfigStore pair. initConfig loads the cached file first. Then, when the network is up and
 * the record file says the cache has expired, refreshConfig fetches a new config, applies it to
 * both stores and writes it back with a fresh record. The record file holds the type, the fetch
 * time and the validity in ms, and it drives shouldRefresh, which treats a missing or unreadable
 * record as expired. All state is static and shared by every caller.
 */
package com.bytedance.crashthanos.upload;

import android.os.Looper;

import com.bytedance.crashthanos.CrashContext;
import com.bytedance.crashthanos.runtime.ApmConfig;
import com.bytedance.crashthanos.runtime.ConfigStore;
import com.bytedance.crashthanos.runtime.TaskScheduler;
import com.bytedance.crashthanos.util.AppState;
import com.bytedance.crashthanos.util.FileIo;
import com.bytedance.crashthanos.util.Logger2;
import com.bytedance.crashthanos.util.StorageUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主要负责获取NPTH SDK的配置信息，包括服务端的配置字段
 */
public class CrashConfigManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set on first use by getInvalidFile; holds the record file that saveConfig writes and
     * shouldRefresh reads.
     */
    private static File cachedInvalidFile;
    private static final int retryLimit = 2;
    /**
     * Ten minutes is the minimum age before a crash-triggered refresh, and also the fallback for
     * other refreshes when the stored validity cannot be parsed.
     */
    private static final long defaultWindowMillis = 10 * 60 * 1000;
    /**
     * These paths are relative to the StorageUtil2 root directory: the config path holds the last
     * fetched config JSON, and the invalid path holds the record file.
     */
    public static final String configFilePath = "npthanos/configCrash/configFile";
    public static final String configInvalidPath = "npthanos/configCrash/configInvalid";
    public static final String configNativePath = "npthanos/configCrash/configNative";

    // 客户端内置的配置信息，以Json字符串格式存储
    private static final String defaultConfigJson = "{\n" +
            "    \"configType\":{\n" +
            "        \"npth_enable_online_coredump\":1,\n" +
            "        \"npth_enable_offline_coredump\":0,\n" +
            "        \"npth_enable_hprof\":1,\n" +
            "        \"npth_oat_dump\":1\n" +
            "    },\n" +
            "    \"coredump_types\":{\n" +
            "        \"disable\":[\n" +
            "            {\n" +
            "                \"header_os_version\":{\n" +
            "                    \"op\":\"in\",\n" +
            "                    \"values\":[\n" +
            "                        9,\n" +
            "                        7.1.1\n" +
            "                    ]\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"enable\":[\n" +
            "            {\n" +
            "                \"header_os_version\":{\n" +
            "                    \"op\":\"in\",\n" +
            "                    \"values\":[\n" +
            "                        6,\n" +
            "                        7,\n" +
            "                        7.1.1,\n" +
            "                        8\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"limit_count\":{\n" +
            "                    \"op\":\"=\",\n" +
            "                    \"values\":[\n" +
            "                        1\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"header_device_brand\":{\n" +
            "                    \"op\":\"in\",\n" +
            "                    \"values\":[\n" +
            "                        \"huawei\",\n" +
            "                        \"Xiaomi\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"native_abort_msg\":{\n" +
            "                    \"op\":\"regex\",\n" +
            "                    \"values\":[\n" +
            "                        \"null\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"native_backtrace\":{\n" +
            "                    \"op\":\"contains\",\n" +
            "                    \"values\":[\n" +
            "                        \"strlen\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"native_fatal_addr\":{\n" +
            "                    \"op\":\"=\",\n" +
            "                    \"values\":[\n" +
            "                        \"0x31\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"custom_key\":{\n" +
            "                    \"op\":\"=\",\n" +
            "                    \"values\":[\n" +
            "                        \"custom_value\"\n" +
            "                    ]\n" +
            "                },\n" +
            "                \"tag_key\":{\n" +
            "                    \"op\":\"=\",\n" +
            "                    \"values\":[\n" +
            "                        \"tag_value\"\n" +
            "                    ]\n" +
            "                }\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";

    /**
     * Each run spends one retry through consumeRetry and, while retries remain, reposts itself
     * after 15 s when the network is up or 60 s when it is not; with retryCount at 0 it stops
     * after one run.
     */
    private static Runnable retryTask = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e8a68dae608e3d34929d3132c51b56cf") != null) {
                return;
            }
            consumeRetry();
            if (retryCount > 0) {
                if (AppState.isNetworkAvailable(CrashContext.getContext())) {
                    TaskScheduler.getInstance().postDelayed(retryTask, 15 * 1000);
                } else {
                    TaskScheduler.getInstance().postDelayed(retryTask, 60 * 1000);
                }
            }
        }
    };
    /**
     * Remaining retries for retryTask; consumeRetry never takes it below zero.
     */
    private static int retryCount = 0;
    private static String exceptionModulesKey = "exception_modules";
    private static String moduleKey = "npth";

    /**
     * Requests the config URL with the common params plus fixed key-value pairs and returns the
     * raw body; any throwable is swallowed and gives null.
     */
    private static byte[] fetchApmConfigNet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b12ffa0c3043e30819136fed56e0e456");
        if (result != null) {
            return (byte[]) result.result;
        }
        try {
            Logger2.debug("npth", "featch apm net");
            return NetworkClient.request(
                    CrashContext.getSettings().getConfigUrl(),
                    CrashContext.getCommonParams().build(
                            "aid", "4444",
                            "crash", "1",
                            "os", "Android",
                            "update_version_code", "000000",
                            "channel", "unknown",
                            "app_version", "0.0.0"
                    )
            );
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Fetches a fresh config when shouldRefresh reports the record as expired; otherwise it falls
     * back to the cached file. isCrash affects only that expiry check, because a fetched config is
     * recorded the same way in both cases.
     */
    public static void refreshConfig(boolean isCrash) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCrash ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "38a0541051f179d130698769071cb1e8") != null) {
            return;
        }
        if (shouldRefresh(isCrash)) {
            // Holds one count, released by fetchTask, so the main thread can wait on the worker.
            final CountDownLatch latch = new CountDownLatch(1);
            Runnable fetchTask = new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "da7d487deba40d12f5d2b39604748c96") != null) {
                        return;
                    }
                    // The latch is counted down whatever the fetch returns, so the main thread
                    // waits only as long as the fetch, at most 3000 ms.
                    byte[] response = fetchApmConfigNet();
                    if (response != null && response.length > 0) {
                        JSONObject config = null;
                        try {
                            JSONObject responseJson = new JSONObject(new String(response));
                            // A body that fails to parse leaves config null, and the current
                            // config is then kept.
                            config = responseJson.optJSONObject("ret");
                        } catch (Throwable th) {
                        }
                        if (config != null) {
                            // Both stores are updated before saving, so the new config is live in
                            // memory even if the file writes then fail.
                            ApmConfig.setConfig(config);
                            ConfigStore.update(config);
                            // 拉取到的配置总是以crash类型记录
                            saveConfig(true, config);
                        }
                    }
                    latch.countDown();
                }
            };
            // 如果在主线程需要进行子线程调度任务
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    // If the thread cannot be started, the latch is never released and the wait
                    // below runs its full 3000 ms.
                    new Thread(fetchTask).start();
                } catch (Throwable th) {
                }
                try {
                    // On timeout the worker keeps running, so a late response can still replace
                    // the config after refreshConfig has returned.
                    latch.await(3000, TimeUnit.MILLISECONDS);
                } catch (Throwable th) {
                }
            } else {
                // Off the main thread the fetch runs inline, so the caller waits for the whole
                // request with no timeout from this method.
                fetchTask.run();
            }
        } else {
            // loadLocalConfig returns at once if a config is already in memory, so this path
            // changes nothing after an earlier fetch.
            loadLocalConfig();
        }
    }

    /**
     * 优先加载本地的配置信息，对应的文件路径configFilePath
     */
    private static void loadLocalConfig() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "96f11e3a820d84456a850d06d98f1fc8") != null) {
            return;
        }
        // An in-memory config wins over the file, so the file is read only while none is set.
        if (ApmConfig.hasConfig()) {
            return;
        }
        File configFile = new File(StorageUtil2.getRootDirectory(CrashContext.getContext()), configFilePath);
        if (!configFile.exists()) {
            return;
        }
        try {
            String configJson = FileIo.readFile(configFile);
            ApmConfig.setConfig(new JSONObject(configJson));
            ConfigStore.update(ApmConfig.getConfig());
        } catch (Throwable th) {
            // Any read or parse failure leaves both ApmConfig and ConfigStore at null, so the two
            // still agree.
            ApmConfig.setConfig((JSONObject) null);
            ConfigStore.update(null);
        }
    }

    /**
     * 初始化加载配置文件
     */
    public static void initConfig() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4fb327f6cd3905a5454d0fbcaeb706eb") != null) {
            return;
        }
        // The cached config is loaded first, so one is in memory even when the network is down or
        // the fetch fails.
        loadLocalConfig();
        if (AppState.isNetworkAvailable(CrashContext.getContext())) {
            // refreshConfig checks shouldRefresh again, so the record file is read twice on this
            // path.
            if (shouldRefresh(false)) {
                refreshConfig(false);
            }
        }
    }

    /**
     * Decrements retryCount by one and does nothing once it is zero or below.
     */
    public static void consumeRetry() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "83609cdcb2717d8115d9568c020f7774") != null) {
            return;
        }
        if (retryCount <= 0) {
            return;
        }
        retryCount--;
        Logger2.log("try fetchApmConfig");
    }

    /**
     * Reads exception_modules.npth from a config object: null when the object or its
     * exception_modules child is absent, and optString's empty default when npth is absent.
     */
    private static String extractModuleName(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, patchRedirect, true,
                "b9f2f0ecc004915bcc955600b5f61440");
        if (result != null) {
            return (String) result.result;
        }
        if (jsonObject == null) {
            return null;
        }
        JSONObject tmp = jsonObject.optJSONObject(exceptionModulesKey);
        return tmp != null ? tmp.optString(moduleKey) : null;
    }

    /**
     * The file is built once and reused, so the root directory is looked up only on the first
     * call.
     */
    private static File getInvalidFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "03cadbf00549c34e505b298370d4111d");
        if (result != null) {
            return (File) result.result;
        }
        if (cachedInvalidFile == null) {
            cachedInvalidFile = new File(StorageUtil2.getRootDirectory(CrashContext.getContext()), configInvalidPath);
        }
        return cachedInvalidFile;
    }

    /**
     * Writes the config to configFilePath, then the record file as three lines: the type, the
     * current time in ms, and a validity of 60*60*6*1000 = 21,600,000 ms (six hours). Each write
     * catches its own IOException, so a failed config write does not stop the record write.
     */
    private static void saveConfig(boolean isCrash, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCrash ? (byte) 1 : (byte) 0), response}, null, patchRedirect, true,
                "b476878f8feae26596e054620ab70788") != null) {
            return;
        }
        String type = isCrash ? "crash" : "init";
        long callTime = System.currentTimeMillis();
        try {
            FileIo.writeJson(new File(StorageUtil2.getRootDirectory(CrashContext.getContext()), configFilePath), response, false);
        } catch (IOException e) {
        }
        try {
            FileIo.writeFile(getInvalidFile(), (type + "\n" + callTime + "\n" + (60L * 60 * 6 * 1000)), false);
        } catch (IOException e) {
        }
    }

    /**
     * 根据TimeStamp差值判断是否需要更新配置
     */
    private static boolean shouldRefresh(boolean isCrash) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isCrash ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "dd69892883968bf9c6af6ca7b76d134f");
        if (result != null) {
            return (Boolean) result.result;
        }
        File invalidFile = getInvalidFile();
        long curTimeMillis;
        long lastRefreshTimeMillis;
        long refreshInterval;
        try {
            JSONArray configRecord = FileIo.readLines(invalidFile.getAbsolutePath());
            // A missing, empty or one-line record counts as expired.
            if (configRecord == null || configRecord.length() < 2) {
                return true;
            }
            String type = configRecord.optString(0);
            lastRefreshTimeMillis = Long.decode(configRecord.optString(1));
            // An init record forces a refresh whatever its age.
            if (type.equals("init")) {
                return true;
            }
            curTimeMillis = System.currentTimeMillis();
            refreshInterval = defaultWindowMillis;
            // Crash refreshes use the fixed ten-minute window; other calls use the stored
            // validity.
            if (!isCrash) {
                try {
                    // 第三行记录的是配置的有效时长
                    refreshInterval = Long.decode(configRecord.optString(2));
                } catch (Throwable th) {
                }
            }
            // Take a record saved at t = 1,000,000 with validity 21,600,000, and now = 1,600,000,
            // so 600,000 ms have passed. A crash call (window 600,000) returns true, and a
            // non-crash call (window 21,600,000) returns false. If the clock is set back before
            // the record, the difference is negative, so the result stays false until time catches
            // up.
            return curTimeMillis - lastRefreshTimeMillis >= refreshInterval;
        } catch (Throwable th) {
        }
        // An unparseable time, an unreadable file or any other throwable also counts as expired.
        return true;
    }
}
