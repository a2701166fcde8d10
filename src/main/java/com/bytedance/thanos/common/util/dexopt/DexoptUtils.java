/*
 * Manages how hot-update apks under the app's hot-update directory are compiled and loaded on each
 * Android release. createHotUpdateClassLoader picks a loader by SDK level: DexClassLoader up to Q
 * and a reflectively built PathClassLoader from R. It may also compose artifacts with Deximage or
 * ask HotUpdateManager to dexopt the apk. performHotUpdateApkHotMethodOpt runs a hot-method
 * compile on the levels it supports, and both rely on the base apk's class loader context string,
 * built through PackageParser and per-version helpers or, from R, by the runtime itself. A failed
 * compose on Q is stored in HunterPreferences, which moves later hot-method calls for that apk to
 * the HotUpdateManager path; the other helpers inspect, size, warm up or delete artifacts and log
 * the context string.
 */
package com.bytedance.thanos.common.util.dexopt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.profilesdk.deximage.Deximage;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ReflectiveFieldAccessor;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.common.util.reflect.SafeReflect;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.constant.HotUpdateConfig;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Dexopt helpers for hot-update apks.
 * <p>
 * Depending on the SDK version, the hot-update apk is optimized in one of these ways:
 * <p>
 * 1. compiling its hot methods with {@link Deximage};
 * <p>
 * 2. composing compiled artifacts with {@link Deximage} while its class loader is created;
 * <p>
 * 3. compiling it through {@link HotUpdateManager}.
 */
public class DexoptUtils {

