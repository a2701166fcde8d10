/*
 * SimpleCompiler runs the platform profman tool through ShellUtils: runCommand writes a test
 * profile, and resolveFile dumps a profile as text. copyFile copies a file after creating the
 * destination's folders. runCommand and copyFile report failure through their boolean result
 * instead of throwing.
 */
package com.bytedance.common.profilesdk;

import com.bytedance.common.profilesdk.util.DexImageLog;
import com.bytedance.common.profilesdk.util.ShellUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The profile work behind ProfileFacade. */
final class ProfileTask {
    private ProfileTask() {
    }

    /** Profile generation and dumping with profman, and plain file copies. */
    static final class SimpleCompiler {
        private static final String PROFMAN = "/system/bin/profman";

        private SimpleCompiler() {
        }

        /** Writes a profile holding every class and method of dex to path; true on success. */
        static boolean runCommand(String dex, String path, StringBuilder report, StringBuilder err) {
            // The same dex path is passed as both the apk that profman reads and its dex location.
            String[] cmd = {PROFMAN, "--generate-test-profile=" + path,
                    "--generate-test-profile-class-percentage=100",
                    "--generate-test-profile-method-percentage=100",
                    "--apk=" + dex, "--dex-location=" + dex};
            boolean ok = ShellUtils.execCommandWithOutput(cmd, report, err);
            // The result line is added even on failure, so report records each attempt; ShellUtils
            // ignores a null report.
            ShellUtils.appendOutput(report, "profman generate " + dex + " -> " + path + ": " + ok);
            return ok;
        }

        static boolean copyFile(String msg, File srcFile, File dstFile) {
            File parent = dstFile.getParentFile();
            if (parent != null) {
                // mkdirs failing is not checked here; it shows up as the output stream failing to
                // open below.
                parent.mkdirs();
            }
            // Both streams close on every path, and an IOException from open, read or write is
            // logged and turned into false.
            try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dstFile)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return true;
            } catch (IOException e) {
                DexImageLog.debug(msg + ": copy " + srcFile + " -> " + dstFile + " failed: " + e);
                return false;
            }
        }

        /** Dumps the profile of dex as text next to it (&lt;profile&gt;.txt) and returns that file. */
        static File resolveFile(String dex, File profile) {
            File dump = new File(profile.getPath() + ".txt");
            java.util.List<String> cmd = java.util.Arrays.asList(PROFMAN, "--dump-only",
                    "--profile-file=" + profile.getAbsolutePath(), "--apk=" + dex, "--dex-location=" + dex);
            // The exit code is ignored; stdout and stderr both go into the dump file, so a failed
            // run leaves profman's error text there and the file is still returned.
            ShellUtils.runProcess(cmd, null, dump, null, null);
            return dump;
        }
    }
}
