/*
 * Launches the dex2oat compiler as a child process and returns its exit code. Dex2oatBuilder
 * collects the argument list and an optional output file, and build hands them to a new runner.
 * runDex2oat picks the binary by Android version, puts it in front of those arguments, sets
 * LD_LIBRARY_PATH on Android 10 and 11, and runs everything through ShellUtils.runProcess. On
 * Android 10 the binary is located once with installDex2oat and kept in a static field that all
 * runners share. Most methods first offer their call to the Robust redirect, and a result from it,
 * when present, replaces the method body.
 */
package com.bytedance.common.profilesdk.core;

import android.os.Build;
import android.os.SystemClock;

import com.bytedance.common.profilesdk.util.AndroidVersions;
import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.ProfileFileUtils;
import com.bytedance.common.profilesdk.util.ShellUtils;
import com.bytedance.services.apm.api.ApmReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dex2oatRunner {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of installDex2oat. While the lookup returns null the field stays null, so the
     * lookup is tried again on the next call; a non-null file that later goes missing is not
     * looked up again.
     */
    static File dex2oatFile;

    /**
     * Passed unchanged to ShellUtils.runProcess; stays null when the builder never set it.
     */
    File outputFile;
    /**
     * The builder's own list rather than a copy; it must be non-null because runDex2oat adds all
     * of it to the command.
     */
    List<String> extraArgs;

    /**
     * Convenience form that passes null buffers, so dex2oat output and failure messages are not
     * collected.
     */
    public int runDex2oat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "603b167825859441fca78aa60031f155");
        if (result != null) {
            return (Integer) result.result;
        }
        return runDex2oat(null, null);
    }

    /**
     * Returns -100 when the Android version is in neither supported range, -1 when the Android 10
     * binary cannot be found, and otherwise the exit code from ShellUtils.runProcess. outInfo and
     * errorInfo may be null and are only appended to when given.
     */
    public int runDex2oat(StringBuilder outInfo, StringBuilder errorInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outInfo, errorInfo}, this, changeQuickRedirect, false,
                "7223b131525583d11620c88a4a1e62e2");
        if (result != null) {
            return (Integer) result.result;
        }
        String dex2oatPath;
        // Android 7 to 9 run the system dex2oat by name, while Android 10 runs a bundled copy
        // located through installDex2oat.
        if (AndroidVersions.isNougatToPie()) {
            dex2oatPath = "dex2oat";
        } else if (AndroidVersions.isAndroid10()) {
            if (dex2oatFile == null) {
                dex2oatFile = installDex2oat();
                DexImageLog.debug("install dex2oat, path=" + (dex2oatFile == null ? null : dex2oatFile.getAbsolutePath()));
            }
            if (dex2oatFile == null || !dex2oatFile.exists()) {
                DexImageLog.debug("dex2oat not exists");
            ShellUtils.appendMessage(errorInfo, "dex2oat not exists");
                ApmReporter.reportFailure("dex2oat not exists");
                return -1;
            } else {
                dex2oatPath = dex2oatFile.getAbsolutePath();
            }
        } else {
            ShellUtils.appendMessage(errorInfo, "Dex2oat.run: !VersionUtils.isNOP() && !(VersionUtils.isQ() && BuildConfig.INTEGRATION == 2)");
            return -100;
        }
        List<String> cmdArgs = new ArrayList<String>();
        cmdArgs.add(dex2oatPath);
        cmdArgs.addAll(extraArgs);
        Map<String, String> envArgs = new HashMap<String, String>();
        if (AndroidVersions.isAndroid10()) {
            envArgs.put("LD_LIBRARY_PATH", "/apex/com.android.runtime/lib");
        }
        // This check runs after the Android 10 one, so its library path wins if both checks hold.
        if (AndroidVersions.isAndroid11()) {
            envArgs.put("LD_LIBRARY_PATH", "/apex/com.android.art/lib");
        }

        // uptimeMillis is monotonic, so the measured duration is not affected by wall-clock
        // changes.
        long startTimestamp = SystemClock.uptimeMillis();

        int ret = ShellUtils.runProcess(cmdArgs, envArgs, this.outputFile, outInfo, errorInfo);

        long spendTime = SystemClock.uptimeMillis() - startTimestamp;
        StringBuilder cmd = new StringBuilder();
        for (String arg : cmdArgs) {
            cmd.append(arg).append(" ");
        }
        // A non-zero exit is reported to APM but does not stop the method; the caller still
        // receives ret.
        ApmReporter.assertTrue(ret == 0, "dex2oat return " + ret);
        StringBuilder logBuilder = new StringBuilder("dex2oat took " + spendTime + "ms, ret=" + ret + ", cmd=" + cmd);
        if (outInfo != null) {
            logBuilder.append(", normal output: ").append(outInfo);
        }
        if (errorInfo != null) {
            logBuilder.append(", error output: ").append(errorInfo);
        }
        if (outputFile != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            logBuilder.append(", redirectOutput: ").append(outputFile);
        }
        DexImageLog.debug(logBuilder.toString());
        return ret;
    }

    /**
     * Picks the bundled library by name, dxo11 on Android 11 and dxo10 otherwise. runDex2oat
     * treats a null result as a missing binary.
     */
    static File installDex2oat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "d366d2d787f4224253184ec9fc9ab41d");
        if (result != null) {
            return (File) result.result;
        }
        if (AndroidVersions.isAndroid11()) {
            return ProfileFileUtils.findNativeLibrary("dxo11");
        } else {
            return ProfileFileUtils.findNativeLibrary("dxo10");
        }
    }

    /**
     * Reports support for Android 7 through 10 only, by delegating the check to AndroidVersions.
     */
    public static boolean isSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "79bf11aa42efe4cf11c2b4ffca87703a");
        if (result != null) {
            return (Boolean) result.result;
        }
        return AndroidVersions.isNougatToAndroid10();
    }

    /**
     * Collects dex2oat arguments in the order they are added. build passes this same list object
     * to the runner, so arguments added after build still reach that runner.
     */
    public static class Dex2oatBuilder {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;
        File outputFile;
        List<String> args = new ArrayList<String>();

        public Dex2oatBuilder addArg(String arg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false,
                    "3c831279d0d521a0c96a7f47899e1ec0");
            if (result != null) {
                return (Dex2oatBuilder) result.result;
            }
            args.add(arg);
            return this;
        }

        public Dex2oatBuilder addArgs(List<String> args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false,
                    "cc5c7f8eb18ddacf8f16018187dd81e9");
            if (result != null) {
                return (Dex2oatBuilder) result.result;
            }
            this.args.addAll(args);
            return this;
        }

        public Dex2oatBuilder setOutputFile(File outputFile) {
            this.outputFile = outputFile;
            return this;
        }

        public Dex2oatRunner build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "ed6281e4cf783d3e11adf7c6d8e9eb02");
            if (result != null) {
                return (Dex2oatRunner) result.result;
            }
            Dex2oatRunner dex2oatRunner = new Dex2oatRunner();
            dex2oatRunner.extraArgs = args;
            dex2oatRunner.outputFile = outputFile;
            return dex2oatRunner;
        }
    }
}
