package com.bytedance.common.profilesdk;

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
}
