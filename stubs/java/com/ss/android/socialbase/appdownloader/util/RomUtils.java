// Stand-in for the downloader library's ROM check (outside code, not served): the phone's maker from the build.
package com.ss.android.socialbase.appdownloader.util;

import android.os.Build;

public class RomUtils {
    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
