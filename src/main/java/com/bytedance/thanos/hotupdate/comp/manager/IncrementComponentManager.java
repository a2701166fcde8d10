/*
 * Works out which activities, services, receivers and content providers of a hot-update APK are
 * new or changed compared with the installed APK, and which new processes must run under numbered
 * stub processes named "<package>:thanosP<n>". calcIncrement compares the two manifests through
 * key strings built by the *Key helpers, fills the static name lists and processMap, and writes
 * them as one JSON object to an "increment" file in the hot-update version directory.
 * loadFromLocal2 reads that file back, or recalculates it from the current APK when it is missing.
 * It then resolves the names against the hot-update PackageInfo into the *Infos maps and sets the
 * initialized flag. Most query methods call ensureInitialized and throw until loadFromLocal2 has
 * succeeded. Most methods first ask the Robust PatchProxy for a patched result and return that
 * instead when it is non-null.
 */
package com.bytedance.thanos.hotupdate.comp.manager;

import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.provider.BaseStubProvider;
import com.bytedance.thanos.hotupdate.comp.receiver.IncrementReceiverProxy;
import com.bytedance.thanos.hotupdate.comp.server.CompManagerProvider;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.bean.GlobalEnv;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.v2.util.GsonUtils;
import com.bytedance.thanos.v2.util.ThanosAutoStubUtils;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static state. The synchronized static methods (loadFromLocal2, calcIncrement,
 * ensureInitialized) all lock on the class object, so they never run at the same time. The query
 * methods are not synchronized themselves, but most of them pass through ensureInitialized first.
 */
public class IncrementComponentManager {

    /**
     * Robust redirect consulted at the start of most methods. When PatchProxy.proxy returns a
     * non-null result for a method, that result, cast to the method's return type, replaces the
     * rest of the body; void methods simply return.
     */
    public static ChangeQuickRedirect sPatchRedirect;

    /**
     * Original process names that, in legacy (non auto-stub) mode, host at least one new or
     * changed component outside the current process. Only the collect*ByProcess path fills it, and
     * it is not persisted, so after a load from file it stays empty.
     */
    private final static Set<String> incrementProcesses = new HashSet<>();

    /**
     * Incremental component names: activities, services and receivers by class name, providers by
     * authority. These four lists plus processMap are exactly what persistToLocal writes and
     * loadFromLocal2 reads back. Lookups use List.contains, so each check is a linear scan and
     * duplicates are harmless.
     */
    private final static List<String> incrementActivityNames = new ArrayList<>();
    private final static List<String> incrementServiceNames = new ArrayList<>();
    private final static List<String> incrementReceiverNames = new ArrayList<>();
    private final static List<String> incrementProviderAuthorities = new ArrayList<>();

    /**
     * Maps a stub process name such as "app:thanosP1" to the original process name it stands in
     * for. Lookups from original to stub scan the entries.
     */
    private final static Map<String, String> processMap = new HashMap<>();

    /**
     * Manifest entries from the hot-update package for the names in the lists above, keyed by
     * class name (providers by authority). Only putIncrementInfos fills them, during
     * loadFromLocal2, so they stay empty until that has run.
     */
    private final static Map<String, ActivityInfo> activityInfos = new HashMap<>();
    private final static Map<String, ServiceInfo> serviceInfos = new HashMap<>();
    private final static Map<String, ActivityInfo> receiverInfos = new HashMap<>();
    private final static Map<String, ProviderInfo> providerInfos = new HashMap<>();

    /**
     * Set at the end of a successful loadFromLocal2 and never cleared, so later calls return true
     * at once and ensureInitialized stops throwing.
     */
    private volatile static boolean initialized = false;