    /**
     * Checked by the PatchProxy.proxy call at the top of each method; when that call yields a
     * non-null result, the method returns it (or just returns) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ThanosDexoptUtils";

    /**
     * Read by isEnabled; together with isNew it decides whether createHotUpdateClassLoader goes on
     * to compile the apk after building its loader.
     */
    private static boolean enabled;


    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * read /proc/self/maps, to know which compiled artifacts of hot-update apks are loaded
     *
     * @return like art_dex_odex_vdex, dex_vdex, odex, etc., or "none", "no_maps", "read_exception_..."
     */
    public static String describeLoadedArtifacts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bcf811776947efa83829fae78533b4b0");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // One flag per artifact kind, set when any mapping line of a hot-update version directory
        // names that file.
        boolean hasArtFile = false;
        boolean hasDexFile = false;
        boolean hasOdexFile = false;
        boolean hasVdexFile = false;
        File mapsFile = new File("/proc/self/maps");
        // Without a readable maps file there is nothing to inspect, so a fixed marker is returned
        // instead of a description.
        if (!mapsFile.isFile()) {
            return "no_maps";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mapsFile));
            for (String line; (line = reader.readLine()) != null; ) {
                // Only mappings under a files/hotUpdate/version- path count, so the host app's own
                // artifacts are ignored; each file name is matched as a substring anywhere in the
                // line.
                if (line.contains("files/hotUpdate/version-")) {
                    if (line.contains("base.art")) {
                        hasArtFile = true;
                    }
                    if (line.contains("base.dex")) {
                        hasDexFile = true;
                    }
                    if (line.contains("base.odex")) {
                        hasOdexFile = true;
                    }
                    if (line.contains("base.vdex")) {
                        hasVdexFile = true;
                    }
                }
            }
            // Joins the found kinds in the fixed order art, dex, odex, vdex with underscores; for
            // example lines mapping base.dex and base.vdex give dex_vdex, and lines naming all
            // four give art_dex_odex_vdex.
            String desc = "";
            if (hasArtFile) {
                desc += "art";
            }
            if (hasDexFile) {
                if (!TextUtils.isEmpty(desc)) {
                    desc += "_";
                }
                desc += "dex";
            }
            if (hasOdexFile) {
                if (!TextUtils.isEmpty(desc)) {
                    desc += "_";
                }
                desc += "odex";
            }
            if (hasVdexFile) {
                if (!TextUtils.isEmpty(desc)) {
                    desc += "_";
                }
                desc += "vdex";
            }
            // No kind found at all yields none rather than an empty string.
            if (TextUtils.isEmpty(desc)) {
                return "none";
            }
            return desc;
        } catch (Throwable throwable) {
            // Any failure while reading or building the string is reported in the result, with the
            // throwable's message appended, instead of being thrown.
            return "read_exception_" + throwable.getMessage();
        } finally {
            // Closing runs on every path, including the returns inside the try; a failure while
            // closing is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }


    /**
     * delete compiled artifacts of every hot-update apk
     */
    public static void deleteHotUpdateCompiledArtifacts() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "978edf5e2663ea4d05d285ea92395de3") != null) {
            return;
        }
        // hot-updating apk directory
        File hotUpdateDir = new File(HotUpdateFiles.getHotUpdateDir(AppEnvironment.context));
        // A missing or unlistable hot-update root means there is nothing to delete.
        if (!hotUpdateDir.isDirectory()) {
            return;
        }
        File[] files = hotUpdateDir.listFiles();
        if (files == null) {
            return;
        }
        // Each child directory holding a base.apk is treated as one installed version, and its
        // artifacts are removed through deleteCompiledArtifacts; plain files in the root are
        // skipped.
        for (File file : files) {
            if (file.isDirectory()) {
                File hotUpdateApkFile = new File(file, "base.apk");
                if (hotUpdateApkFile.isFile()) {
                    deleteCompiledArtifacts(hotUpdateApkFile.getAbsolutePath());
                }
            }
        }
    }


    /**
     * delete compiled artifacts next to the given apk
     */
    public static void deleteCompiledArtifacts(String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, null, changeQuickRedirect, true, "e0e821314a8b70654fec03f1f4dc4781") != null) {
            return;
        }
        try {
            // Below O the artifacts sit next to the apk as base.dex and base.art; from O on they
            // live under oat/<abi>/ as base.art, base.odex and base.vdex.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                File dataDir = new File(apkPath).getParentFile();
                File baseDexFile = new File(dataDir, "base.dex");
                File baseArtFile = new File(dataDir, "base.art");
                FileUtils2.deleteFile(baseDexFile);
                FileUtils2.deleteFile(baseArtFile);
            } else {
                String dataDir = new File(apkPath).getParent();
                File oatDir = new File(dataDir, "oat");
                if (!oatDir.isDirectory()) {
                    return;
                }
                File[] abiDirs = oatDir.listFiles();
                if (abiDirs == null) {
                    return;
                }
                // The loop stops after the first directory entry under oat, so only that ABI's
                // three files are removed; plain files inside oat are passed over.
                for (File abiDir : abiDirs) {
                    if (!abiDir.isDirectory()) {
                        continue;
                    }
                    File artFile = new File(abiDir, "base.art");
                    File odexFile = new File(abiDir, "base.odex");
                    File vdexFile = new File(abiDir, "base.vdex");
                    FileUtils2.deleteFile(artFile);
                    FileUtils2.deleteFile(odexFile);
                    FileUtils2.deleteFile(vdexFile);
                    break;
                }
            }
        } catch (Throwable e) {
            // Failures are printed and swallowed, so callers get no signal about how much was
            // deleted.
            e.printStackTrace();
        }
    }


    /**
     * @return null if failed
     */
    public static SizeInfo getBaseApkArtifactSizes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d4c393095a86f4c5f2cdc5f6a65dedec");
        if (proxyResult != null) {
            return (SizeInfo) proxyResult.result;
        }
        // Returns null when HotUpdateChecker reports hot update as unavailable, the same value as
        // on failure.
        if (!HotUpdateChecker.isAvailable()) {
            return null;
        }
        try {
            // Sizes are taken for the installed app's own apk (its sourceDir), not for hot-update
            // apks; a missing file leaves its size at 0.
            String filePath = AppEnvironment.context.getApplicationInfo().sourceDir;
            long dexSize = 0;
            long artSize = 0;
            long odexSize = 0;
            long vdexSize = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                File dataDir = new File(filePath).getParentFile();
                File dexFile = new File(dataDir, "base.dex");
                File artFile = new File(dataDir, "base.art");
                if (dexFile.isFile()) {
                    dexSize = dexFile.length();
                }
                if (artFile.isFile()) {
                    artSize = artFile.length();
                }
            } else {
                String dataDir = new File(filePath).getParent();
                File oatDir = new File(dataDir, "oat");

                // As in deleteCompiledArtifacts, only the first directory under oat is measured;
                // dexSize stays 0 from O on because no base.dex is looked for there.
                File[] abiDirs = oatDir.isDirectory() ? oatDir.listFiles() : null;
                if (abiDirs != null) {
                    for (File abiDir : abiDirs) {
                        if (!abiDir.isDirectory()) {
                            continue;
                        }
                        File artFile = new File(abiDir, "base.art");
                        File odexFile = new File(abiDir, "base.odex");
                        File vdexFile = new File(abiDir, "base.vdex");

                        if (artFile.isFile()) {
                            artSize = artFile.length();
                        }
                        if (odexFile.isFile()) {
                            odexSize = odexFile.length();
                        }
                        if (vdexFile.isFile()) {
                            vdexSize = vdexFile.length();
                        }
                        break;
                    }
                }
            }

            return new SizeInfo(artSize, dexSize, odexSize, vdexSize);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Byte sizes of each artifact kind; 0 means the file was absent or is not looked for on the
     * running SDK level.
     */
    public static final class SizeInfo {
        public final long artSize;
        public final long dexSize;
        public final long odexSize;
        public final long vdexSize;

        public SizeInfo(long artSize, long dexSize, long odexSize, long vdexSize) {
            this.artSize = artSize;
            this.dexSize = dexSize;
            this.odexSize = odexSize;
            this.vdexSize = vdexSize;
        }
    }

    /**
     * Receives the sizes on the main thread; sizeInfo is null when reading them failed or hot
     * update is unavailable.
     */
    public interface SizeCallback {
        void onResult(SizeInfo sizeInfo);
    }

    public static void queryBaseApkArtifactSizes(final SizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "113a59d85f45cf619daf5e99d70e9b6f") != null) {
            return;
        }
        // Runs on the shared thread pool: the hot-update apks are warmed up first and the sizes
        // read afterwards, so the result reflects the state after the throwaway loaders were
        // built.
        ThreadUtils.getThreadPool().execute(new Runnable() {
            // Each anonymous class carries its own changeQuickRedirect, checked in its run method
            // the same way as the outer methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98d00e6d437c9390b838780e006a5a43") != null) {
                    return;
                }
                warmUpHotUpdateApks();
                final SizeInfo sizeInfo = getBaseApkArtifactSizes();
                // A null callback still triggers the warm-up and the size read, but nothing is
                // delivered.
                if (callback != null) {
                    // Posted with zero delay so onResult runs on the main thread rather than on
                    // the pool thread.
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2fbfbf97e1f49e9b2f439eeb8e37278f") != null) {
                                return;
                            }
                            callback.onResult(sizeInfo);
                        }
                    }, 0L);
                }
            }
        });
    }


    /**
     * creates a throwaway DexClassLoader for every hot-update apk
     */
    public static void warmUpHotUpdateApks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b6f0dcced1a568dd1538c354b121310f") != null) {
            return;
        }
        // Only API 21 through 28 (Lollipop to P) are handled; on other levels the method returns
        // without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return;
        }
        // hot-updating apk directory
        String hotUpdateRootPath = HotUpdateFiles.getHotUpdateDir(AppEnvironment.context);
        File hotUpdateDir = new File(hotUpdateRootPath);
        if (!hotUpdateDir.isDirectory()) {
            return;
        }
        File[] files = hotUpdateDir.listFiles();
        if (files == null) {
            return;
        }
        // Same directory walk as deleteHotUpdateCompiledArtifacts: one base.apk per version
        // directory.
        for (File file : files) {
            if (file.isDirectory()) {
                File hotUpdateApkFile = new File(file, "base.apk");
                if (hotUpdateApkFile.isFile()) {
                    // The optimized directory is the apk's own version directory and the parent is
                    // the system loader's parent, so the host app's classes are not visible; the
                    // loader is discarded at once, only its construction matters.
                    String optdir = hotUpdateApkFile.getParentFile().getAbsolutePath();
                    new DexClassLoader(hotUpdateApkFile.getAbsolutePath(),
                            optdir,
                            "",
                            ClassLoader.getSystemClassLoader().getParent());
                }
            }
        }
    }


    /**
     * Main-thread handler for context logging: WHAT_ONCE logs once, while WHAT_DELAYED logs and
     * then queues another WHAT_DELAYED DELAY_MS later; nothing here removes those messages, so
     * once started the cycle repeats every 2000 ms.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "609882312343e57420c37e7de73fd8cd") != null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_ONCE: {
                    printClassLoaderContext();
                    break;
                }
                case WHAT_DELAYED: {
                    printClassLoaderContext();
                    schedulePrint(DELAY_MS);
                    break;
                }
            }
        }
    };
    /**
     * Compile-time constants, so the switch in handler can use them even though they are declared
     * after it.
     */
    private static final int WHAT_ONCE = 0;
    private static final int WHAT_DELAYED = 1;
    private static final long DELAY_MS = 2000;


    /**
     * prints the class loader context the given number of times on the main thread
     */
    private static void printClassLoaderContextRepeatedly(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, "8a0f4d4abad660f12a7dff68002a82c4") != null) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1fb9d398f8cb5bd8554a2f325a99411b") != null) {
                    return;
                }
                // All prints run back to back inside one task posted to the main thread; a count
                // of 0 or less prints nothing.
                for (int i = 0; i < count; i++) {
                    Log.d(TAG, "times: " + count + ", result:");
                    printClassLoaderContext();
                }
            }
        });

    }

    private static void schedulePrint(long delayMS) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMS)}, null, changeQuickRedirect, true, "ea3de04be139679d4cc147eb8ac30f2d") != null) {
            return;
        }
        // Setting what to WHAT_DELAYED is what makes handleMessage reschedule itself after
        // printing.
        Message message = Message.obtain();
        message.what = WHAT_DELAYED;
        handler.sendMessageDelayed(message, delayMS);
    }

    public static void startClassLoaderContextPrinting() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "20cb29643917338147debd60a361e9f8") != null) {
            return;
        }
        // Only the main process starts the cycle; the first print is queued with no delay and
        // later ones follow every DELAY_MS.
        if (!ProcessUtils2.isMainProcess(AppEnvironment.context)) {
            return;
        }
        schedulePrint(0);
    }

    public static int performHotUpdateApkHotMethodOpt(String apkPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apkPath}, null, changeQuickRedirect, true, "1e1e5feb2528053ea8f3ddab0c79adbc");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        // Returns -1 up to API 27 and from API 32 (S_V2) on; only levels 28 to 31 reach a compile.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            return -1;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            // The Deximage hot-method compile covers API 28, and API 29 unless this apk was marked
            // for command compile by createHotUpdateClassLoader after a failed compose. API 30, 31
            // and a marked 29 go to HotUpdateManager.dexoptSecondaryDex with false instead, and
            // its result is returned directly.
            if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.R && Build.VERSION.SDK_INT != Build.VERSION_CODES.S) && (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q || !HunterPreferences.getInstance().isNeedUseCommandCompile(apkPath))) {
                Context context = AppEnvironment.context;
                // May be null when computing the context failed; it is passed to Deximage as it
                // is.
                String classLoaderContext = getApplicationBaseApkClassLoaderContextNoException();
                try {
                    StringBuilder normalOutput = new StringBuilder();
                    StringBuilder errorDetail = new StringBuilder();
                    long startTime = System.currentTimeMillis();
                    // Output and error text are collected in the two builders, then logged with
                    // the elapsed time and reported to MonitorReporter under compile_hot_method
                    // before the result is returned.
                    int result = Deximage.compileHotMethod(context, apkPath, classLoaderContext, true,
                            normalOutput, errorDetail);
                    long duration = System.currentTimeMillis() - startTime;
                    HotUpdateLog.logInfo("performHotUpdateApkHotMethodOpt, result: " + result
                            + ", duration: " + duration
                            + ", normal output: " + normalOutput
                            + ", error detail: " + errorDetail);
                    MonitorReporter.reportDeximageOperation(result, duration, "compile_hot_method", normalOutput.toString(), errorDetail.toString());
                    return result;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    HotUpdateLog.logInfo("performHotUpdateApkHotMethodOpt failed: catch exception.", e);
                }

            } else {
                int result = HotUpdateManager.dexoptSecondaryDex(AppEnvironment.context, false);
                HotUpdateLog.logInfo("performHotUpdateApkHotMethodOpt, result: " + result);
                return result;
            }
        }
        return -1;
    }

    /**
     * Returns a loader for the hot-update apk at apkPath, or null below API 21, above
     * HotUpdateConfig's maximum supported API, or when building the loader fails. isNew or
     * isEnabled decides whether the apk is also compiled before the loader is returned.
     */
    public static ClassLoader createHotUpdateClassLoader(boolean isNew, String apkPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNew ? (byte) 1 : (byte) 0), apkPath}, null, changeQuickRedirect, true, "67e56ba11790198245ce26b9d1fd2a50");
        if (proxyResult != null) {
            return (ClassLoader) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        File file = new File(apkPath);
        // The apk's directory serves as the optimized output directory for DexClassLoader and for
        // Deximage.compose.
        String optdir = file.getParentFile().getAbsolutePath();

        Context context = AppEnvironment.context;
        // Only the compose branch uses this context; it is null when computing it failed.
        String classLoaderContext = getApplicationBaseApkClassLoaderContextNoException();


        // API 21 to 23: a plain DexClassLoader, with no compile step and no isNew check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

            return new DexClassLoader(apkPath, optdir, "",
                    ClassLoader.getSystemClassLoader().getParent());

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // API 24 to 29: the loader and compose both use the canonical path, which resolves
            // symlinks in apkPath; failing to resolve it or build the loader returns null.
            String apkPathCanonical;
            DexClassLoader classLoader;
            try {
                apkPathCanonical = file.getCanonicalPath();
                classLoader = new DexClassLoader(apkPathCanonical, optdir, "", ClassLoader.getSystemClassLoader().getParent());
            } catch (Throwable t) {
                return null;
            }
            if (!(isNew || isEnabled())) {
                return classLoader;
            }
            // Stays -1 when compose throws, which on Q counts as a failed compose below.
            int result = -1;
            try {
                StringBuilder normalOutput = new StringBuilder();
                StringBuilder errorDetail = new StringBuilder();
                long startTime = System.currentTimeMillis();
                // Compose writes to the apk's directory; the text from both builders is logged and
                // reported under compose.
                result = Deximage.compose(context, apkPathCanonical, optdir,
                        classLoaderContext, true, true, true,
                        normalOutput, errorDetail);
                long duration = System.currentTimeMillis() - startTime;
                Log.d(TAG, "Deximage.compose result: " + result
                        + ", duration: " + duration
                        + ", normal output: " + normalOutput
                        + ", error output: " + errorDetail);
                MonitorReporter.reportDeximageOperation(result, duration, "compose", normalOutput.toString(), errorDetail.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Deximage.compose failed: catch exception", e);
            }
            // On Q any result other than 1 falls back: the apk is marked so later
            // performHotUpdateApkHotMethodOpt calls take the HotUpdateManager path, a
            // PathClassLoader is built and its timing reported, and only if that worked, after 100
            // ms, HotUpdateManager dexopts it. The DexClassLoader is still what is returned.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && result != 1) {
                HunterPreferences.getInstance().markNeedUseCommandCompile(apkPath);
                boolean success = true;
                try {
                    long startTime = System.currentTimeMillis();
                    createPathClassLoader(file);
                    MonitorReporter.reportRegisterSecondaryDex(true, System.currentTimeMillis() - startTime, null);
                } catch (Throwable e) {
                    success = false;
                    e.printStackTrace();
                    MonitorReporter.reportRegisterSecondaryDex(false, 0, e.toString());
                }
                if (success) {
                    SystemClock.sleep(100);
                    HotUpdateManager.dexoptSecondaryDex(context, true);
                }
            }
            return classLoader;
        } else if (Build.VERSION.SDK_INT <= HotUpdateConfig.getMaxSupportHotUpdateSdkApi()) {
            ClassLoader classLoader;
            try {
                classLoader = createPathClassLoader(file);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            // A null loader is returned as null, without compiling.
            if (classLoader == null) {
                return null;
            }

            if (!(isNew || isEnabled())) {
                return classLoader;
            }

            HotUpdateManager.dexoptSecondaryDex(AppEnvironment.context, true);
            return classLoader;
        } else {
            return null;
        }


    }


    public static String getApplicationBaseApkClassLoaderContextNoException() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5cdaa0a891ea9f6a849186cb171bc1be");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Any throwable from the reflective computation, including indexing a null array, is
        // logged and turned into null, so callers must accept a null context.
        try {
            return getApplicationBaseApkClassLoaderContext();
        } catch (Throwable throwable) {
            Log.e(TAG, "getApplicationBaseApkClassLoaderContextNoException failed: catch exception", throwable);
            return null;
        }
    }


    /**
     * @param apkFile hot-update apk
     * @return class loader, or null below API 29
     */
    public static ClassLoader createPathClassLoader(File apkFile) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException, InstantiationException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apkFile}, null, changeQuickRedirect, true, "37548d5768d81f28460996ddaa2afde7");
        if (proxyResult != null) {
            return (ClassLoader) proxyResult.result;
        }
        // Returns null below Q; from Q on the loader is assembled from hidden framework classes by
        // reflection, and any reflective failure propagates to the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }

        Context context = AppEnvironment.context;

        // 1. aInfo
        ApplicationInfo aInfo = context.getApplicationInfo();
        // Works on a copy so the app's real ApplicationInfo keeps its paths; the copy's source
        // fields, including the hidden scan ones, all point at the hot-update apk.
        aInfo = new ApplicationInfo(aInfo);
        ReflectiveFieldAccessor reflectiveFieldAccessor = new ReflectiveFieldAccessor(aInfo);
        aInfo.sourceDir = apkFile.getAbsolutePath();
        aInfo.publicSourceDir = apkFile.getAbsolutePath();
        reflectiveFieldAccessor.setField("scanSourceDir", apkFile.getAbsolutePath());
        reflectiveFieldAccessor.setField("scanPublicSourceDir", apkFile.getAbsolutePath());

        // 2. ActivityThread and compatibility info
        Object at = ActivityThreadHelper.getActivityThread();
        // Null when the static field cannot be read; it is passed to the LoadedApk constructor as
        // it is.
        Object compatInfo = getDefaultCompatibilityInfo();

        // 3. new LoadedApk
        Class LoadedApkClazz = context.getClassLoader().loadClass("android.app.LoadedApk");
        Class ActivityThreadClass = at.getClass();
        Class CompatibilityInfoClass = context.getClassLoader().loadClass("android.content.res.CompatibilityInfo");
        // Builds a LoadedApk for the copied info through its hidden seven-argument constructor,
        // with a null class loader and the flags false, true, false.
        Object loadedApk = SafeReflect.getDeclaredConstructor(LoadedApkClazz, ActivityThreadClass, ApplicationInfo.class, CompatibilityInfoClass, ClassLoader.class, boolean.class, boolean.class, boolean.class).newInstance(at, aInfo, compatInfo, null, false, true, false);

        // 4. classloaders
        Pair<ClassLoader[], ClassLoader[]> classloaderslists = createSharedLibrariesLoaders(loadedApk);
        // The LoadedApk only serves to produce shared library loaders. Above API 31
        // PathClassLoader is built with both arrays from the pair; otherwise the one-array
        // constructor is used and the pair's second element is dropped.
        Constructor constructor = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            constructor = SafeReflect.getDeclaredConstructor(PathClassLoader.class, String.class, String.class, ClassLoader.class, ClassLoader[].class, ClassLoader[].class);
        }

        // 5. PathClassLoader
        if (constructor != null) {
            // The parent is the boot loader (the system loader's parent), and native libraries are
            // looked up in the app's nativeLibraryDir carried over into the copy.
            ClassLoader classLoader = ClassLoader.getSystemClassLoader().getParent();
            ClassLoader pathClassLoader = (PathClassLoader) constructor.newInstance(
                    apkFile.getAbsolutePath(), aInfo.nativeLibraryDir,
                    classLoader, classloaderslists.first, classloaderslists.second);
            return pathClassLoader;
        } else {
            Constructor constructor2 = SafeReflect.getDeclaredConstructor(PathClassLoader.class, String.class, String.class, ClassLoader.class, ClassLoader[].class);
            ClassLoader classLoader = ClassLoader.getSystemClassLoader().getParent();
            ClassLoader pathClassLoader = (PathClassLoader) constructor2.newInstance(
                    apkFile.getAbsolutePath(), aInfo.nativeLibraryDir,
                    classLoader, classloaderslists.first);
            return pathClassLoader;
        }
    }

    public static Pair<ClassLoader[], ClassLoader[]> createSharedLibrariesLoaders(Object loadedApk) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{loadedApk}, null, changeQuickRedirect, true, "4dd4fe4f0c4083f0210647e5d9698189");
        if (proxyResult != null) {
            return (Pair<ClassLoader[], ClassLoader[]>) proxyResult.result;
        }
        // Reads the LoadedApk's own ApplicationInfo and its sharedLibraryInfos list, then calls
        // the hidden createSharedLibrariesLoaders with false, the native library directory and the
        // data directory.
        ReflectiveFieldAccessor fieldAccessor = new ReflectiveFieldAccessor(loadedApk);
        ApplicationInfo applicationInfo = (ApplicationInfo) fieldAccessor.getField("mApplicationInfo");
        ReflectiveFieldAccessor fieldAccessorAInfo = new ReflectiveFieldAccessor(applicationInfo);
        List<?> sharedLibraries = (List<?>) fieldAccessorAInfo.getField("sharedLibraryInfos");
        Object value = SafeReflect.getDeclaredMethod2(loadedApk.getClass(),
                "createSharedLibrariesLoaders",
                List.class, boolean.class, String.class, String.class).invoke(loadedApk,
                sharedLibraries, false, applicationInfo.nativeLibraryDir, applicationInfo.dataDir);

        // older releases return a single list, newer ones a pair of lists
        if (value instanceof List) {
            // A single list becomes the first array with a null second one; a null list gives a
            // null first array.
            List<ClassLoader> loaders = (List<ClassLoader>) value;
            ClassLoader[] loadersArray = loaders == null ? null : loaders.toArray(new ClassLoader[loaders.size()]);
            return new Pair<>(loadersArray, null);
        }

        Pair<List<ClassLoader>, List<ClassLoader>> loaderlists =
                (Pair<List<ClassLoader>, List<ClassLoader>>) value;

        // Each half of the pair is converted separately, and a null pair or null half maps to a
        // null array; for example a pair of two loaders and null gives ([a, b], null).
        ClassLoader[] loadersArray = loaderlists == null || loaderlists.first == null ? null :
                loaderlists.first.toArray(new ClassLoader[loaderlists.first.size()]);
        ClassLoader[] loadersArray2 = loaderlists == null || loaderlists.second == null ? null :
                loaderlists.second.toArray(new ClassLoader[loaderlists.second.size()]);

        return new Pair<>(loadersArray, loadersArray2);
    }


    private static Object getDefaultCompatibilityInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6b7afde892037f7fc742463cebc3e18e");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        try {
            // Reads the static DEFAULT_COMPATIBILITY_INFO by reflection; on any exception it logs
            // and returns null.
            Class compatibilityInfoClass = Class.forName("android.content.res.CompatibilityInfo");
            return FieldUtils.getStaticFieldValue(compatibilityInfoClass, "DEFAULT_COMPATIBILITY_INFO");
        } catch (Exception e) {
            HotUpdateLog.logInfo("getDefaultCompatibilityInfo failed", e);
        }
        return null;
    }


    /**
     * @return class loader context string, like: PCL[/data/app/.someapp/base.apk:/data/app/.someapp/base.apk.1.apk...]0x570192
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    private static String getApplicationBaseApkClassLoaderContext() throws ClassNotFoundException, InvocationTargetException, NoSuchMethodException, IllegalAccessException, InstantiationException, RuntimeException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e69099806baf80b4fa5f71d0139f65b7");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        Context context = AppEnvironment.context;
        ClassLoader classLoader = context.getClassLoader();

        // From R the runtime computes the contexts itself; index 1 holds the base apk's context,
        // as in the sample value where index 0 is null. A null array from
        // computeClassLoaderContexts makes this index throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // value like: [null, PCL[/data/app/.someapp/base.apk]0x57012c, PCL[/data/app/xxx.apk][/data/app/xxx.1.apk][/data/app2/xxx.apk]0x1757443]

            String[] values = computeClassLoaderContexts((BaseDexClassLoader) classLoader);

            return values[1];
        }

        // Below R the context is rebuilt from package data: the installed package is parsed to
        // list all its code paths and split flags.
        ApplicationInfo aInfo = context.getApplicationInfo();
        ReflectiveFieldAccessor reflectiveFieldAccessor = new ReflectiveFieldAccessor(aInfo);
        PackageInfo packageInfo = HotUpdatePackageUtils.getInstalledPackageInfo();

        // 0. init pkgParser
        Class packageParserClazz = Class.forName("android.content.pm.PackageParser");
        Object parserLoaderClazz = MethodInvoker.newInstance(packageParserClazz, new Object[0]);
        File file = new File(packageInfo.applicationInfo.sourceDir);
        // parsePackage is invoked on the directory holding the installed apk, with flags 0.
        Object packageParser = MethodInvoker.callMethod(parserLoaderClazz, "parsePackage", new Object[]{file.getParentFile(), 0});

        // 1. splitPaths
        List<String> splitPaths = (List<String>) MethodInvoker.invokeMethod(packageParser, "getAllCodePaths", true, new Object[0]);

        // 2. splitFlags
        ReflectiveFieldAccessor pkgFieldAccessor = new ReflectiveFieldAccessor(packageParser);
        int splitFlags[] = (int[]) pkgFieldAccessor.getField("splitFlags");


        // One entry per code path: index 0 reflects the app's FLAG_HAS_CODE, and index i uses
        // splitFlags[i - 1]; with three code paths, entries 1 and 2 come from splitFlags[0] and
        // splitFlags[1].
        boolean isSharedLibs[] = new boolean[splitPaths.size()];


        isSharedLibs[0] = (aInfo.flags & ApplicationInfo.FLAG_HAS_CODE) != 0;
        for (int i = 1; i < splitPaths.size(); i++) {
            isSharedLibs[i] = (splitFlags[i - 1] & ApplicationInfo.FLAG_HAS_CODE) != 0;
        }

        // Q, P and O_MR1 each delegate to their own helper, Q with sharedLibraryInfos read by
        // reflection and the others with sharedLibraryFiles; the first returned context is used,
        // and older levels get null.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            List<?> sharedLibraryInfos = (List<?>) reflectiveFieldAccessor.getField("sharedLibraryInfos");
            String array[] = ClassLoaderContextApi29.computeContexts(aInfo, sharedLibraryInfos, isSharedLibs);


            return array[0];
        } else if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P) {

            String array[] = ClassLoaderContextApi28.computeContexts(aInfo, aInfo.sharedLibraryFiles, isSharedLibs);
            return array[0];

        } else if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1) {
            String array[] = ClassLoaderContextApi27.computeContexts(aInfo, aInfo.sharedLibraryFiles, isSharedLibs);
            return array[0];
        }
        return null;
    }


    private static void printClassLoaderContext() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "492845bdf600b7d7b43a8b0c1e5b64d5") != null) {
            return;
        }
        final String classLoaderContext = DexoptUtils.getApplicationBaseApkClassLoaderContextNoException();
        // A null context, from a failed computation or an SDK level with no way to compute one, is
        // skipped without logging.
        if (classLoaderContext == null) {
            return;
        }

        Log.d(TAG, "---------------BEGIN PRINT---------------");
        Log.d(TAG, classLoaderContext);
        Log.d(TAG, "-----------------END PRINT---------------");
    }


    private static String[] computeClassLoaderContexts(BaseDexClassLoader classLoader) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classLoader}, null, changeQuickRedirect, true, "1778d42d3719ba93a7e2398fccb25a8e");
        if (proxyResult != null) {
            return (String[]) proxyResult.result;
        }
        // Returns null below R and on any reflective failure; otherwise the array from the
        // loader's hidden computeClassLoaderContextsNative method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        try {
            String values[] = (String[]) MethodInvoker.invokeMethod(classLoader, "computeClassLoaderContextsNative", true, new Object[0]);
            return values;
        } catch (Throwable t) {
            return null;
        }
    }


}
