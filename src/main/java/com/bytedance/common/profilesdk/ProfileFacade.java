package com.bytedance.common.profilesdk;

import com.bytedance.common.profilesdk.util.DexPathUtils;

import java.io.File;

/**
 * Thin static entry points that forward to ProfileTask.SimpleCompiler.
 */
public class ProfileFacade {

    public static final String VERSION = "1";

    public static boolean isEnabled() {
        return true;
    }

    public static String getVersion() {
        return VERSION;
    }


    public static boolean runCommand(String cmd, String path, StringBuilder report, StringBuilder err) {
        return ProfileTask.SimpleCompiler.runCommand(cmd, path, report, err);
    }

    /**
     * Passes null for both output buffers, so only the returned flag reaches the caller.
     */
    public static boolean runCommandSimple(String cmd, String path) {
        return runCommand(cmd, path, null, null);
    }

    public static boolean copyFile(String msg, File srcFile, File dstFile) {
        return ProfileTask.SimpleCompiler.copyFile(msg, srcFile, dstFile);
    }

    public static File resolveFile(String filename, File dir) {
        return ProfileTask.SimpleCompiler.resolveFile(filename, dir);
    }

    /** Where an all-class profile for dex is written before dex2oat reads it. */
    public static String getTempProfilePath(String dex) {
        return new File(ProfileContext.getWorkDir(), new File(dex).getName() + ".tmp.prof").getAbsolutePath();
    }

    /** The SDK's reference profile for dex, which merged runs accumulate into. */
    public static File getBaseProfile(String dex) {
        return new File(ProfileContext.getWorkDir(), new File(dex).getName() + ".base.prof");
    }

    /** The profile the JIT writes for dex while the app runs. */
    public static File getCurrentProfile(String dex) {
        File primary = DexPathUtils.getPrimaryProfileFile();
        if (dex.equals(ProfileContext.getContext().getPackageCodePath())) {
            return primary;
        }
        return new File(primary.getParentFile(), new File(dex).getName() + ".prof");
    }

    /**
     * Registers dex with the runtime so the JIT records its hot code into getCurrentProfile(dex);
     * true when the runtime took it.
     */
    public static boolean isJitRegistered(String dex) {
        try {
            Class<?> vmRuntime = Class.forName("dalvik.system.VMRuntime");
            vmRuntime.getMethod("registerAppInfo", String.class, String[].class)
                    .invoke(null, getCurrentProfile(dex).getAbsolutePath(), new String[]{dex});
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
