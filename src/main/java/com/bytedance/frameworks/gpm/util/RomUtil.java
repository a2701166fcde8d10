/*
 * Reads the data partition's total and free bytes through StatFs and converts them to whole
 * megabytes.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Environment;
import android.os.StatFs;

/** Size of the data partition in MB; -1 when it cannot be read. */
public final class RomUtil {
    private RomUtil() {
    }

    public static int getRomSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Integer division rounds down: 68719476736 bytes / 1048576 gives 65536; any
            // Throwable, errors included, gives -1.
            return (int) (stat.getTotalBytes() / (1024 * 1024));
        } catch (Throwable e) {
            return -1;
        }
    }

    public static int getRomSizeAvail() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return (int) (stat.getAvailableBytes() / (1024 * 1024));
        } catch (Throwable e) {
            return -1;
        }
    }
}
