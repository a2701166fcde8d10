/*
 * Builds ahead-of-time dex2oat images for dex files and reports each outcome as an int status
 * code. init stores a context and applies the first configuration. compose checks the enabled
 * flag, OS support and that the file exists, may dump a profile on Android P through 11, runs
 * DexOptimizer.makeImage, and falls back to secondary-dex compilation if that fails. registerDex
 * asks ProfileFacade whether a dex is JIT-registered. compileHotMethod merges the current profile
 * into the base profile and recompiles with it. Public entry points time the work with
 * uptimeMillis and pass the cost and status to MonitorReporter.
 */
package com.bytedance.common.profilesdk.deximage;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.profilesdk.MonitorReporter;
import com.bytedance.common.profilesdk.ProfileContext;
import com.bytedance.common.profilesdk.ProfileDumper;
import com.bytedance.common.profilesdk.ProfileFacade;
import com.bytedance.common.profilesdk.SdkConfig2;
import com.bytedance.common.profilesdk.core.Dex2oatOptions;
import com.bytedance.common.profilesdk.core.Dex2oatRunner;
import com.bytedance.common.profilesdk.core.DexOptimizer;
import com.bytedance.common.profilesdk.profile.ProfileCompiler;
import com.bytedance.common.profilesdk.util.AndroidVersions;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.DexPathUtils;
import com.bytedance.common.profilesdk.util.ProcMapsReader;
import com.bytedance.common.profilesdk.util.ProfileFileUtils;
import com.bytedance.common.profilesdk.util.ShellUtils;
import com.bytedance.services.apm.api.ApmReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry point for composing, registering and compiling dex files.
 */
public class Deximage {
    /**
     * Robust redirect checked by PatchProxy.proxy at the top of most methods here; when proxy
     * returns a non-null result, that method returns it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compose statuses: 0 to 3 are success or skip, 100 and up are failures. The same numbers are
     * reused by the register and compile codes, so decode a status with the describer that matches
     * the call that produced it.
     */
    public static final int COMPOSE_NOT_NEEDED = 0;       // skip
    public static final int COMPOSE_SPEED_PROFILE = 1;    // success, use profile
    public static final int COMPOSE_SPEED = 2;            // success, use speed
    public static final int COMPOSE_DEX = 3;        // success, use 2dy dex
    public static final int COMPOSE_UNSUPPORTED_OS = 100; // failed, unsupported os version
    public static final int COMPOSE_FAILED = 101;         // failed, dex2oat failed
    public static final int COMPOSE_DEX_REGISTER_FAILED = 102;

    /**
     * Shared by compose, register and compile. It is returned whenever setEnabled(false) is in
     * effect, before any OS or file check, so a disabled call never throws FileNotFoundException.
     */
    public static final int DISABLED = 999;


    /**
     * Register statuses; REGISTER_NOT_NEEDED is what registerDexToJit returns on Nougat and Oreo.
     */
    public static final int REGISTER_NOT_NEEDED = 0;        // skip (O-N)
    public static final int REGISTER_SUCCESS = 1;           // success, registered
    public static final int REGISTER_UNSUPPORTED_OS = 100;  // failed, unsupported os version
    public static final int REGISTER_FAILED = 101;          // failed, reigster failed


    /**
     * COMPILE_* reuse the compose values 0 to 3, 100 and 101; PROFILE_MERGE_FAILED (4) and
     * PROFILE_EMPTY (5) are skip codes used only by compileHotMethodDex.
     */
    public static final int COMPILE_NOT_NEEDED = 0;       // skip
    public static final int COMPILE_SPEED_PROFILE = 1;    // success, use profile
    public static final int COMPILE_SPEED = 2;            // success, use speed
    public static final int PROFILE_MERGE_FAILED = 4;

    public static final int COMPILE_DEX = 3;        // success, use 2dy dex
    public static final int COMPILE_UNSUPPORTED_OS = 100; // failed, unsupported os version
    public static final int COMPILE_FAILED = 101;         // failed, dex2oat failed
    public static final int PROFILE_EMPTY = 5;

    /**
     * Starts true and is independent of init; composeDex, registerDexToJit and compileHotMethodDex
     * each read it before doing any work.
     */
    private static boolean enabled = true;
    public static Executor executor = Executors.newCachedThreadPool();
    /**
     * Set from the configuration on the first effective init call; it stays null when no
     * configuration or the default DeximageConfig is used.
     */
    public static volatile String nativeLibrarySearchPath;
    /**
     * Limits init to applying its configuration once; volatile, so isInitialized on another thread
     * sees the write.
     */
    private static volatile boolean initialized = false;
    /**
     * Holds the last value given to setDebugMode; compileHotMethodDex reads it to decide whether
     * to resolve profile dump files.
     */
    public static boolean debugMode = false;

