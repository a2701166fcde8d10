package bytedance.util;

import android.os.Build;

/** Platform-version switches of the file and media helpers, and their error report. */
public final class BuildVersions {
    private BuildVersions() {
    }

    /** MediaStore takes RELATIVE_PATH (scoped storage) from Android 10. */
    public static boolean supportsRelativePath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** MediaStore honours limit and offset query arguments from Android 11. */
    public static boolean supportsQueryArgs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Collapses repeated separators, as the callers join directory and name with plain "+". */
    public static String normalizePath(String path) {
        return path == null ? null : path.replaceAll("/{2,}", "/");
    }

    /** Reports a failure code of a file operation to the log. */
    public static void report(int code) {
        Logger2.e("file operation failed: " + code);
    }
}