    /**
     * Loads the increment data once per process. It returns true at once when already initialized,
     * and false when the stored file can't be parsed or the fallback recalculation fails; in both
     * failure cases initialized stays false, so a later call tries again.
     */
    synchronized public static boolean loadFromLocal2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, sPatchRedirect, true, "d1090322d3a71d07f20b8a69307e9bbc");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        if (initialized) {
            return true;
        }

        HotUpdateLog.logInfo("IncrementComponentManager loadFromLocal start");
        TimeLogger.logWithTimestamp("loadFromLocal start");

        // The infos later copied into the *Infos maps come from the hot-update package, not from
        // the installed one.
        PackageInfo packageInfo = HotUpdatePackageUtils.getHotUpdatePackageInfo();
        TimeLogger.logWithTimestamp("loadFromLocal getNewPackageInfo");

        // Each hot-update version has its own result file, at "<versionDir>/increment" for the
        // current version code.
        int hotUpdateVersionCode = HotUpdateManager.getHotUpdateVersionCode(AppEnvironment.application);
        String versionDir = HotUpdateFiles.getVersionDir(AppEnvironment.application, hotUpdateVersionCode);
        String filePath = versionDir + "/increment";
        String rawStr = readIncrementFile(filePath);
        if (rawStr != null) {
            // 本地有文件，直接读
            try {
                // These keys must match the ones persistToLocal writes. optJSONObject and
                // optJSONArray return null for an absent key; the resulting exception is caught
                // below and makes the load return false.
                JSONObject rootJsonObject = new JSONObject(rawStr);
                JSONObject processMapJo = rootJsonObject.optJSONObject("processMap");
                JSONArray incrementActivityNamesJa = rootJsonObject.optJSONArray("incrementActivityNames");
                JSONArray incrementReceiverNamesJa = rootJsonObject.optJSONArray("incrementReceiverNames");
                JSONArray incrementServiceNamesJa = rootJsonObject.optJSONArray("incrementServiceNames");
                JSONArray incrementProviderAuthoritiesJa = rootJsonObject.optJSONArray("incrementProviderAuthorities");

                // Keys are stub process names and values are original names, as written from
                // processMap. String.valueOf turns any non-string JSON value into its text.
                Iterator<String> iterator = processMapJo.keys();
                while (iterator.hasNext()) {
                    String newProcess = iterator.next();
                    //noinspection UnnecessaryToStringCall
                    String origProcess = String.valueOf(processMapJo.get(newProcess));
                    processMap.put(newProcess, origProcess);
                }

                // Entries are appended to the static lists. This code only runs while initialized
                // is false.
                for (int i = 0; i < incrementActivityNamesJa.length(); i++) {
                    //noinspection UnnecessaryToStringCall
                    String name = String.valueOf(incrementActivityNamesJa.get(i));
                    incrementActivityNames.add(name);
                }
                for (int i = 0; i < incrementReceiverNamesJa.length(); i++) {
                    //noinspection UnnecessaryToStringCall
                    String name = String.valueOf(incrementReceiverNamesJa.get(i));
                    incrementReceiverNames.add(name);
                }
                for (int i = 0; i < incrementServiceNamesJa.length(); i++) {
                    //noinspection UnnecessaryToStringCall
                    String name = String.valueOf(incrementServiceNamesJa.get(i));
                    incrementServiceNames.add(name);
                }
                for (int i = 0; i < incrementProviderAuthoritiesJa.length(); i++) {
                    //noinspection UnnecessaryToStringCall
                    String name = String.valueOf(incrementProviderAuthoritiesJa.get(i));
                    incrementProviderAuthorities.add(name);
                }

                // Must run after every list is filled, because it keeps only the manifest entries
                // whose names appear in those lists.
                putIncrementInfos(packageInfo);
            } catch (Exception e) {
                // A parse or lookup error returns false without setting initialized.
                HotUpdateLog.logInfo("loadFromLocal failed", e);
                return false;
            }
        } else {
            // 本地没文件，需要用当前apk重新计算补偿
            HotUpdateLog.logInfo("incrementFile not found!", true);

            // Recalculates from the APK that getCurrentApkFile returns and writes to the same file
            // path, so the next start can read the file instead of recomputing.
            File currentApkFile = HotUpdateFiles.getCurrentApkFile(AppEnvironment.application);
            if (currentApkFile != null) {
                if (!calcIncrement(filePath, currentApkFile.getAbsolutePath())) {
                    HotUpdateLog.logInfoNoReport("backup calcIncrement failed");
                    return false;
                }
                // calcIncrement only fills the lists and processMap, so the info maps are built
                // here afterwards, just as on the file path.
                putIncrementInfos(packageInfo);
            }
        }

        HotUpdateLog.logInfo("IncrementComponentManager loadFromLocal(backup calcIncrement) succeed");
        TimeLogger.logWithTimestamp("loadFromLocal end");
        initialized = true;
        return true;
    }

    /**
     * Matches the given package's manifest entries against the name lists: activities, receivers
     * and services by class name, providers by authority. For example, a service "a.Sync" listed
     * in incrementServiceNames gets serviceInfos["a.Sync"] set to its ServiceInfo. A listed name
     * with no manifest entry simply gets no info.
     */
    private static void putIncrementInfos(PackageInfo packageInfo) {
        for (ActivityInfo info : packageInfo.activities) {
            if (incrementActivityNames.contains(info.name)) {
                activityInfos.put(info.name, info);
            }
        }
        for (ActivityInfo info : packageInfo.receivers) {
            if (incrementReceiverNames.contains(info.name)) {
                receiverInfos.put(info.name, info);
            }
        }
        for (ServiceInfo info : packageInfo.services) {
            if (incrementServiceNames.contains(info.name)) {
                serviceInfos.put(info.name, info);
            }
        }
        for (ProviderInfo info : packageInfo.providers) {
            if (incrementProviderAuthorities.contains(info.authority)) {
                providerInfos.put(info.authority, info);
            }
        }
    }

    /**
     * Compares the hot-update APK at hotUpdatePackagePath with the installed APK, fills the lists
     * and processMap, and writes them to incrementJsonPath. It returns false when resources or
     * package info can't be loaded, GlobalEnv is absent, the auto-stub settings differ, or writing
     * fails. It leaves the *Infos maps alone.
     */
    synchronized public static boolean calcIncrement(String incrementJsonPath, String hotUpdatePackagePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{incrementJsonPath, hotUpdatePackagePath}, null, sPatchRedirect, true, "07d019dfc7f6448ab60417ce2418c405");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        HotUpdateLog.logInfo("IncrementComponentManager calcIncrement start");

        Resources originResources;
        // Theme lookups for installed activities use ThanosApplication.oldResources when it is
        // set, and otherwise the application's current resources.
        if (ThanosApplication.oldResources == null) {
            originResources = AppEnvironment.application.getResources();
        } else {
            originResources = ThanosApplication.oldResources;
        }
        // Resources built from the new APK alone, so the new package's activity themes resolve
        // against its own styles.
        Resources newResources = loadResources(hotUpdatePackagePath);
        if (newResources == null) {
            return false;
        }
        // The four GET_ flags make the archive info include all four component arrays, which the
        // collect methods iterate.
        PackageInfo newPackageInfo = AppEnvironment.application.getPackageManager().getPackageArchiveInfo(hotUpdatePackagePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        if (newPackageInfo == null) {
            HotUpdateLog.logInfoNoReport("IncrementComponentManager init failed, newPackageInfo == null");
            return false;
        }

        GlobalEnv globalEnv = GlobalEnv.getInstance();
        if (globalEnv == null) {
            return false;
        }

        // Both APKs must agree on auto-stub support, because the two modes skip different stub
        // names and map processes differently. For example, a base value of true and an update
        // value of false returns false.
        boolean hotUpdateApkEnableAutoStub = ThanosAutoStubUtils.isApkEnableAutoStub(new File(hotUpdatePackagePath));
        boolean baseApkEnableAutoStub = ThanosAutoStubUtils.isApkEnableAutoStub(new File(globalEnv.baseApkPath));
        if (!(baseApkEnableAutoStub == hotUpdateApkEnableAutoStub)) {
            HotUpdateLog.logInfoNoReport("IncrementComponentManager.calcIncrement failed, baseApkEnableAutoStub(" + baseApkEnableAutoStub + ") != hotUpdateApkEnableAutoStub(" + hotUpdateApkEnableAutoStub + ")");
            return false;
        }

        // Auto-stub mode: each component is judged on its own key. Stub processes go only to
        // process names that appear in the new manifest but nowhere in the old one.
        if (baseApkEnableAutoStub && hotUpdateApkEnableAutoStub) {
            collectActivities(newPackageInfo, originResources, newResources);
            collectReceivers(newPackageInfo);
            collectServices(newPackageInfo);
            collectProviders(newPackageInfo);
            collectStubProcesses(newPackageInfo);
        } else {
            // Legacy mode: a new component in the current process is listed by name. A new
            // component in another process marks that whole process instead.
            // collectComponentsByProcess then lists every component in the marked processes, and
            // assignStubProcesses gives each one a stub name. The order of these calls matters.
            collectActivitiesByProcess(newPackageInfo, originResources, newResources);
            collectReceiversByProcess(newPackageInfo);
            collectServicesByProcess(newPackageInfo);
            collectProvidersByProcess(newPackageInfo);
            collectComponentsByProcess(newPackageInfo);
            assignStubProcesses();
        }
        // Success is reported only once the result is on disk.
        if (!persistToLocal(incrementJsonPath)) {
            return false;
        }
        HotUpdateLog.logInfo("IncrementComponentManager calcIncrement succeed!");
        return true;
    }

    /**
     * Recognises stub process names by shape alone and needs no initialization. "app:thanosP3"
     * matches; "app:thanosP", "app:push" and null do not.
     */
    public static boolean isIncrementProcessName(String processName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{processName}, null, sPatchRedirect, true, "49dc24d9043746a2a0b912728aa797bd");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        if (processName == null) {
            return false;
        }
        return processName.matches(".+:thanosP[0-9]+$");
    }

    /**
     * 从本地读补偿计算结果，如果返回null说明没有，则需要主动重新计算
     */
    private static String readIncrementFile(String filePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath}, null, sPatchRedirect, true, "45cbf2c8d5063b4a5b1841124194e94e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Only the first line is returned, so the stored JSON must fit on one line. A missing or
        // unreadable file is logged and gives null. An empty file also gives null, because
        // readLine returns null at end of stream.
        BufferedReader fileInputStream = null;
        try {
            fileInputStream = new BufferedReader(new FileReader(filePath));
            return fileInputStream.readLine();
        } catch (Throwable e) {
            HotUpdateLog.logInfo("read increment info failed!", e);
        } finally {
            FileUtils2.closeQuietly(fileInputStream);
        }
        return null;
    }

    /**
     * Builds a standalone Resources object for an APK file. A new AssetManager receives the path
     * through its hidden addAssetPath method, invoked reflectively; a cookie of 0 means the path
     * could not be added. Default display metrics and a null configuration are used, since these
     * resources only create themes here. Any failure gives null, which makes calcIncrement return
     * false.
     */
    private static Resources loadResources(String apkPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{apkPath}, null, sPatchRedirect, true, "ff2975d4ae36f8a16141b23538e4c62b");
        if (patchProxyResult != null) {
            return (Resources) patchProxyResult.result;
        }
        AssetManager assetManager;
        try {
            assetManager = AssetManager.class.newInstance();
            Integer integer = (Integer) MethodInvoker.invoke(assetManager, "addAssetPath", new Object[]{apkPath});
            if (integer != 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                return new Resources(assetManager, metrics, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the five collections as one JSON object under the keys loadFromLocal2 reads. Anything
     * already at the path, file or directory, is removed first, and missing parent directories are
     * created. Any Throwable is logged and turns into false.
     */
    private static boolean persistToLocal(String filePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath}, null, sPatchRedirect, true, "c8a639537d91e1ae0f6877316949f7b4");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        try {
            File incrementFile = new File(filePath);
            if (incrementFile.exists()) {
                if (!FileUtils2.deleteTree(incrementFile)) {
                    HotUpdateLog.logInfoNoReport("persistToLocal failed, delete exist increment file failed.");
                    return false;
                }
            }
            if (!incrementFile.getParentFile().isDirectory()) {
                if (!incrementFile.getParentFile().mkdirs()) {
                    HotUpdateLog.logInfoNoReport("persistToLocal failed, create increment file parent dirs failed.");
                    return false;
                }
            }
            // The writer is closed through GsonUtils only after the object has ended.
            JsonWriter writer = GsonUtils.newJsonWriter(new BufferedWriter(new FileWriter(incrementFile, false)));
            writer.beginObject();
            GsonUtils.writeMapToJsonWriterNoClose(writer, "processMap", processMap);
            GsonUtils.writeListToJsonWriterNoClose(writer, "incrementActivityNames", incrementActivityNames);
            GsonUtils.writeListToJsonWriterNoClose(writer, "incrementReceiverNames", incrementReceiverNames);
            GsonUtils.writeListToJsonWriterNoClose(writer, "incrementServiceNames", incrementServiceNames);
            GsonUtils.writeListToJsonWriterNoClose(writer, "incrementProviderAuthorities", incrementProviderAuthorities);
            writer.endObject();
            GsonUtils.closeJsonWriter(writer);
            return true;
        } catch (Throwable e) {
            HotUpdateLog.logInfo("persistToLocal failed!", e, true);
            return false;
        }
    }

    /**
     * collect providers from new apk
     */
    private static void collectProviders(PackageInfo packageInfo) {
        // Auto-stub mode: a provider is incremental when no installed provider has the same name,
        // authority and process. Stub providers (authority matching PROVIDER_STUB_AUTHORITY_REG)
        // and the CompManager provider are skipped.
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "97235a72948afa0b2835b67bc900798a") != null) {
            return;
        }
        // Each new provider is compared against every installed provider, and the search stops at
        // the first equal key.
        PackageInfo installedApkPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        for (ProviderInfo providerInfo : packageInfo.providers) {
            // 跳过桩provider
            if (providerInfo.authority.matches(BaseStubProvider.PROVIDER_STUB_AUTHORITY_REG)
                    || CompManagerProvider.isCompManagerProvider(providerInfo.authority)) continue;

            String key = providerKey(providerInfo);

            boolean isNew = true;
            for (ProviderInfo installedProvider : installedApkPackageInfo.providers) {
                if (TextUtils.equals(key, providerKey(installedProvider))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                incrementProviderAuthorities.add(providerInfo.authority);
            }
        }
    }

    /**
     * Joins name, authority and process without separators. A null process is replaced by the
     * current process name, so a provider declared without a process and one that names the
     * current process explicitly get the same key. For example, "a.Files" plus "app.files" plus
     * "app" gives "a.Filesapp.filesapp".
     */
    private static String providerKey(ProviderInfo providerInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{providerInfo}, null, sPatchRedirect, true, "cfa549eb59e13fd9f1588edab84db0f1");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return providerInfo.name +
                providerInfo.authority +
                (providerInfo.processName == null ? AppEnvironment.getProcessName() : providerInfo.processName);
    }

    /**
     * collect services from new apk
     */
    private static void collectServices(PackageInfo packageInfo) {
        // Auto-stub mode: stub services named BaseStubService$StubService followed by letters,
        // digits or underscores are skipped. Any other service whose key is missing from the
        // installed services is listed, so moving a service to another process also makes it
        // incremental.
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "ef54b2d86417021abb3adc6be8a5d3a2") != null) {
            return;
        }
        PackageInfo installedApkPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        for (ServiceInfo serviceInfo : packageInfo.services) {
            if (serviceInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.service.BaseStubService\\$StubService[_a-zA-Z0-9]+$")) {
                continue;
            }

            String key = serviceKey(serviceInfo);

            boolean isNew = true;
            for (ServiceInfo installedService : installedApkPackageInfo.services) {
                if (TextUtils.equals(key, serviceKey(installedService))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                incrementServiceNames.add(serviceInfo.name);
            }
        }
    }

    /**
     * Name followed by the process, with a null process replaced by the current process name. For
     * example, "a.Sync" in "app:remote" gives "a.Syncapp:remote".
     */
    private static String serviceKey(ServiceInfo serviceInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{serviceInfo}, null, sPatchRedirect, true, "52e136118346fa12a552e5b358675542");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return serviceInfo.name +
                (serviceInfo.processName == null ? AppEnvironment.getProcessName() : serviceInfo.processName);
    }

    /**
     * Legacy-mode counterpart of collectActivities. Stubs are recognised by the
     * ActivityStubs$P<n>$Stub_... patterns, and a new or changed activity outside the current
     * process records its process rather than its name.
     */
    private static void collectActivitiesByProcess(PackageInfo packageInfo, Resources originResources, Resources newResources) {
        if (PatchProxy.proxy(new Object[]{packageInfo, originResources, newResources}, null, sPatchRedirect, true, "09bd9542f81f6c4128c7ea57d42c8374") != null) {
            return;
        }
        List<ActivityInfo> installedApkActivities = new ArrayList<>();
        List<ActivityInfo> newApkActivities = new ArrayList<>();
        for (ActivityInfo activityInfo : packageInfo.activities) {
            if (activityInfo.name.matches("com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[a-zA-Z]+_[0-9]+")
                    || activityInfo.name.matches("com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[0-9]+_T")) {
                continue;
            }
            newApkActivities.add(activityInfo);
        }
        for (ActivityInfo activityInfo : HotUpdatePackageUtils.getArchivePackageInfo().activities) {
            if (activityInfo.name.matches("com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[a-zA-Z]+_[0-9]+")
                    || activityInfo.name.matches("com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$P[0-9]+\\$Stub_[a-zA-Z]+_[0-9]+_T")) {
                continue;
            }
            installedApkActivities.add(activityInfo);
        }
        // Each package gets a working theme and a pristine one. The working theme is reset from
        // the pristine copy before every key, so each activity's key starts from the same theme
        // state.
        Theme originTheme = originResources.newTheme();
        Theme newTheme = newResources.newTheme();
        Theme originOriginTheme = originResources.newTheme();
        Theme newOriginTheme = newResources.newTheme();
        for (ActivityInfo activityInfo : newApkActivities) {
            newTheme.setTo(newOriginTheme);
            String key = activityKey(activityInfo, newTheme);

            boolean isNew = true;
            for (ActivityInfo installedActivity : installedApkActivities) {
                originTheme.setTo(originOriginTheme);
                if (TextUtils.equals(key, activityKey(installedActivity, originTheme))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                // Current-process activities are listed directly. Otherwise the process name goes
                // into incrementProcesses, and collectComponentsByProcess later lists all of its
                // components.
                if (ProcessUtils2.isCurrentProcess(activityInfo.processName)) {
                    incrementActivityNames.add(activityInfo.name);
                } else {
                    incrementProcesses.add(activityInfo.processName);
                }
            }
        }
    }

    /**
     * Legacy receivers: stubs recognised by IncrementReceiverProxy.isStubReceiver are skipped, and
     * keys are name plus process, as in auto-stub mode.
     */
    private static void collectReceiversByProcess(PackageInfo packageInfo) {
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "e3a894c9094c46e34f342ebdb74b64d0") != null) {
            return;
        }
        PackageInfo installedApkPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        for (ActivityInfo activityInfo : packageInfo.receivers) {
            if (IncrementReceiverProxy.isStubReceiver(activityInfo.name)) {
                continue;
            }

            String key = receiverKey(activityInfo);

            boolean isNew = true;
            for (ActivityInfo installedReceiver : installedApkPackageInfo.receivers) {
                if (TextUtils.equals(key, receiverKey(installedReceiver))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                if (ProcessUtils2.isCurrentProcess(activityInfo.processName)) {
                    incrementReceiverNames.add(activityInfo.name);
                } else {
                    incrementProcesses.add(activityInfo.processName);
                }
            }
        }
    }

    private static void collectServicesByProcess(PackageInfo packageInfo) {
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "963fb51cad37161ee61a1f13c7e948c4") != null) {
            return;
        }
        PackageInfo installedApkPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        for (ServiceInfo serviceInfo : packageInfo.services) {
            // Legacy stub services are BaseStubService$P<digit>$StubService1 through
            // StubService19. For example, "...$P1$StubService12" is skipped, while
            // "...$P1$StubService20" does not match and is compared like any other service.
            if (serviceInfo.name.matches("com.bytedance.thanos.hotupdate.comp.service.BaseStubService\\$P[0-9]\\$StubService([1-9]$|1[0-9]$)")) {
                continue;
            }

            String key = serviceKey(serviceInfo);

            boolean isNew = true;
            for (ServiceInfo installedService : installedApkPackageInfo.services) {
                if (TextUtils.equals(key, serviceKey(installedService))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                if (ProcessUtils2.isCurrentProcess(serviceInfo.processName)) {
                    incrementServiceNames.add(serviceInfo.name);
                } else {
                    incrementProcesses.add(serviceInfo.processName);
                }
            }
        }
    }

    private static void collectProvidersByProcess(PackageInfo packageInfo) {
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "6fc27dede228e962c6d7d2b8a83681be") != null) {
            return;
        }
        PackageInfo installedApkPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        for (ProviderInfo providerInfo : packageInfo.providers) {
            // 跳过桩provider
            if (providerInfo.authority.matches(BaseStubProvider.LEGACY_PROVIDER_STUB_AUTHORITY_REG)
                    || CompManagerProvider.isCompManagerProvider(providerInfo.authority)) continue;

            String key = providerKey(providerInfo);

            boolean isNew = true;
            for (ProviderInfo installedProvider : installedApkPackageInfo.providers) {
                if (TextUtils.equals(key, providerKey(installedProvider))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                if (ProcessUtils2.isCurrentProcess(providerInfo.processName)) {
                    incrementProviderAuthorities.add(providerInfo.authority);
                } else {
                    incrementProcesses.add(providerInfo.processName);
                }
            }
        }
    }

    /**
     * 收集所有差量进程中的组件
     */
    private static void collectComponentsByProcess(PackageInfo packageInfo) {
        // Works on the incrementProcesses set that the four collect*ByProcess methods filled, so
        // it must run after them and before assignStubProcesses numbers what is left.
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "d3f930a3ac575a490b9bb7dd841a3a38") != null) {
            return;
        }
        {
            // 剔除本身已是桩进程名的进程
            Set<String> skipProcesses = new HashSet<>(incrementProcesses);
            for (String process : skipProcesses) {
                if (isIncrementProcessName(process)) {
                    incrementProcesses.remove(process);
                }
            }
        }

        // Every component of a remaining process is listed, unchanged ones included, so the whole
        // process moves under one stub. Providers are listed by authority.
        for (ActivityInfo activityInfo : packageInfo.activities) {
            if (incrementProcesses.contains(activityInfo.processName)) {
                incrementActivityNames.add(activityInfo.name);
            }
        }
        for (ServiceInfo serviceInfo : packageInfo.services) {
            if (incrementProcesses.contains(serviceInfo.processName)) {
                incrementServiceNames.add(serviceInfo.name);
            }
        }
        for (ProviderInfo providerInfo : packageInfo.providers) {
            if (incrementProcesses.contains(providerInfo.processName)) {
                incrementProviderAuthorities.add(providerInfo.authority);
            }
        }
        for (ActivityInfo receiverInfo : packageInfo.receivers) {
            if (incrementProcesses.contains(receiverInfo.processName)) {
                incrementReceiverNames.add(receiverInfo.name);
            }
        }
    }

    /**
     * Numbers the remaining increment processes from 1 in HashSet iteration order. For example,
     * {app:push, app:web} gives app:thanosP1 and app:thanosP2 in some order. From the fifth
     * process onward a log line is written, but the mapping is still added. Once persisted, the
     * file keeps the numbering fixed across loads.
     */
    private static void assignStubProcesses() {
        int sequence = 1;   // start from 1
        if (PatchProxy.proxy(new Object[0], null, sPatchRedirect, true, "043a1c3f1b7d98865c2b5f8ed0fb1fa6") != null) {
            return;
        }
        for (String p : incrementProcesses) {
            if (sequence > 4) {
                HotUpdateLog.logInfoNoReport("incrementProcess.size() > 4. sIncrementProcess = " + Arrays.toString(incrementProcesses.toArray()));
            }
            processMap.put(AppEnvironment.context.getPackageName() + ":thanosP" + sequence, p);
            sequence++;
        }
    }

    /**
     * Auto-stub activities: stubs named ActivityStubs$Stub..._<n>, with or without a trailing
     * "_T", are skipped. A new or changed activity is listed by name whatever its process, because
     * stub processes are handled separately by collectStubProcesses.
     */
    private static void collectActivities(PackageInfo packageInfo, Resources originResources, Resources newResources) {
        if (PatchProxy.proxy(new Object[]{packageInfo, originResources, newResources}, null, sPatchRedirect, true, "7f3a643a3d1020725209ff31a9b2d29b") != null) {
            return;
        }
        List<ActivityInfo> installedApkActivities = new ArrayList<>();
        List<ActivityInfo> newApkActivities = new ArrayList<>();
        for (ActivityInfo activityInfo : packageInfo.activities) {
            if (activityInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+$")
                    || activityInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+_T$")) {
                continue;
            }
            newApkActivities.add(activityInfo);
        }
        for (ActivityInfo activityInfo : HotUpdatePackageUtils.getArchivePackageInfo().activities) {
            if (activityInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+$")
                    || activityInfo.name.matches("^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\$Stub[_a-zA-Z0-9]+_[0-9]+_T$")) {
                continue;
            }
            installedApkActivities.add(activityInfo);
        }
        Theme originTheme = originResources.newTheme();
        Theme newTheme = newResources.newTheme();
        Theme originOriginTheme = originResources.newTheme();
        Theme newOriginTheme = newResources.newTheme();
        for (ActivityInfo activityInfo : newApkActivities) {
            // Reset before each key so that every activity is judged from the same starting theme.
            newTheme.setTo(newOriginTheme);
            String key = activityKey(activityInfo, newTheme);

            boolean isNew = true;
            for (ActivityInfo installedActivity : installedApkActivities) {
                originTheme.setTo(originOriginTheme);
                if (TextUtils.equals(key, activityKey(installedActivity, originTheme))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                incrementActivityNames.add(activityInfo.name);
            }
        }
    }

    /**
     * Fields are joined without separators. For example, name "a.Main", launchMode 0, the
     * translucency result, process "app" and orientation -1 give "a.Main0" plus that result plus
     * "app-1". A null process uses the current process name, the same rule the other *Key helpers
     * follow.
     */
    private static String activityKey(ActivityInfo activityInfo, Theme theme) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityInfo, theme}, null, sPatchRedirect, true, "2b0a73710bfea55dcb4026dac2a69761");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // 名称、启动模式、透明主题、进程或屏幕方向有变化的activity都视为新增
        return activityInfo.name +
                activityInfo.launchMode +
                HotUpdatePackageUtils.isTranslucent(activityInfo, theme) +
                (activityInfo.processName == null ? AppEnvironment.getProcessName() : activityInfo.processName) +
                activityInfo.screenOrientation;
    }

    /**
     * Auto-stub receivers: skips stubs, then lists each receiver whose name-plus-process key has
     * no match among the installed receivers.
     */
    private static void collectReceivers(PackageInfo packageInfo) {
        if (PatchProxy.proxy(new Object[]{packageInfo}, null, sPatchRedirect, true, "7e46590c3a825450410e6aa322f5ed5a") != null) {
            return;
        }
        PackageInfo installedApkPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        for (ActivityInfo activityInfo : packageInfo.receivers) {
            if (IncrementReceiverProxy.isStubReceiver(activityInfo.name)) {
                continue;
            }
            String key = receiverKey(activityInfo);
            boolean isNew = true;
            for (ActivityInfo installedReceiver : installedApkPackageInfo.receivers) {
                if (TextUtils.equals(key, receiverKey(installedReceiver))) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                incrementReceiverNames.add(activityInfo.name);
            }
        }
    }

    /**
     * Name followed by the process, with a null process replaced by the current process name,
     * matching serviceKey's layout.
     */
    private static String receiverKey(ActivityInfo activityInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityInfo}, null, sPatchRedirect, true, "e7fa828420d514ada9838b6a1fe13fca");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return activityInfo.name +
                (activityInfo.processName == null ? AppEnvironment.getProcessName() : activityInfo.processName);
    }

    /**
     * Collects the process names of all components in the new and old packages, treating a null
     * process as the current one, and keeps the names used only by the new package. Null and
     * stub-shaped names are dropped, and the rest are numbered from 1. For example, new {app,
     * app:push} minus old {app} leaves {app:push}, which maps "app:thanosP1" to "app:push". Null
     * component arrays are skipped.
     */
    private static void collectStubProcesses(PackageInfo newPackageInfo) {
        int sequence = 1;   // start from 1
        if (PatchProxy.proxy(new Object[]{newPackageInfo}, null, sPatchRedirect, true, "40e3e963d3919d643d10534e3c0b0e68") != null) {
            return;
        }
        List<ComponentInfo> newCompInfoList = new ArrayList<>();
        if (newPackageInfo.activities != null) {
            newCompInfoList.addAll(Arrays.asList(newPackageInfo.activities));
        }
        if (newPackageInfo.services != null) {
            newCompInfoList.addAll(Arrays.asList(newPackageInfo.services));
        }
        if (newPackageInfo.receivers != null) {
            newCompInfoList.addAll(Arrays.asList(newPackageInfo.receivers));
        }
        if (newPackageInfo.providers != null) {
            newCompInfoList.addAll(Arrays.asList(newPackageInfo.providers));
        }

        Set<String> newProcesses = new HashSet<>();
        for (ComponentInfo newCompInfo : newCompInfoList) {
            String newProcessName = newCompInfo.processName != null ? newCompInfo.processName : AppEnvironment.getProcessName();
            newProcesses.add(newProcessName);
        }

        PackageInfo oldPackageInfo = HotUpdatePackageUtils.getArchivePackageInfo();
        List<ComponentInfo> oldCompInfoList = new ArrayList<>();
        if (oldPackageInfo.activities != null) {
            oldCompInfoList.addAll(Arrays.asList(oldPackageInfo.activities));
        }
        if (oldPackageInfo.services != null) {
            oldCompInfoList.addAll(Arrays.asList(oldPackageInfo.services));
        }
        if (oldPackageInfo.receivers != null) {
            oldCompInfoList.addAll(Arrays.asList(oldPackageInfo.receivers));
        }
        if (oldPackageInfo.providers != null) {
            oldCompInfoList.addAll(Arrays.asList(oldPackageInfo.providers));
        }

        Set<String> oldProcesses = new HashSet<>();
        for (ComponentInfo oldCompInfo : oldCompInfoList) {
            String oldProcessName = oldCompInfo.processName != null ? oldCompInfo.processName : AppEnvironment.getProcessName();
            oldProcesses.add(oldProcessName);
        }

        // Set difference: a process that already exists in the installed APK needs no stub, even
        // if its components changed.
        newProcesses.removeAll(oldProcesses);

        Iterator<String> iterator = newProcesses.iterator();
        while (iterator.hasNext()) {
            String newProcess = iterator.next();
            if (newProcess == null || isIncrementProcessName(newProcess)) {
                iterator.remove();
            }
        }

        for (String p : newProcesses) {
            processMap.put(AppEnvironment.context.getPackageName() + ":thanosP" + sequence, p);
            sequence++;
        }

    }

    /**
     * Requires initialization. A null name gives false rather than a lookup.
     */
    public static boolean isIncrementActivity(String activityName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityName}, null, sPatchRedirect, true, "b188d8e589e500a9d2e8d8ceeb836ead");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        ensureInitialized();

        return activityName != null && incrementActivityNames.contains(activityName);
    }

    /**
     * Requires initialization. Returns null for a null name or for an activity without a stored
     * info.
     */
    public static ActivityInfo getActivityInfo(String activityName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityName}, null, sPatchRedirect, true, "8a8f82a42b9c063698660a9307f63c1b");
        if (patchProxyResult != null) {
            return (ActivityInfo) patchProxyResult.result;
        }
        ensureInitialized();

        return activityName != null ? activityInfos.get(activityName) : null;
    }

    /**
     * Requires initialization. Checks the receiver name list, so a null name gives false.
     */
    public static boolean isIncrementReceiver(String activityName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityName}, null, sPatchRedirect, true, "ad659191671976329224c4d4b2d9e99d");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        ensureInitialized();

        return activityName != null && incrementReceiverNames.contains(activityName);
    }

    /**
     * Requires initialization. Returns the stored receiver info, or null.
     */
    public static ActivityInfo getReceiverInfo(String activityName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityName}, null, sPatchRedirect, true, "384f63958b0b5a438c7be63689884a5e");
        if (patchProxyResult != null) {
            return (ActivityInfo) patchProxyResult.result;
        }
        ensureInitialized();

        return activityName != null ? receiverInfos.get(activityName) : null;
    }

    /**
     * Requires initialization. Checks the service name list; null gives false.
     */
    public static boolean isIncrementService(String serviceName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{serviceName}, null, sPatchRedirect, true, "51600a3f39633b9174ec9f93d13c3164");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        ensureInitialized();

        return serviceName != null && incrementServiceNames.contains(serviceName);
    }

    /**
     * Requires initialization. Returns the stored service info, or null.
     */
    public static ServiceInfo getServiceInfo(String serviceName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{serviceName}, null, sPatchRedirect, true, "85751a7ce9e2cfe43474f108c05455b8");
        if (patchProxyResult != null) {
            return (ServiceInfo) patchProxyResult.result;
        }
        ensureInitialized();

        return serviceName != null ? serviceInfos.get(serviceName) : null;
    }

    /**
     * Looks the argument up among provider authorities, not class names. Requires initialization.
     */
    public static boolean isIncrementProvider(String serviceName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{serviceName}, null, sPatchRedirect, true, "becaced0059b1f10f2bd8dc8cb33399e");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        ensureInitialized();

        return serviceName != null && incrementProviderAuthorities.contains(serviceName);
    }

    /**
     * Returns the provider info keyed by authority, or null. Requires initialization.
     */
    public static ProviderInfo getProviderInfo(String serviceName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{serviceName}, null, sPatchRedirect, true, "2c4f0c44f7fb9d50cd6b486eddf26603");
        if (patchProxyResult != null) {
            return (ProviderInfo) patchProxyResult.result;
        }
        ensureInitialized();

        return serviceName != null ? providerInfos.get(serviceName) : null;
    }

    /**
     * Throws IllegalStateException until loadFromLocal2 has succeeded. Because it locks the class,
     * a caller waits while loadFromLocal2 is running and then sees its outcome.
     */
    private static synchronized void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], null, sPatchRedirect, true, "8fb199c9196a84339d77a6f3a0a936cf") != null) {
            return;
        }
        if (!initialized) {
            throw new IllegalStateException("Not initialized!!");
        }
    }

    /**
     * 不同于 hasStubProcess 和 isIncrementProcess，该方法假设参数processName不为null，且合法
     * 1. 如果是 当前进程，返回 当前进程
     * 2. 如果是 CompManager进程，返回 CompManager进程
     * 3. 如果是 差量进程，返回 processMap中对应的CompManager进程
     * 4. 如果是 其他进程，未开启自动桩时抛出异常，否则原样返回
     */
    public static String resolveProcess(String processName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{processName}, null, sPatchRedirect, true, "1100186014f731cdc3da1af95e5d7a20");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        ensureInitialized();

        // 如果是 当前进程，返回 当前进程
        if (ProcessUtils2.isCurrentProcess(processName)) return processName;

        // 如果是 CompManager进程，返回 CompManager进程
        if (isIncrementProcessName(processName)) return processName;

        // 如果是 已存在差量进程，返回 通过processMap找到的CompManager进程
        if (isIncrementProcess(processName)) {
            // Looks up in reverse. For example, with processMap {"app:thanosP1" → "app:push"},
            // "app:push" resolves to "app:thanosP1".
            for (String stubProcess : processMap.keySet()) {
                if (TextUtils.equals(processMap.get(stubProcess), processName)) {
                    return stubProcess;
                }
            }
            throw new RuntimeException("cannot find stub process for increment process: " + processName);
        }

        // 未开启自动桩时，其他进程找不到桩进程
        if (!ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()) {
            throw new RuntimeException("cannot find stub process for process: " + processName);
        }

        // 如果是 其他进程，不会修改现有的processMap数据
        return processName;
    }

    /**
     * @see #getStubProcessSuffix(String)
     */
    @Deprecated
    public static String getStubProcessSuffixLegacy(String process) {
        // Gives the same result as getStubProcessSuffix.
        return getStubProcessSuffix(process);
    }

    /**
     * @see #resolveProcess(String) 更多详情
     */
    public static String getStubProcessSuffix(String process) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{process}, null, sPatchRedirect, true, "d9ffc3e4cb21ac5ba5d576ca4dcc0da5");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        ensureInitialized();

        // Keeps the text from the last colon onward, colon included. "app:thanosP2" gives
        // ":thanosP2", and a name without a colon such as "app" is returned whole. Exceptions from
        // resolveProcess propagate to the caller.
        String stubProcess = resolveProcess(process);
        if (!stubProcess.contains(":")) {
            return stubProcess;
        } else {
            return stubProcess.substring(stubProcess.lastIndexOf(":"));
        }
    }

    /**
     * Maps from a stub name to its original process, the inverse of findStubProcess. Returns null
     * when no mapping exists.
     */
    public static String getIncrementProcess(String stubProcess) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stubProcess}, null, sPatchRedirect, true, "cfb67f827c0aa76713c694bc69a5f093");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        ensureInitialized();

        return processMap.get(stubProcess);
    }

    public static boolean hasStubProcess(String process) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{process}, null, sPatchRedirect, true, "b1ebcf33d72db5c21010f3ed864ba78f");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Null gives false even before initialization, because this check comes before
        // ensureInitialized. Otherwise the result is true only for a processMap key, that is, a
        // stub name.
        if (process == null) return false;

        ensureInitialized();

        return processMap.containsKey(process);
    }

    /**
     * True when process is an original name mapped to some stub. containsValue scans every value.
     */
    public static boolean isIncrementProcess(String process) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{process}, null, sPatchRedirect, true, "a4ffd1e4ca695fbbf9837704d7859a7d");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        ensureInitialized();

        return processMap.containsValue(process);
    }

    /**
     * Does not call ensureInitialized, so before loading it sees an empty processMap and returns
     * null. Otherwise it returns the first stub whose original name equals origProcess under
     * TextUtils.equals, where two nulls count as equal.
     */
    public static String findStubProcess(String origProcess) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{origProcess}, null, sPatchRedirect, true, "14f07a5a25e64e58773af85c04b2a4e1");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        for (Map.Entry<String, String> entry : processMap.entrySet()) {
            if (TextUtils.equals(origProcess, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns the same map instance the lookups use, not a copy.
     */
    public static Map<String, ActivityInfo> getReceiverInfos() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, sPatchRedirect, true, "dd31d9796a2a44b46d735ce3a343cb93");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        ensureInitialized();

        return receiverInfos;
    }

}