    /**
     * Initialize Deximage framework.
     * <p>
     * This method can be called multiple times, but the configuration is only
     * applied for the first time.
     *
     * @param context application context.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "d42ec1b01131c400da8cbf5abbb803f5") != null) {
            return;
        }
        // A null config here makes the full init fall back to a default DeximageConfig.
        init(context, (DeximageConfig) null);
    }

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true,
                "5ad0f7f85637382787168f0cb60091e7") != null) {
            return;
        }
        init(application, (DeximageConfig) null);
    }

    /**
     * Unlike the other init overloads this one has no PatchProxy check; it wraps the flag in an
     * anonymous config that overrides only isDebugMode.
     */
    @Deprecated
    public static void init(Context context, final boolean debugMode) {
        DeximageConfig config = new DeximageConfig() {
            @Override
            public boolean isDebugMode() {
                return debugMode;
            }
        };
        init(context, config);
    }

    public static void init(Application application, final boolean debugMode) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(debugMode ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "5edfaec430cbc69f72d19656c9487470") != null) {
            return;
        }
        DeximageConfig config = new DeximageConfig() {
            @Override
            public boolean isDebugMode() {
                return debugMode;
            }
        };
        init(application, config);
    }


    /**
     * Initialize Deximage framework.
     * <p>
     * This method can be called multiple times, but the configuration is only
     * applied for the first time.
     */
    public static void init(Context context, DeximageConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true,
                "1971d447fcf9c051aa6f3fe49ff47aa3") != null) {
            return;
        }
        // init ProfileContext
        ProfileContext.initialize(context);

        // ProfileContext.initialize has already run by this point, so it runs on every call; only
        // the steps below are limited to the first call.
        if (initialized) {
            return;
        }

        // With the default config the search path is null and debug mode is off.
        if (config == null) {
            config = new DeximageConfig();
        }

        nativeLibrarySearchPath = config.getInstallNativeLibrarySearchPath();
        // The flag is set before setDebugMode and MonitorReporter.init, so if either throws, later
        // init calls return here without retrying them.
        initialized = true;
        setDebugMode(config.isDebugMode());
        // MonitorReporter gets a new SdkConfig2, not the DeximageConfig; this method reads only
        // the search path and debug flag from the config.
        SdkConfig2 sdkConfig2 = new SdkConfig2();
        MonitorReporter.init(context, sdkConfig2);
    }

    /**
     * Sets debug mode, which enables verbose logging and profile dumps.
     *
     * @param debug
     */
    public static void setDebugMode(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "5bfde6df31ab7d90d3e688c2540f77ee") != null) {
            return;
        }
        // Can be changed at any time after init; compileHotMethodDex picks up the new value on its
        // next run.
        debugMode = debug;
        DexImageLog.setDebugEnabled(debugMode);
    }

    /**
     * Indicate that the sdk is initialized.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Enable or disable dex2oat image feature dynamically. The initial value
     * is true.
     */
    public static void setEnabled(boolean enable) {
        // Takes effect at the next enabled check; a compose or compile that has already passed its
        // check runs to the end.
        enabled = enable;
    }

    /**
     * Whether the current OS version is supported by this sdk.
     *
     * @see AndroidVersions
     */
    public static boolean isOsSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "f0bf6ce673c1681424080c76b1f5df07");
        if (result != null) {
            return (Boolean) result.result;
        }
        return AndroidVersions.isSupportedVersion();
    }

    /**
     * Whether compilation is supported on the current device.
     */
    public static boolean isCompileSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "242e9c18d21de28630f0af2d40ac5fe8");
        if (result != null) {
            return (Boolean) result.result;
        }
        return AndroidVersions.isSupportedRuntime();
    }


    /**
     * Delegates to the ClassLoader overload with forceCompile false, so a dex that DexFile reports
     * as not needing dexopt returns COMPOSE_NOT_NEEDED.
     */
    public static int compose(
            Context context,
            String dex,
            String optimizedDirectory,
            ClassLoader loader
    ) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dex, optimizedDirectory, loader}, null,
                changeQuickRedirect, true, "c6e012ac0b24c50f6ce01ad1c435071b");
        if (result != null) {
            return (Integer) result.result;
        }
        return compose(context, dex, optimizedDirectory, loader, false);
    }


    /**
     * Compose a dex file and report the time it took.
     *
     * @param context
     * @param dex             dex file path
     * @param optDir          optimized directory
     * @param loader          class loader context
     * @param forceWholeDexOp compose even if dexopt is not needed
     * @return compose result:
     * COMPOSE_NOT_NEEDED - do nothing, return immediately
     * COMPOSE_SPEED_PROFILE - compose succeed, using profile
     * COMPOSE_SPEED - compose succeed
     * COMPOSE_DEX - compose succeed with 2dy dex
     * COMPOSE_UNSUPPORTED_OS - failed, because the OS is not supported by this sdk
     * COMPOSE_FAILED - compose failed
     * DISABLED - Deximage is disabled
     * @see #compose(Context, String, String, String, boolean, boolean, boolean, StringBuilder, StringBuilder)
     */
    public static int compose(
            Context context,
            String dex,
            String optDir,
            String loader,
            boolean forceWholeDexOp) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dex, optDir, loader,
                new Byte(forceWholeDexOp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "432bf1c3b6643f0b8b996c42e6339d5a");
        if (result != null) {
            return (Integer) result.result;
        }
        // Cost is reported only when a status is returned; a FileNotFoundException or other
        // IOException from composeWithoutLog propagates and nothing reaches MonitorReporter.
        long start = SystemClock.uptimeMillis();
        // The two fixed flags, true and false, become composeDex's gatherRealTimeProfileInfo and
        // useNewDex2oat. On Android P to 11 a profile dump is therefore attempted, and the new
        // dex2oat option is always off.
        int status = composeWithoutLog(context, dex, optDir, loader, true, false, forceWholeDexOp);
        long cost = SystemClock.uptimeMillis() - start;
        MonitorReporter.reportCompose(cost, status);
        return status;
    }

    /**
     * Compose a dex file, writing log and error output to the given builders.
     *
     * @param context              {@link Context}
     * @param splitFileName        dex file path
     * @param optDir               optimized directory
     * @param dfClassLoaderContext class loader context
     * @param currentRuntime       try to create an all-class profile first
     * @param useNewDex2oat        passed on to the dex optimizer
     * @param forceWholeDexOp      compose even if dexopt is not needed
     * @param logBuilder
     * @param errorBuilder
     */
    public static int compose(
            Context context,
            String splitFileName,
            String optDir,
            String dfClassLoaderContext,
            boolean currentRuntime,
            boolean useNewDex2oat,
            boolean forceWholeDexOp,
            StringBuilder logBuilder,
            StringBuilder errorBuilder) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, optDir, dfClassLoaderContext,
                new Byte(currentRuntime ? (byte) 1 : (byte) 0), new Byte(useNewDex2oat ? (byte) 1 : (byte) 0),
                new Byte(forceWholeDexOp ? (byte) 1 : (byte) 0), logBuilder, errorBuilder}, null,
                changeQuickRedirect, true, "ea6716944c6fad4a0c4c318128d37848");
        if (result != null) {
            return (Integer) result.result;
        }
        long start = SystemClock.uptimeMillis();
        // Here the caller chooses both flags and receives log and error text in the builders; the
        // five-argument overloads pass null builders instead.
        int status = composeDex(context, splitFileName, optDir, dfClassLoaderContext, currentRuntime, useNewDex2oat, forceWholeDexOp, logBuilder, errorBuilder);
        long cost = SystemClock.uptimeMillis() - start;
        MonitorReporter.reportCompose(cost, status);
        return status;
    }

    public static int compose(
            Context context,
            String splitFileName,
            String optDir,
            ClassLoader dfClassLoader,
            boolean forceCompile) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, optDir, dfClassLoader,
                new Byte(forceCompile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "a8ea94806476906ae2d9a78dc5ffb6e7");
        if (result != null) {
            return (Integer) result.result;
        }
        long start = SystemClock.uptimeMillis();
        // On Android 10 the class loader context is the literal "&". On other versions
        // Dex2oatOptions builds it from dfClassLoader and the split file name.
        int status = composeWithoutLog(
                context, splitFileName, optDir,
                AndroidVersions.isAndroid10() ? "&" : Dex2oatOptions.buildClassLoaderContext(dfClassLoader, splitFileName),
                true, false, forceCompile);
        long cost = SystemClock.uptimeMillis() - start;
        MonitorReporter.reportCompose(cost, status);
        return status;
    }

    /**
     * Compose a dex file without log and error output.
     *
     * @param context
     * @param dex                        dex file path
     * @param optDir                     optimized directory
     * @param dfClassLoaderContext
     * @param preferProfile
     * @param usePreInstalledClassLoader
     * @param forceWholeDexOp            compose even if dexopt is not needed
     * @return compose result
     * @throws IOException
     */
    private static int composeWithoutLog(
            Context context,
            String dex,
            String optDir,
            String dfClassLoaderContext,
            boolean preferProfile,
            boolean usePreInstalledClassLoader,
            boolean forceWholeDexOp) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dex, optDir, dfClassLoaderContext,
                new Byte(preferProfile ? (byte) 1 : (byte) 0), new Byte(usePreInstalledClassLoader ? (byte) 1 : (byte) 0),
                new Byte(forceWholeDexOp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "8f7e6d2cceb16c6079de8856a06b4a3e");
        if (result != null) {
            return (Integer) result.result;
        }
        // Both builders are null, so no log or error text is collected for the caller.
        return composeDex(context, dex, optDir, dfClassLoaderContext, preferProfile, usePreInstalledClassLoader, forceWholeDexOp, null, null);
    }

    /**
     * Shared compose pipeline. The checks run in this order: enabled, OS support, file exists,
     * dexopt needed. Each early return writes a reason to errorBuilder, and only a missing file is
     * reported by exception. Example: a disabled SDK given a missing dex returns DISABLED (999)
     * and does not throw, because the enabled check comes first.
     */
    private static int composeDex(
            Context context,
            String dex,
            String optimizedDirectory,
            String dfClassLoaderContext,
            boolean gatherRealTimeProfileInfo,
            boolean useNewDex2oat,
            boolean forceWholeDexOp,
            StringBuilder logBuilder,
            StringBuilder errorBuilder) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dex, optimizedDirectory, dfClassLoaderContext,
                new Byte(gatherRealTimeProfileInfo ? (byte) 1 : (byte) 0), new Byte(useNewDex2oat ? (byte) 1 : (byte) 0),
                new Byte(forceWholeDexOp ? (byte) 1 : (byte) 0), logBuilder, errorBuilder}, null,
                changeQuickRedirect, true, "0c45e9799c3e28ef0f9d22df9756e30d");
        if (result != null) {
            return (Integer) result.result;
        }
        DexImageLog.debug("Deximage.compose dex=" + dex + " optimizedDirectory=" + optimizedDirectory + " classLoaderContext=" + dfClassLoaderContext);
        if (!enabled) {
            DexImageLog.debug("Deximage Disable");
            ShellUtils.appendOutput(errorBuilder, "Deximage Disable");
            return DISABLED;
        }
        // Runs after the enabled check, so a disabled call does not touch ProfileContext.
        ProfileContext.initialize(context);
        if (!isOsSupported()) {
            DexImageLog.debug("Current OS version not support");
            ShellUtils.appendOutput(errorBuilder, "Current OS version not support");
            return COMPOSE_UNSUPPORTED_OS;
        }

        // A missing file throws here, after the enabled and OS checks, instead of returning a
        // status.
        if (!ProfileFileUtils.isExistingFile(dex)) {
            throw new FileNotFoundException("File not found: " + dex);
        }

        // forceWholeDexOp bypasses DexFile.isDexOptNeeded. Without it, a dex for which that call
        // returns false ends with COMPOSE_NOT_NEEDED (0) before any profile or dex2oat work.
        if (!forceWholeDexOp && !DexFile.isDexOptNeeded(dex)) {
            DexImageLog.debug("No need to compose " + dex + ", skip!");
            ShellUtils.appendOutput(errorBuilder, "No need to compose " + dex + ", skip!");
            return COMPOSE_NOT_NEEDED;
        }

        // The temporary profile path is computed on every version but is used only when useProfile
        // becomes true.
        String profilePath = ProfileFacade.getTempProfilePath(dex);
        boolean useProfile = false;
        // Profile dumping is attempted only on Android P through 11 and only when
        // gatherRealTimeProfileInfo is set. On other supported versions useProfile stays false and
        // makeImage gets a null profile.
        if (AndroidVersions.isPieToAndroid11()) {
            if (gatherRealTimeProfileInfo) {
                // try to create an all-class profile for the dex
                useProfile = ProfileDumper.runCommand(dex, profilePath, logBuilder, errorBuilder);

                // A failed dump does not stop the compose; it continues with no profile and
                // records the reason.
                if (!useProfile) {
                    DexImageLog.debug("Failed to create all-class profile, try to dex2oat with speed");
                    ShellUtils.appendOutput(errorBuilder, "Failed to create all-class profile, try to dex2oat with speed");
                }
            }
        }

        // The output directory is derived by DexPathUtils from the dex path and
        // optimizedDirectory.
        String oatDir = DexPathUtils.getOdexOutputDir(dex, optimizedDirectory);
        // The profile path is passed only when ProfileDumper succeeded and null otherwise; the
        // return below reports which of the two was used.
        boolean success = DexOptimizer.makeImage(dex, oatDir, dfClassLoaderContext, useProfile ? profilePath : null, useNewDex2oat, logBuilder, errorBuilder);

        // Example: on Android 10, a successful dump followed by a successful image gives
        // COMPOSE_SPEED_PROFILE (1). If the dump failed but makeImage succeeded, the result is
        // COMPOSE_SPEED (2).
        if (success) {
            return useProfile ? COMPOSE_SPEED_PROFILE : COMPOSE_SPEED;
        }

        // The secondary-dex compile runs only after makeImage fails; its success gives COMPOSE_DEX
        // (3) and its failure COMPOSE_FAILED (101).
        if (runDex2oatFallback(logBuilder, errorBuilder)) {
            return COMPOSE_DEX;
        }
        return COMPOSE_FAILED;
    }

    /**
     * The path is resolved with DexPathUtils.resolveDataPath before any check, so the existence
     * test and the JIT query both use the resolved path. As with compose, a FileNotFoundException
     * skips the timing report.
     */
    public static int registerDex(String dex) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dex}, null, changeQuickRedirect, true,
                "5009a1fd8a4802ac71015da5853a8f1f");
        if (result != null) {
            return (Integer) result.result;
        }
        long start = SystemClock.uptimeMillis();
        int status = registerDexToJit(DexPathUtils.resolveDataPath(dex));
        long cost = SystemClock.uptimeMillis() - start;
        MonitorReporter.reportRegister(cost, status);
        return status;
    }

    /**
     * Register the dex file for JIT profiling.
     */
    private static int registerDexToJit(String dex) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dex}, null, changeQuickRedirect, true,
                "6f30d98d35b254e1165f12c90146bb98");
        if (result != null) {
            return (Integer) result.result;
        }
        DexImageLog.debug("Deximage.registerDexToJit dex=" + dex);
        if (!enabled) {
            DexImageLog.debug("Deximage Disable");
            return DISABLED;
        }
        if (!isOsSupported()) {
            return REGISTER_UNSUPPORTED_OS;
        }
        // On Nougat and Oreo this returns before the file check, so a missing file is not reported
        // on those versions.
        if (AndroidVersions.isNougatOrOreo()) {
            DexImageLog.debug("Skip registerDexToJit, N do not have profile");

            return REGISTER_NOT_NEEDED;
        }
        if (!ProfileFileUtils.isExistingFile(dex)) {
            throw new FileNotFoundException("File not found: " + dex);
        }
        // The status comes only from ProfileFacade.isJitRegistered: true gives REGISTER_SUCCESS
        // (1) and false gives REGISTER_FAILED (101).
        boolean success = ProfileFacade.isJitRegistered(dex);
        return success ? REGISTER_SUCCESS : REGISTER_FAILED;
    }


    /**
     * Builds the class loader context the same way as the ClassLoader compose overload ("&" on
     * Android 10) and always passes useNewDex2oat false.
     */
    public static int compileHotMethod(
            Context context,
            String splitFileName,
            ClassLoader dfClassLoader,
            StringBuilder logBuilder,
            StringBuilder errorBuilder) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, dfClassLoader, logBuilder,
                errorBuilder}, null, changeQuickRedirect, true, "d0c1a79c7b936f6b6ff0953cc8044aea");
        if (result != null) {
            return (Integer) result.result;
        }
        long start = SystemClock.uptimeMillis();
        int status = compileHotMethodDex(context, splitFileName,
                AndroidVersions.isAndroid10() ? "&" : Dex2oatOptions.buildClassLoaderContext(dfClassLoader, splitFileName),
                false, logBuilder, errorBuilder);
        long cost = SystemClock.uptimeMillis() - start;
        // As with compose, the cost is reported only for a returned status, not when
        // FileNotFoundException propagates.
        MonitorReporter.reportCompile(cost, status);
        return status;
    }

    /**
     * Same as the overload above, with null log and error builders.
     */
    public static int compileHotMethod(
            Context context,
            String splitFileName,
            ClassLoader dfClassLoader) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, dfClassLoader}, null,
                changeQuickRedirect, true, "9982bf8a78588995e46577d2513cdea9");
        if (result != null) {
            return (Integer) result.result;
        }
        return compileHotMethod(context, splitFileName, dfClassLoader, null, null);
    }

    /**
     * For callers that already hold a class loader context string, for example from
     * Dex2oatOptions.buildClassLoaderContext.
     */
    public static int compileHotMethod(
            Context context,
            String splitFileName,
            String dfClassLoaderContext,
            boolean useNewDex2oat,
            StringBuilder logBuilder,
            StringBuilder errorBuilder) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, dfClassLoaderContext,
                new Byte(useNewDex2oat ? (byte) 1 : (byte) 0), logBuilder, errorBuilder}, null, changeQuickRedirect,
                true, "6ab62c6be77635793422b35f44a01ca7");
        if (result != null) {
            return (Integer) result.result;
        }
        long start = SystemClock.uptimeMillis();
        int status = compileHotMethodDex(context, splitFileName, dfClassLoaderContext, useNewDex2oat, logBuilder, errorBuilder);
        long cost = SystemClock.uptimeMillis() - start;
        MonitorReporter.reportCompile(cost, status);
        return status;
    }

    public static int compileHotMethod(
            Context context,
            String splitFileName,
            String dfClassLoaderContext,
            boolean useNewDex2oat) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, dfClassLoaderContext,
                new Byte(useNewDex2oat ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "1fae22fb5a0068523c35cb8b6711c756");
        if (result != null) {
            return (Integer) result.result;
        }
        return compileHotMethod(context, splitFileName, dfClassLoaderContext, useNewDex2oat, null, null);
    }

    /**
     * Compile the hot methods of a dex file. The current profile is merged into the
     * base profile, which is then used for compilation.
     *
     * @param context
     * @param splitFileName        dex file path
     * @param dfClassLoaderContext class loader context, you can get it by use
     *                             {@link Dex2oatOptions#buildClassLoaderContext(ClassLoader, String)}
     * @param useNewDex2oat        passed on to the dex optimizer
     * @return composing result: <br>
     * COMPILE_NOT_NEEDED - skipped, no profile on this OS version <br>
     * COMPILE_SPEED_PROFILE - compiled with the merged profile <br>
     * COMPILE_DEX - compiled with 2dy dex <br>
     * PROFILE_MERGE_FAILED - skip compilation because profile merge failed <br>
     * PROFILE_EMPTY - skip compilation because the current profile is empty <br>
     * COMPILE_UNSUPPORTED_OS - skip compilation on unsupported OS versions <br>
     * COMPILE_FAILED - the compilation failed <br>
     * DISABLED - Deximage is disabled
     * @see #compileHotMethod(Context, String, String, boolean)
     * @see #compileHotMethod(Context, String, ClassLoader)
     * @see Dex2oatOptions
     */
    private static int compileHotMethodDex(Context context,
                                           String splitFileName,
                                           String dfClassLoaderContext,
                                           boolean useNewDex2oat,
                                           StringBuilder logBuilder,
                                           StringBuilder errorBuilder) throws FileNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, splitFileName, dfClassLoaderContext,
                new Byte(useNewDex2oat ? (byte) 1 : (byte) 0), logBuilder, errorBuilder}, null, changeQuickRedirect,
                true, "72763cb412dd43f3b9c28a148ec70cfa");
        if (result != null) {
            return (Integer) result.result;
        }
        // Unlike composeDex, the call is written to logBuilder before the enabled check, and the
        // OS check runs before ProfileContext.initialize.
        DexImageLog.debug("Deximage.compileHotMethod dex=" + splitFileName + ", classLoaderContext=" + dfClassLoaderContext + ", compressImage=" + useNewDex2oat);
        ShellUtils.appendOutput(logBuilder, "Deximage.compileHotMethod dex=" + splitFileName + ", classLoaderContext=" + dfClassLoaderContext + ", compressImage=" + useNewDex2oat);
        if (!enabled) {
            DexImageLog.debug("Deximage Disable");
            ShellUtils.appendOutput(errorBuilder, "Deximage Disable");
            return DISABLED;
        }
        if (!isOsSupported()) {
            DexImageLog.debug("Current OS version not support");
            ShellUtils.appendOutput(errorBuilder, "Current OS version not support");
            return COMPILE_UNSUPPORTED_OS;
        }

        ProfileContext.initialize(context);
        // The file check comes before the version skip, so a missing file throws even on Nougat
        // and Oreo. registerDexToJit checks in the opposite order.
        if (!ProfileFileUtils.isExistingFile(splitFileName)) {
            throw new FileNotFoundException("File not found: " + splitFileName);
        }

        if (AndroidVersions.isNougatOrOreo()) {
            DexImageLog.debug("Skip compileHotMethod, N do not have profile");
            ShellUtils.appendOutput(logBuilder, "Skip compileHotMethod, N do not have profile");
            return COMPILE_NOT_NEEDED;
        }

        // Only Android P through 11 merge and recompile. A version that passes isOsSupported but
        // is neither Nougat/Oreo nor P to 11 ends with COMPILE_UNSUPPORTED_OS (100).
        if (AndroidVersions.isPieToAndroid11()) {
            File baseProfileFile = ProfileFacade.getBaseProfile(splitFileName);

            // In debug mode the base profile is passed to ProfileDumper.resolveFile before the
            // merge runs, and the returned file is only logged.
            if (debugMode) {
                File baseProfileDump = ProfileDumper.resolveFile(splitFileName, baseProfileFile);
                DexImageLog.debug("Merge completed, dump profile " + baseProfileFile + " -> " + baseProfileDump);
            }

            File recompilationProfile = ProfileFacade.getCurrentProfile(splitFileName);

            // A current profile rejected by isNonEmptyFile stops here with PROFILE_EMPTY (5),
            // before any merge, so the base profile is left as it was.
            if (!ProfileFileUtils.isNonEmptyFile(recompilationProfile)) {
                DexImageLog.debug("Skip compileHotMethod, empty current profile ->" + recompilationProfile.getAbsolutePath());
                ShellUtils.appendOutput(errorBuilder, "Skip compileHotMethod, empty current profile ->" + recompilationProfile.getAbsolutePath());
                return PROFILE_EMPTY;
            }

            if (debugMode) {
                File mergedProfileDump = ProfileDumper.resolveFile(splitFileName, recompilationProfile);
                DexImageLog.debug("Dump current profile " + recompilationProfile + " -> " + mergedProfileDump);
            }
            boolean merged;
            DexImageLog.debug("Try to merge profiles: " + recompilationProfile + " -> " + baseProfileFile);
            // Merges the current profile into the base profile file. A failure returns
            // PROFILE_MERGE_FAILED (4), and no compile is attempted.
            merged = ProfileCompiler.mergeProfiles(recompilationProfile, baseProfileFile, true, logBuilder, errorBuilder);
            if (!merged) {
                DexImageLog.debug("Failed to merge profiles, skip compilation");
                ShellUtils.appendOutput(errorBuilder, "Failed to merge profiles, skip compilation");
                return PROFILE_MERGE_FAILED;
            }

            // When Dex2oatRunner is supported, the image is built from the merged base profile
            // into DexPathUtils.getOatDir. A makeImage failure then returns COMPILE_FAILED
            // directly, because the secondary-dex fallback runs only when the runner is
            // unsupported; composeDex instead falls back after a makeImage failure.
            if (Dex2oatRunner.isSupported()) {
                String oatDir = DexPathUtils.getOatDir(splitFileName);
                boolean success = DexOptimizer.makeImage(splitFileName, oatDir, dfClassLoaderContext, baseProfileFile.getAbsolutePath(), useNewDex2oat, logBuilder, errorBuilder);
                return success ? COMPILE_SPEED_PROFILE : COMPILE_FAILED;
            } else {
                if (runDex2oatFallback(logBuilder, errorBuilder)) {
                    return COMPILE_DEX;
                }
                return COMPILE_FAILED;
            }
        } else {
            return COMPILE_UNSUPPORTED_OS;
        }
    }

    /**
     * Used by composeDex and compileHotMethodDex. It takes no dex path, so what it compiles is
     * decided entirely by DexOptimizer.compileSecondaryDex.
     */
    static boolean runDex2oatFallback(StringBuilder logBuilder, StringBuilder errorBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logBuilder, errorBuilder}, null, changeQuickRedirect,
                true, "3345804eb20a639f5df8a770544c48c6");
        if (result != null) {
            return (Boolean) result.result;
        }
        return DexOptimizer.compileSecondaryDex(logBuilder, errorBuilder);
    }

    /**
     * Builds a PathClassLoader over the absolute resolved path with the given parent and then
     * drops it. Building the loader is the whole effect, and the method returns true whenever the
     * constructor does not throw.
     */
    static boolean preloadDex(String path, ClassLoader classLoader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, classLoader}, null, changeQuickRedirect, true,
                "491abdf2f3f6b684f4cdfb9b9f3f40f5");
        if (result != null) {
            return (Boolean) result.result;
        }
        String resolvedPath = DexPathUtils.resolveDataPath(path);
        ClassLoader notUsed = new PathClassLoader(new File(resolvedPath).getAbsolutePath(), classLoader);
        return true;
    }

    /**
     * Create Deximage builder.
     *
     * @return Builder instance
     */
    public static DeximageBuilder newBuilder(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "e5283923acec0e10140e91264c0017ae");
        if (result != null) {
            return (DeximageBuilder) result.result;
        }
        // The argument is stored in ProfileContext first, and the builder is then created from
        // ProfileContext.getContext() rather than from the argument.
        ProfileContext.initialize(context);
        return new DeximageBuilder(ProfileContext.getContext());
    }

    public static DeximageBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "be7ee54ddb0e51604d0939c58e7e3e9a");
        if (result != null) {
            return (DeximageBuilder) result.result;
        }
        // Uses whatever ProfileContext holds now. The builder constructor calls
        // getApplicationContext on it, so a null there throws NullPointerException.
        return new DeximageBuilder(ProfileContext.getContext());
    }

    /**
     * Load a dex file into a class loader.
     *
     * @param dex    dex path.
     * @param optDir optimized directory.
     * @param loader class loader to load the dex path.
     * @return true for successfully loaded the dex path.
     */
    public static boolean loadDexFile(String dex, String optDir, ClassLoader loader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dex, optDir, loader}, null, changeQuickRedirect, true,
                "71553ebcd1e06f3c89c7a681095b7a18");
        if (result != null) {
            return (Boolean) result.result;
        }
        DexImageLog.debug("Deximage.loadDexFile dex=" + dex + " optDir=" + optDir + " classLoader=" + loader);
        return ProfileFileUtils.addDexPathToLoader(dex, optDir, loader);
    }

    /**
     * Get filtered map entries which contains target.
     *
     * @param target
     * @return list of map entries
     */
    public static List<String> getMapEntries(String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true,
                "c0d2b349ec8bfa11ad4a52ab617e6e71");
        if (result != null) {
            return (List<String>) result.result;
        }
        // When no entry contains target, ApmReporter.check records the failed check, but the empty
        // list is still returned.
        List<String> entries = ProcMapsReader.readMapEntries(target);
        ApmReporter.check(!entries.isEmpty(), "maps not contain " + target);
        return entries;
    }

    /**
     * Describe a compose result code.
     */
    public static String composeResultToString(int status) {
        // These *ResultToString methods return phrased text and a plain "unknown" for other codes.
        // The describe*Result methods further down return short labels and append the code
        // instead, so status 7 gives "unknown 7".
        switch (status) {
            case COMPOSE_NOT_NEEDED:
                return "success: no need to compose";
            case COMPOSE_SPEED_PROFILE:
                return "success: compiled with speed-profile";
            case COMPOSE_SPEED:
                return "success: compiled with speed";
            case COMPOSE_DEX:
                return "success: compiled with 2dy dex";
            case DISABLED:
                return "disabled";
            case COMPOSE_UNSUPPORTED_OS:
                return "failed: unsupported OS version";
            case COMPOSE_FAILED:
                return "failed: failed to compile 2dy dex";
            case COMPOSE_DEX_REGISTER_FAILED:
                return "failed: failed to register 2dy dex";
            default:
                return "unknown";
        }
    }

    /**
     * Describe a register result code.
     */
    public static String registerResultToString(int status) {
        switch (status) {
            case REGISTER_NOT_NEEDED:
                return "success: no need to register on O/N";
            case REGISTER_SUCCESS:
                return "success: registered";
            case REGISTER_UNSUPPORTED_OS:
                return "failed: unsupported OS version";
            case REGISTER_FAILED:
                return "failed: failed to register";
            case DISABLED:
                return "disabled";
            default:
                return "unknown";
        }
    }

    /**
     * Describe a compile result code.
     */
    public static String compileResultToString(int status) {
        // PROFILE_MERGE_FAILED is worded here as "profile not updated", while
        // describeCompileResult calls it "profile merge failed".
        switch (status) {
            case COMPILE_NOT_NEEDED:
                return "success: no need to compile";
            case COMPILE_SPEED_PROFILE:
                return "success: compiled with speed-profile";
            case COMPILE_SPEED:
                return "success: compiled with speed";
            case COMPILE_DEX:
                return "success: compiled with 2dy dex";
            case PROFILE_MERGE_FAILED:
                return "skip: profile not updated";
            case PROFILE_EMPTY:
                return "skip: empty current profile";
            case COMPILE_UNSUPPORTED_OS:
                return "failed: unsupported OS version";
            case COMPILE_FAILED:
                return "failed: failed to compile";
            case DISABLED:
                return "disabled";
            default:
                return "unknown";
        }
    }


    /**
     * Collects settings through chainable setters and copies them into a new ProfileEditor on each
     * build call. Only addDexPath and build go through PatchProxy.
     */
    public static class DeximageBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Context appContext;
        private final List<String> dexPaths;
        private String mode;
        private String version;
        private String classLoaderContext;
        private boolean useSpeed;
        private boolean useSpeedProfile;
        private boolean compressImage;
        private boolean forceCompose;
        private boolean debugEnabled;

        /**
         * Defaults are mode "none", version "0" and all flags false; classLoaderContext stays null
         * until it is set. Only the application context of the argument is kept.
         */
        DeximageBuilder(Context context) {
            mode = "none";
            version = "0";
            compressImage = false;
            debugEnabled = false;
            forceCompose = false;
            dexPaths = new ArrayList<>();
            appContext = context.getApplicationContext();
        }

        public DeximageBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public DeximageBuilder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public DeximageBuilder setUseSpeed(boolean useSpeed) {
            this.useSpeed = useSpeed;
            return this;
        }

        public DeximageBuilder setUseSpeedProfile(boolean useSpeedProfile) {
            this.useSpeedProfile = useSpeedProfile;
            return this;
        }

        public DeximageBuilder setClassLoaderContext(String context) {
            this.classLoaderContext = context;
            return this;
        }

        public DeximageBuilder setCompressImage(boolean compressImage) {
            this.compressImage = compressImage;
            return this;
        }

        public DeximageBuilder setForceCompose(boolean forceCompose) {
            this.forceCompose = forceCompose;
            return this;
        }

        public DeximageBuilder setDebugEnabled(boolean enabled) {
            this.debugEnabled = enabled;
            return this;
        }

        public DeximageBuilder addDexPath(String assetsDex) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsDex}, this, changeQuickRedirect, false,
                    "92e0db0c0ec095ddcb2dc578806c7c8e");
            if (result != null) {
                return (DeximageBuilder) result.result;
            }
            // Null or empty paths are dropped without notice; duplicates are kept, in the order
            // they were added.
            if (!TextUtils.isEmpty(assetsDex)) {
                this.dexPaths.add(assetsDex);
            }
            return this;
        }

        public ProfileEditor build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "39a509cda22de52aa09f92fdc236d8da");
            if (result != null) {
                return (ProfileEditor) result.result;
            }
            // Each builder field goes to a differently named editor field; for example useSpeed
            // goes to verifyAfterCompile and debugEnabled to skipCompile. Change both sides
            // together.
            ProfileEditor editor = new ProfileEditor(appContext);
            editor.verifyAfterCompile = this.useSpeed;
            editor.forceWrite = this.useSpeedProfile;
            editor.targetDexPath = this.classLoaderContext;
            editor.loadClassesOnCommit = this.compressImage;
            editor.variant = this.mode;
            editor.versionCode = this.version;
            // The editor gets the builder's own list, not a copy, so addDexPath calls made after
            // build also change this editor's assetListFiles.
            editor.assetListFiles = this.dexPaths;
            editor.skipCompile = this.debugEnabled;
            editor.wildcardMethods = this.forceCompose;
            return editor;
        }
    }

    /** A readable name of a composeImage result, for reports. */
    public static String describeComposeResult(int result) {
        // Unknown codes include the number, so result 42 gives "unknown 42".
        switch (result) {
            case COMPOSE_NOT_NEEDED: return "not needed";
            case COMPOSE_SPEED_PROFILE: return "success, speed-profile";
            case COMPOSE_SPEED: return "success, speed";
            case COMPOSE_DEX: return "success, secondary dex";
            case COMPOSE_UNSUPPORTED_OS: return "unsupported os";
            case COMPOSE_FAILED: return "dex2oat failed";
            case COMPOSE_DEX_REGISTER_FAILED: return "secondary dex register failed";
            case DISABLED: return "disabled";
            default: return "unknown " + result;
        }
    }

    /** A readable name of a registerDex result, for reports. */
    public static String describeRegisterResult(int result) {
        switch (result) {
            case REGISTER_NOT_NEEDED: return "not needed";
            case REGISTER_SUCCESS: return "registered";
            case REGISTER_UNSUPPORTED_OS: return "unsupported os";
            case REGISTER_FAILED: return "register failed";
            case DISABLED: return "disabled";
            default: return "unknown " + result;
        }
    }

    /** A readable name of a compileHotMethod result, for reports. */
    public static String describeCompileResult(int result) {
        switch (result) {
            case COMPILE_NOT_NEEDED: return "not needed";
            case COMPILE_SPEED_PROFILE: return "success, speed-profile";
            case COMPILE_SPEED: return "success, speed";
            case COMPILE_DEX: return "success, secondary dex";
            case PROFILE_MERGE_FAILED: return "profile merge failed";
            case PROFILE_EMPTY: return "empty profile";
            case COMPILE_UNSUPPORTED_OS: return "unsupported os";
            case COMPILE_FAILED: return "dex2oat failed";
            case DISABLED: return "disabled";
            default: return "unknown " + result;
        }
    }
}
